/*
 * Carries an operation's outcome as a status flag, message, info message, optional exception and
 * error code. getMsg and getInfoMsg return "" in place of null. append merges another result by
 * ANDing the statuses.
 */
package it.ac19.db;

public class ResParm {
	private long errorCode = 0;
	private boolean status;
	private String msg;
	private String infoMsg;
	private Exception exception;
	private static final String EMPTY_STRING = "";

	public ResParm(boolean status, String msg) {
		super();
		setStatus(status);
		setMsg(msg);
	}

	public ResParm(boolean status, Exception e) {
		super();
		setStatus(status);
		setException(e);
		// The message comes from e.getMessage. If that is null, getMsg still returns "".
		setMsg(e.getMessage());
	}

	public ResParm(boolean status) {
		super();
		setStatus(status);
		setMsg("");
	}

	public ResParm() {
	}

	public String getMsg() {
		return msg == null ? EMPTY_STRING : msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg(Exception e) {
		setException(e);
		this.msg = e.toString() + ": " + e.getMessage();
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void appendMsg(String newMsg) {
		setMsg(getMsg() + newMsg);
	}

	public void append(ResParm newRp) {
		// The combined status stays true only if both results were true.
		setStatus(getStatus() && newRp.getStatus());
		if (getMsg().equals(EMPTY_STRING)) {
			if (!newRp.getMsg().equals(EMPTY_STRING)) {
				setMsg(newRp.getMsg());
			}
		} else {
			if (!newRp.getMsg().equals(EMPTY_STRING)) {
				setMsg(getMsg() + "->" + newRp.getMsg());
				setMsg(newRp.getMsg());
			}
		}
		if (getInfoMsg().equals(EMPTY_STRING)) {
			if (!newRp.getInfoMsg().equals(EMPTY_STRING)) {
				setInfoMsg(newRp.getInfoMsg());
			}
		} else {
			if (!newRp.getInfoMsg().equals(EMPTY_STRING)) {
				setInfoMsg(getInfoMsg() + "->" + newRp.getInfoMsg());
				setInfoMsg(newRp.getInfoMsg());
			}
		}
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrMsg() {
		// A failed result gets the "Error! " prefix unless its message already contains "erro" in
		// any case. "Timeout" becomes "Error! Timeout", while "Errore db" is returned unchanged.
		if (!getStatus() && getMsg().toLowerCase().indexOf("erro") < 0)
			return "Error! " + getMsg();
		else
			return getMsg();
	}

	public String getInfoMsg() {
		return infoMsg == null ? EMPTY_STRING : infoMsg;
	}

	public void setInfoMsg(String infoMsg) {
		this.infoMsg = infoMsg;
	}

	public void appendInfoMsg(String infoMsg) {
		setInfoMsg(getInfoMsg() + infoMsg);
	}
}
