/*
 * Stores queued SMS and WhatsApp messages as rows of the DATASMSMSG table and reads them back.
 * Each instance holds one row's fields; the inherited adapter calls initFields, fillFields,
 * saveGetContentValue, updatePkAfterSave and setColumnValue to move values between the object and
 * the database. A row moves through flgStato from queued (0) to sent (9) to sent-and-registered
 * (99). The finder methods select rows by that state and by flgTipo, and the static getStato and
 * getTipo turn the codes into labels for display.
 */
package it.ac19.smsgateway.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import it.ac19.db.Vectumerator;
import it.ac19.db.WcString;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Datasmsmsg extends _SmsGatewayAdapter {
 
	//	inviato/inviare
	public static final long FLG_STATO_DA_INVIARE = 0;
	/**
	 * The constants are compared with == and also concatenated as numbers into the SQL text of the
	 * finders.
	 */
	public static final long FLG_STATO_INVIATO = 9;
	public static final long FLG_STATO_MESSAGGIO_GENERICO= -1;
	//inviato e registrato
	public static final long FLG_STATO_REGISTRATO = 99;

	public static final int TIPO_MESSAGGIO_TUTTI=-1;
	public static final int TIPO_MESSAGGIO_NOTIFICA=0;
	public static final int TIPO_MESSAGGIO_RD_SMS=2;
	public static final int TIPO_MESSAGGIO_RD_WHATSAPP=3;
	public static final int TIPO_MESSAGGIO_REMOTE_DEVICE=99;

	/**
	 * Primary key; 0 until the row is inserted and updatePkAfterSave writes back the generated id.
	 */
	private    long id_datasmsmsg;
	
	private    String cellulare;
	private    String testNumber;
	
	private    String testoMessaggio;
	private    long id_codaMessaggi;
	private    long flgStato;
	private    long flgTipo;
	private long tmstInvio;

	/**
	 * The _id alias gives the cursor the column name that Android cursor adapters require; rows
	 * come newest-sent first.
	 */
	public Cursor findCursorByCR( DatasmsmsgCR cr) {
		WcString wc = new WcString();
		return findRows("select A.id_datasmsmsg as _id, A.* from DATASMSMSG as A"+ wc.toString()+
				" order by tmstInvio desc "+ " ", null);
	}

	public Vectumerator findVecByCR(DatasmsmsgCR cr) {
		return cursorToVec(findCursorByCR(cr));
	}

	//	----------------------------------------------------------------------
	//da inviare
	public Cursor findCursorSmsDaInviare( ) {
		WcString wc = new WcString();
		// A NULL state counts as queued, so rows written with no flgStato are still picked up.
		wc.addWc("(A.flgStato is null  or A.flgStato="+FLG_STATO_DA_INVIARE+")");//solo da fare
		// With both conditions, the result holds only SMS rows (flgTipo 2) that are NULL or 0 in
		// flgStato. The highest id comes first.
		wc.addWc("A.flgTipo="+TIPO_MESSAGGIO_RD_SMS);//solo sms
		return findRows("select A.id_datasmsmsg as _id, A.* from DATASMSMSG as A"+ wc.toString()+
				" order by id_datasmsmsg desc "+ " ", null);
	}

	public Cursor findCursorWaDaInviare( ) {
		WcString wc = new WcString();
		wc.addWc("(A.flgStato is null  or A.flgStato="+FLG_STATO_DA_INVIARE+")");//solo da fare
		wc.addWc("A.flgTipo="+TIPO_MESSAGGIO_RD_WHATSAPP);//solo whatsapp
		return findRows("select A.id_datasmsmsg as _id, A.* from DATASMSMSG as A"+ wc.toString()+
				" order by id_datasmsmsg desc "+ " ", null);
	}

	public Vectumerator findVecSmsDaInviare() {
		return cursorToVec(findCursorSmsDaInviare());
	}

	public Vectumerator findVecWaDaInviare() {
		return cursorToVec(findCursorWaDaInviare());
	}

	//inviati, da registrare
	public Cursor findCursorDaRegistrare() {
		WcString wc = new WcString();
		// Only sent rows (9); registered rows (99) are excluded.
		wc.addWc("A.flgStato ="+FLG_STATO_INVIATO);
		return findRows("select A.id_datasmsmsg as _id, A.* from DATASMSMSG as A"+ wc.toString()+
				" order by id_datasmsmsg desc "+ " ", null);
	}

	public Vectumerator findVecDaRegistrare() {
		return cursorToVec(findCursorDaRegistrare());
	}

	public long getId_datasmsmsg() {
		return id_datasmsmsg;
	}

	public void setId_datasmsmsg(long id_datasmsmsg) {
		this.id_datasmsmsg = id_datasmsmsg;
	}

	/**
	 * Null becomes "" and other values are trimmed, so callers and saveGetContentValue never see
	 * null or padding.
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
	/**
	 * For example, flgTipo 2 with text " ciao " gives "Sms: ciao".
	 */
	public String getDescrizione() {
		return getTipo(getFlgTipo())+": "+getTestoMessaggio();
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
		return this.flgStato;
	}

	public void setFlgStato(long stato) {
		this.flgStato = stato;
	}

	//tipo es sms/whatsapp
	public long getFlgTipo() {
		return flgTipo;
	}
	public void setFlgTipo(long flgTipo) {
		this.flgTipo = flgTipo;
	}

	/**
	 * @return the tmstInvio
	 */
	public long getTmstInvio() {
		return tmstInvio;
	}

	/**
	 * @param tmstInvio the tmstInvio to set
	 */
	public void setTmstInvio(long tmstInvio) {
		this.tmstInvio = tmstInvio;
	}

	public Datasmsmsg(Context ctx) {
		super(ctx);
		initFields();
	}
	@Override
	protected void initFields() {
		// Defaults make a fresh object a queued row of type 0 (notification). testNumber stays
		// null here but is read back as "".
		this.setId_codaMessaggi (0);
		this.setCellulare ("");
		this.setTestNumber (null);
		this.setFlgStato (FLG_STATO_DA_INVIARE);
		this.setId_datasmsmsg (0);
		this.setTestoMessaggio ("");
		this.setTmstInvio(0);
		this.setFlgTipo(0);
	}
	/* (non-Javadoc)
	 * @see it.ac19.db.DBAdapter#updatePkAfterSave(long)
	 */
	protected void updatePkAfterSave(long rowId) {
		// Keeps the in-memory key in step with the AUTOINCREMENT value assigned by the insert.
		setId_datasmsmsg(rowId);
	}

	protected void fillFields(Cursor mCursor) {
		this.setId_codaMessaggi (mCursor.getLong(mCursor.getColumnIndex("id_codaMessaggi")));
		this.setCellulare (mCursor.getString(mCursor.getColumnIndex("cellulare")));
		this.setTestNumber (mCursor.getString(mCursor.getColumnIndex("testNumber")));
		this.setFlgStato (mCursor.getLong(mCursor.getColumnIndex("flgStato")));
		this.setId_datasmsmsg (mCursor.getLong(mCursor.getColumnIndex("id_datasmsmsg")));
		this.setTestoMessaggio (mCursor.getString(mCursor.getColumnIndex("testoMessaggio")));
		this.setTmstInvio(mCursor.getLong(mCursor.getColumnIndex("tmstInvio")));
		this.setFlgTipo(mCursor.getLong(mCursor.getColumnIndex("flgTipo")));
	}
	/**
	 * 
	 * @return ContentValues  the fields for the update or the insert
	 */
	protected ContentValues saveGetContentValue() {
		// id_datasmsmsg is left out, so an insert lets SQLite assign the key. The string values
		// pass through the getters, so they are stored trimmed and never as NULL.
		ContentValues cv = new ContentValues();
		cv.put("id_codaMessaggi",this.getId_codaMessaggi()); 
		cv.put("cellulare",this.getCellulare()); 
		cv.put("flgStato",this.getFlgStato()); 
		cv.put("testNumber",this.getTestNumber()); 
		cv.put("testoMessaggio",this.getTestoMessaggio()); 
		cv.put("tmstInvio",this.getTmstInvio()); 
		cv.put("flgTipo",this.getFlgTipo()); 
		return cv;
	}
	/* (non-Javadoc)
	 * @see it.ac19.db.DBAdapter#setColumnValue(java.lang.String, java.lang.String)
	 */
	protected void setColumnValue(String columnName, String value) {
		// id_datasmsmsg and _id are left to the insert. A NULL column, exported as the text "null",
		// keeps its initFields value.
		if (value.equals("null")) {
			// The value must not be null, because equals is called on it. Text that is not numeric
			// makes the Long.parseLong calls below throw NumberFormatException. Column names not
			// listed here are ignored.
			return;
		} else if (columnName.equals("id_codaMessaggi")) {
			this.setId_codaMessaggi(Long.parseLong(value));
		} else if (columnName.equals("cellulare")) {
			this.setCellulare(value);
		} else if (columnName.equals("testNumber")) {
			this.setTestNumber(value);
		} else if (columnName.equals("testoMessaggio")) {
			this.setTestoMessaggio(value);
		} else if (columnName.equals("flgStato")) {
			this.setFlgStato(Long.parseLong(value));
		} else if (columnName.equals("tmstInvio")) {
			this.setTmstInvio(Long.parseLong(value));
		} else if (columnName.equals("flgTipo")) {
			this.setFlgTipo(Long.parseLong(value));
		}
	};

	/* (non-Javadoc)
	 * @see it.ac19.db.DBAdapter#deleteCascade()
	 */
	protected void deleteCascade() {
		//NO
	};

	/* (non-Javadoc)
	 * @see it.ac19.db.DBAdapter#checkDeleteCascade()
	 */
	protected boolean checkDeleteCascade() throws Exception {
		//NO
		return false;
	};

	public Datasmsmsg[] getArray( ) {
		Vectumerator lVec = this.findAllVec() ;
		// The array is sized from the record count, and each element read is then stored at the
		// next index in iteration order.
		Datasmsmsg[] larr = new Datasmsmsg[lVec.getTotNumberOfRecords()];
		int k=0;
		while(lVec.hasMoreElements()) {
			Datasmsmsg l = (Datasmsmsg)lVec.nextElement();
			larr[k]=l;
			k++;
		} ;
		return larr;
	}

	public static final String getStato(long flgStato) {
		if (flgStato == FLG_STATO_DA_INVIARE) {
			return "Da Inviare";
		} else {
			// -1 maps to "Notifica". Any other unlisted code, such as 5, gives "??".
			if (flgStato == FLG_STATO_INVIATO) {
				return "Inviato";
			} else {
				if (flgStato == FLG_STATO_REGISTRATO) {
					return "Inviato e registrato";
				} else {

					if (flgStato == FLG_STATO_MESSAGGIO_GENERICO) {
						return "Notifica";
					}else {
						return "??";
					}
				}
			}
		}
	}

	public static final String getTipo(long flgTipo) {
		// The long is narrowed to an int so that it can be switched on.
		// TIPO_MESSAGGIO_REMOTE_DEVICE (99) has no case and falls to "??".
		int lTipo = (int) flgTipo;
		switch (lTipo) {
		case TIPO_MESSAGGIO_TUTTI:
			return "Tutti";
		case TIPO_MESSAGGIO_NOTIFICA:
			return "Notifica";
		case TIPO_MESSAGGIO_RD_SMS:
			return "Sms";
		case TIPO_MESSAGGIO_RD_WHATSAPP:
			return "WA TEST";
		default:
			return "??";
		}
	}

	public final String getStato() {
		String l = getStato(getFlgStato());
		// A zero timestamp means no send time, so only the state label is returned. Otherwise the
		// result looks like "Inviato: yyyy-MM-dd HH:mm:ss" in the device's default time zone.
		if (getTmstInvio()>0) {
			Calendar lCal = Calendar.getInstance();
			lCal.setTimeInMillis(this.getTmstInvio());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			l=l+": "+sdf.format(lCal.getTime());
		}
		return l;
	}

	protected String sqlStringfindAll() {
		return "select  A.id_datasmsmsg as _id, A.* from DATASMSMSG as A  order by A.id_datasmsmsg desc "+ " ";
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public String getTestNumber() {
		if (testNumber==null) {
			return "";
		}
		return testNumber.trim();
	}
	public void setTestNumber(String testNumber) {
		this.testNumber = testNumber;
	}

	public void deleteAll() {
		// id_datasmsmsg >= 0 matches every row, since AUTOINCREMENT keys start at 1.
		this.delete("id_datasmsmsg>=0");
	}

}
