/*
 * A plain holder of search values for messages that mirrors part of the Datasmsmsg columns; it has
 * no flgTipo or testNumber. Its string getters return "" for null and trimmed text otherwise, as
 * the row class does.
 */
package it.ac19.smsgateway.db;

public class DatasmsmsgCR {

	public long getId_datasmsmsg() {
		return id_datasmsmsg;
	}

	public void setId_datasmsmsg(long id_datasmsmsg) {
		this.id_datasmsmsg = id_datasmsmsg;
	}
	/**
	 * Returns "" when no phone number was set, so callers need no null check.
	 */
	public String getCellulare() {
		if (cellulare==null) {
			return "";
		}
		return cellulare.trim();
	}
	public void setCellulare(String cellulare) {
		this.cellulare = cellulare;
	}
	public String getTestoMessaggio() {
		if (testoMessaggio==null) {
			return "";
		}
		return testoMessaggio.trim();
	}
	public void setTestoMessaggio(String testoMessaggio) {
		this.testoMessaggio = testoMessaggio;
	}
	public long getId_codaMessaggi() {
		return id_codaMessaggi;
	}
	public void setId_codaMessaggi(long id_codaMessaggi) {
		this.id_codaMessaggi = id_codaMessaggi;
	}
	public long getFlgStato() {
		return flgStato;
	}
	public void setFlgStato(long flgStato) {
		this.flgStato = flgStato;
	}

	private    long id_datasmsmsg;
	private    String cellulare;
	private    String testoMessaggio;
	private    long id_codaMessaggi;
	private    long flgStato;
	private long tmstInvio;

	public DatasmsmsgCR() {
	}


	public long getTmstInvio() {
		return tmstInvio;
	}


	public void setTmstInvio(long tmstInvio) {
		this.tmstInvio = tmstInvio;
	}


}
