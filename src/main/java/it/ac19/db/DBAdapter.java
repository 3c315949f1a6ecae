/*
 * Abstract base for records stored in an Android SQLite database, where each subclass maps one
 * table. The table name and primary key column are derived from the subclass's simple class name,
 * and the key value is read by reflection. One static database handle is shared by all instances
 * and opened on demand through the subclass's open helper. Each instance keeps its own record
 * state, which decides whether save inserts or updates. Lookups fill the current instance, or a
 * clone of it per cursor row, through the subclass hooks; XML import feeds setColumnValue and
 * save. Static helpers cover date, time and colour formatting, Handler messages, asset and HTTP
 * reading, and recursive directory removal.
 */
package it.ac19.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>Title: DBAdapter</p>
 * <p>Description: Classe che deve essere estesa da ogni classe-tabella, per realizzare tutta
 * l'interazione necessaria per eseguire le operazioni sul database.
 * 
 */
public abstract class DBAdapter implements Cloneable{
	private static final String BACKUP_DEFAULT_DIR = "/_BACKUP/";
	private static final String BACKUP_DEFAULT_TEMP_DIR = "/_BACKUP/_temp/";
	public static final Vectumerator AB_EMPTY_VECTUMERATOR = new Vectumerator();
	/**
	 * Record states kept in DBState: ST_NEW makes save insert a row, and ST_EDIT makes it update
	 * the row matched by the primary key condition.
	 */
	public static final int ST_NEW = 0;
	public static final int ST_EDIT = 1;
	public static final String AB_EMPTY_STRING = "";
	public static final String AB_NEW_LINE_STRING = "\n";
	public static final String RECORD_SEP = "|";
	public static final int send = 2;
	
	
	/**
	 * The following list of  variables must be declared for any table.
	 * STATIC because shared by all Adapters!!
	 */
	//---[* Db info var *]-------------------------------------------------------------------------
	/**
	 * Open Helper del database.
	 */
	protected static SQLiteOpenHelper oe;
	/**
	 * Istanza del database. Pu√≤ essere usata da tutti le sottoclassi.
	 */
	protected static SQLiteDatabase db;
	/**
	 * An int field starts at 0, which equals ST_NEW, so a freshly built adapter saves as an insert
	 * until a lookup or a successful save sets ST_EDIT.
	 */
	private int DBState;                    //stato del record
	private Context context;
	/**
	 * Filled lazily by getSettings; stays null until that first call.
	 */
	protected SharedPreferences settings;
	//------------------------------------------------------------------------
	
	/****
	 * Restituisce il colore del testo (bianco o nero) leggibile sul colore di sfondo indicato
	 */
	public final static int getFontColorForBackgroundColor(int backgroundColor){
		  // Each channel is 0..255, and dividing by 255 scales it to 0..1; the three weights sum
		  // to 1.0, so luminance also lies in 0..1.
		  int red = Color.red(backgroundColor);
		  int green = Color.green(backgroundColor);
		  int blue = Color.blue(backgroundColor);
		  double luminance = red / 255.0 * 0.213 +
		                     green / 255.0 * 0.715 +
		                     blue / 255.0 * 0.072;

		  // Pure red gives 0.213 and gets white text; pure green gives 0.715 and gets black text.
		  return (luminance < 0.5) ? Color.WHITE : Color.BLACK;
	}	
	
	/**
	 * Formatta la data nel formato yyyy-MM-dd
	**/
	public final static String formatDate(java.sql.Date date) {
		// A new SimpleDateFormat is built on each call, so concurrent callers share no formatter;
		// it uses the default time zone.
		String formatDate = "yyyy-MM-dd";  //Default
		return new SimpleDateFormat(formatDate).format(date);
			
	}
	
	/**
	 * Counts whole calendar days from startDate to endDate; the result is negative when endDate
	 * comes first and 0 when either date is null.
	 */
	public static long getDateDiff(java.sql.Date startDate, java.sql.Date endDate) {
		long res = 0;
		if (startDate!= null && endDate!= null) {
			//We neglegct todays hours
			Calendar date1 = Calendar.getInstance();
			Calendar date2 = Calendar.getInstance();
		
			date1.setTime(startDate);
			if (endDate!= null)
				date2.setTime(endDate);
			//Allineo le ore (ad un qualsiasi valore, uguale per entrambi
			date1.set(Calendar.HOUR_OF_DAY, 0);
			date1.set(Calendar.MINUTE, 0);
			date1.set(Calendar.SECOND, 0);
			date1.set(Calendar.MILLISECOND, 0);
			date2.set(Calendar.HOUR_OF_DAY, 0);
			date2.set(Calendar.MINUTE, 0);
			date2.set(Calendar.SECOND, 0);
			date2.set(Calendar.MILLISECOND, 0);
			long diff =  date2.getTime().getTime() - date1.getTime().getTime();
			// Rounded, as a day across a daylight-saving change has 23 or 25 hours
			res =  Math.round(diff / (1000d * 60 * 60 * 24));
		}
		return res; 
	}
	
	/**
	 * Restituisce l'ora corrente
	**/
	public static Time getNow () {
		// java.sql.Time keeps the full current instant in milliseconds, date included; only
		// formatting narrows it to the time of day.
		Calendar usCal = Calendar.getInstance();
		java.sql.Time timeValueTmp = new java.sql.Time(usCal.getTime().getTime());
		return (timeValueTmp);
	}
	
	/**
	 * Formatta l'ora nel formato HH:mm
	**/
	public static final String formatTime(java.sql.Time time) {
		// HH is the 24-hour clock, so 14:05 formats as "14:05".
		String formatTime = "HH:mm";
		return new SimpleDateFormat(formatTime)
		.format(time);
			
	}

	public static final String formatSecs(int tot_sec) {
		String str_sec = "0";
		String str_min = "0";
		String str_hour = "0";
		int s = tot_sec;
			
		//----------------------------------------------------------------------------------------
		int h = s / 3600;
		s = s % 3600;
		int m = s / 60;
		s = s % 60;
		if (h < 10) {
			str_hour = "0" + h;
		}
		else{
			str_hour = "" + h;		
		}
		if (m < 10) {
			str_min = "0" + m;
		} 
		else{
			str_min = "" + m;
		}
		if (s < 10) {
			str_sec = "0" + s;
		} 
		else{
			str_sec = "" + s;
		}
			
		//----------------------------------------------------------------------------------------
		String str_time = str_hour + ":" + str_min + ":" + str_sec;
			
		return str_time;
	}	
	
	
	public static java.sql.Date getToday() {

		// Like getNow, this keeps the current time of day inside the millisecond value as well as
		// the date.
		java.sql.Date dateValueTmp = new java.sql.Date(
				Calendar.getInstance().getTime().getTime());

		return dateValueTmp;
	}
	/**
	 * Restituisce il nome del backup da effettuare
	**/
	public static String getBackupFilename(DBAdapter bean) {
		// A class CustomerOrder becomes table name CUSTOMER_ORDER, which is lowercased to
		// "customer_orderDb.xml".
		StringBuffer buf = new StringBuffer();
		buf.append(getTableBeanName(bean).toLowerCase());
		buf.append("Db.xml");
		return buf.toString();
	}

	/**
	 * Chiude il database
	 */	
	public static void closeDb() {
		// Exceptions are only logged. The static field stays set even once closed, and getDb
		// reopens it because it also checks isOpen.
		try {
			if (db!=null){
				db.close();
			}
		} catch (Exception mai) {
			Log.d("DBAdapter", "closeDb", mai);
			mai.printStackTrace();
		}
	}

	/**
	 * keys and values are parallel arrays, so values must be at least as long as keys. The text
	 * goes under "msg"; this file sends what=1 for progress and what=9 for completion.
	 */
	public static void notifyHandler(Handler handler, int what, String msg, String[] keys, int[] values){
		Message msgObj = handler.obtainMessage();
		Bundle b = new Bundle();
		msgObj.what = what; 
		b.putString("msg", msg);
		if (keys!=null){
			for (int i=0; i<keys.length; i++){
				b.putInt(keys[i], values[i]);
			}
		}
		msgObj.setData(b);
		handler.sendMessage(msgObj);
		
	}
	public static void notifyHandler(Handler handler, int what, String msg, String title, String[] keys, int[] values){
		// Same as the overload above, plus a "title" string in the same Bundle.
		Message msgObj = handler.obtainMessage();
		Bundle b = new Bundle();
		msgObj.what = what; 
		b.putString("msg", msg);
		b.putString("title", title);
		if (keys!=null){
			for (int i=0; i<keys.length; i++){
				b.putInt(keys[i], values[i]);
			}
		}
		msgObj.setData(b);
		handler.sendMessage(msgObj);
		
	}
	/**
	 * Aggiunge un escape al segno degli apici in modo da poterli inserire in una stringa
	 * @param value
	 * @return
	 */
	public static final String prepareSqlString(String value) {
		// Doubles every single quote; value must not be null. For "it's", the quote at 2 gives
		// "it''s", and the next search starts at 4, past both quotes, so it finds none and stops.
		int i = value.indexOf('\'');
		while (i!=-1){
			value = value.substring(0,i) + "'" + value.substring(i,value.length());
			i= value.indexOf('\'',i+2);
		}
		return value;
	}	

	/**
	 * Class.toString gives "class pkg.Name", so the text after the last dot is the simple name.
	 * The first character is kept as is; every later uppercase letter gets a '_' before it, and
	 * all later letters are uppercased: CustomerOrder becomes CUSTOMER_ORDER.
	 */
	protected static String getTableBeanName(DBAdapter obj) {
		String s = obj.getClass().toString();
		s = s.substring(s.lastIndexOf('.') + 1, s.length());
		StringBuffer str = new StringBuffer();
		str.append(s.charAt(0));
		for (int i = 1; i < s.length(); i++) {
			if (Character.isUpperCase(s.charAt(i)))
				str.append('_');
			str.append(Character.toUpperCase(s.charAt(i)));
		}
		return (str.toString());
	}	
	
	/**
	 * Lines are joined with no separator, so line breaks are dropped. Returns null when the asset
	 * cannot be opened or a read fails; bytes are decoded with the platform default charset.
	 */
	public static String getContentFromAsset(Context context, String filename) {
		InputStream inFile = null;
		try {
			inFile = context.getAssets().open(filename);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		StringBuilder buf = new StringBuilder();
		if (inFile != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inFile));
			String str;
			try {
				while ((str = reader.readLine()) != null) {
					buf.append(str);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return buf.toString();
		}
		return null;
	}	

	/**
	 * Cancella una directory e tutti i file che contiene
	**/
	public static boolean deleteDir(File dir) {
		// Depth-first: children are removed before their directory, and the first failure returns
		// false at once, leaving the remaining entries in place.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children.length > 0) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
		}

		System.out.println("deleteDir; cancello " + dir.getName());
		return dir.delete();
	}
	
	
	/**
	 * ---[*Metodi di accesso ai campi base del bean *]--------------------------------------------
	 */

	public int getDBState() {
		return (DBState);
	}

	public void setDBState(int DBState) {
		this.DBState = DBState;
	}	
	
	public final Point getScreenDimension() {
		// Needs the context set by the constructor or setContext.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	
	/**
	 * ---[* Database Conn Settings *]-------------------------------------------------------------------------
	 */
	public DBAdapter(Context context) {
		// Only the context is stored here; the database is opened lazily by getDb.
		setContext(context);
	}

	/*
	 * The following List of methods should be declared for any table
	 */
	/**
	 * Setta l'{@link SQLiteOpenHelper} per l'utilizzo
	 * 
	 * @param dh
	 */
	public void setOe(SQLiteOpenHelper dh) {
		// oe is static, so the last call sets the helper for every adapter.
		oe = dh;
	}

	/**
	 * Each subclass supplies its helper; getDb, save, execSql and delete all open the database
	 * through it.
	 */
	public abstract SQLiteOpenHelper getOpenHelper();

	/**
	 * Restituisce tutti gli elementi
	 */
	public Cursor findAll() {
		// The cursor is returned open and the caller must close it; it is null when the query
		// fails.
		return findRows(sqlStringfindAll(), null);
	}
	
	/**
	 * Restituisce i record trovati dalla query come adapter inizializzati
	 * 
	 * @param query
	 * @param arg
	 */
	protected Vectumerator findRowsVec(String query, String[] arg) {
		// Rows are copied into clones before the cursor is closed, so the result stays usable
		// afterwards.
		Cursor rs = null;

		rs = findRows(query, arg);

		Vectumerator vec = cursorToVec(rs);
		if (rs != null) {
			rs.close();
		}
		return vec;
	}
	
	/**
	 * Salva il record
	 */
	public ResParm save() {
		// The local db hides the shared static handle. An insert yields the new row id, or -1 on
		// failure, with i forced to 1. An update yields the affected row count in i, with rc 0.
		// Success needs exactly one affected row and no -1: for example, an insert returning 42
		// calls updatePkAfterSave(42), while an update matching no row reports "save fail".
		SQLiteDatabase db = null;
		ResParm esito = new ResParm();
		try {
			db = getOpenHelper().getWritableDatabase();
			long rc;
			int i = 0;
			// The state check and the write run under this instance's monitor.
			synchronized (this) {
				if (getDBState() == ST_NEW) {
					rc = db.insert(getTableBeanName(this), null, saveGetContentValue());
					i = 1;
				} else {
					i = db.update(getTableBeanName(this), saveGetContentValue(), getPkUpdateWhereCondition(), null);
					rc = 0;
				}
			}
			if (i == 1 && rc != -1) {
				if (rc != 0) { // rc 0: update, nessuna nuova chiave da impostare
					updatePkAfterSave(rc);
				}
				esito.setStatus(true);
				esito.setMsg("save ok");
				// After a successful save the record counts as stored, so the next save on this
				// instance updates instead of inserting.
				setDBState(ST_EDIT);
			} else {
				esito.setStatus(false);
				esito.setMsg("save fail");
			}
		} catch (Exception e) {
			esito.setStatus(false);
			esito.setMsg("Save Exception: " + e.getMessage());
			Log.d("save: ", "" + e.getMessage());
		}
		return esito;
	}	

	protected String xxxgetTableBeanName() {
		// Builds the same name as getTableBeanName(this).
		String s = getClass().toString();
		s = s.substring(s.lastIndexOf('.') + 1, s.length());
		StringBuffer str = new StringBuffer();
		str.append(s.charAt(0));
		for (int i = 1; i < s.length(); i++) {
			if (Character.isUpperCase(s.charAt(i)))
				str.append('_');
			str.append(Character.toUpperCase(s.charAt(i)));
		}
		return (str.toString());
	}	
	/**
	 * For CustomerOrder the key column is id_customerOrder, and its value comes from a public
	 * getId_customerOrder() returning a Long, giving for example "id_customerOrder=7". A missing
	 * getter, a non-Long result or null throws, and save and delete catch that as a failure.
	 */
	protected String getPkUpdateWhereCondition() throws Exception {
		String s = getClass().toString();
		String s2 = "";
		s = s.substring(s.lastIndexOf('.') + 1, s.length());
		// nome della classe con l'iniziale minuscola
		s2 = s.substring(0, 1).toLowerCase() + s.substring(1);
		return ("id_" + s2 + "=" + ((Long) getClass().getMethod("getId_" + s2).invoke(this)).longValue());
	}		
	
	/**
	 * Arguments bind to ? placeholders; any failure is returned as status false with the exception
	 * message, never thrown.
	 */
	public ResParm execSql(String query, Object arg[]) {
		SQLiteDatabase db = null;
		ResParm esito = new ResParm(true);

		try {
			db = getOpenHelper().getWritableDatabase();
			db.execSQL(query, arg);
		} catch (Exception e) {
			esito.setStatus(false);
			esito.setMsg("Save Exception: " + e.getMessage());
		}

		return esito;

	}	
	public ResParm execSql(String query) {
		SQLiteDatabase db = null;
		ResParm esito = new ResParm(true);

		try {
			db = getOpenHelper().getWritableDatabase();
			db.execSQL(query);
		} catch (Exception e) {
			esito.setStatus(false);
			esito.setMsg("Save Exception: " + e.getMessage());
		}

		return esito;

	}	
	
	/**
	 * Loads the first row of any query into this instance. With no row, the fields are reset and
	 * the state is ST_NEW, so a later save inserts. An exception is only printed, leaving whatever
	 * state was set before it.
	 */
	public void findFirstRecord(String sql, String[] args) {
		Cursor cur = null;
		try {
			cur = getDb().rawQuery(sql, args);
			if (!cur.moveToNext()) {
				initFields();
				setDBState(ST_NEW);
			} else {
				initFields();
				fillFields(cur);
				setDBState(ST_EDIT);
			}
		} catch (Exception mai) {
			mai.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

	}
	
	/**
	 * Cancella il record
	 */
	public ResParm delete() {
		// checkDeleteCascade can veto the delete; otherwise dependents go first through
		// deleteCascade, then the row matched by the key condition. The status stays true whatever
		// number of rows was removed, and DBState is not changed.
		SQLiteDatabase db = null;
		ResParm esito = new ResParm(true);

		try {
			if (!checkDeleteCascade()) {
				esito.setMsg("Delete failed due to referential integrity fail (checkDeleteCascade)");
				esito.setStatus(false);
			} else {
				deleteCascade();
				db = getOpenHelper().getReadableDatabase();
				db.delete(getTableBeanName(this), getPkUpdateWhereCondition(), null);
			}
		} catch (Exception e) {
			esito.setStatus(false);
			esito.setMsg("Save Exception: " + e.getMessage());
		}

		return esito;
	}	
	
	public abstract int getTableVersion();
	
	/**
	 * Builds for example "select * from CUSTOMER_ORDER where id_customerOrder=7" and applies the
	 * same fill and state rules as findFirstRecord.
	 */
	public void findByPrimaryKey(long pk) {
		Cursor cur = null;
		try {
			String sql = "select * from " + getTableBeanName(this)
					+ " where " + getPkFindWhereCondition(pk);
			cur = getDb().rawQuery(sql, null);
			if (!cur.moveToNext()) {
				initFields();
				setDBState(ST_NEW);
			} else {
				initFields();
				fillFields(cur);
				setDBState(ST_EDIT);
			}
		} catch (Exception mai) {
			mai.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

	}

	/**
	 * Derives the key column as getPkUpdateWhereCondition does, but takes the key value from the
	 * argument instead of the getter.
	 */
	protected String getPkFindWhereCondition(long pk) throws Exception {
		String s = getClass().toString();
		String s2 = "";
		s = s.substring(s.lastIndexOf('.') + 1, s.length());
		// nome della classe con l'iniziale minuscola
		s2 = s.substring(0, 1).toLowerCase() + s.substring(1);
		return ("id_" + s2 + "=" + pk);
	}

	/**
	 * Called by delete only after checkDeleteCascade returned true, and before the row itself is
	 * removed.
	 */
	protected abstract void deleteCascade();

	/**
	 * Restituisce il cursore con i record trovati dalla query, null in caso di errore
	 */
	protected Cursor findRows(String query, String[] arg) {
		Cursor cur = null;

		try {
			// Runs on the shared handle, so the database is opened first if needed; the caller
			// owns the returned cursor.
			cur = getDb().rawQuery(query, arg);

		} catch (Exception mai) {
			Log.d("DBAdapter", "findRowsCursor", mai);
			mai.printStackTrace();
		}

		return cur;

	}
	
	/** * *********************************************************************** */
	/** * **************FUNZIONI TRANSAZIONALI DA NON MODIFICARE***************** */
	/** * *********************************************************************** */

	/**
	 * Restituisce tutti i record come adapter inizializzati
	 */
	public Vectumerator findAllVec() {
		return findRowsVec(sqlStringfindAll(), null);
	}

	/**
	 * Restituisce il database, aprendolo se non e' aperto
	 */
	public SQLiteDatabase getDb() {
		// The handle is static, so the first adapter that reopens it decides, through its own
		// helper, which database all adapters share.
		if (db == null || (!db.isOpen())){
			db = getOpenHelper().getWritableDatabase();
		}
		return db;
	}

	/**
	 * Imposta il database condiviso
	 * 
	 * @param db
	 */
	public void setDb(SQLiteDatabase db) {
		// Replaces the handle for every adapter, not just this one.
		DBAdapter.db = db;
	}
	
	/**
	 * Reads from the cursor's current position onward; the caller closes it. A null cursor gives
	 * an empty result. After an exception, the rows collected so far are kept.
	 */
	public Vectumerator cursorToVec(Cursor rs) {
		int i = 0;

		Vectumerator vec = new Vectumerator();
		if (rs != null) {
			try {
				while (rs.moveToNext()) {
					i = i + 1;
					// Object.clone through Cloneable makes a shallow copy, so each row object
					// shares context and settings with this prototype.
					DBAdapter curr = (DBAdapter) clone();
					curr.initFields();
					curr.fillFields(rs);
					curr.setDBState(ST_EDIT);
					vec.addElement(curr);
				}
				if (!vec.isEmpty()) {
					// The record count is set only when at least one row was read.
					vec.setTotNumberOfRecords(i);
				}
			} catch (Exception mai) {
				Log.d("DBAdapter", "findRow", mai);
				mai.printStackTrace();
			}
		}
		vec.moveFirst();
		return vec;

	}


	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Column values written by both insert and update in save.
	 */
	protected abstract ContentValues saveGetContentValue();	
	
	/**
	 * Reads the cursor's current row into this instance; callers run initFields first.
	 */
	protected abstract void fillFields(Cursor rs);
	
	protected void prepareDeleteKeyField(PreparedStatement ps) {
	};	
	
	/**
	 * Returning false makes delete stop with status false before anything is removed.
	 */
	protected abstract boolean checkDeleteCascade() throws Exception;

	/**
	 * Query used by findAll, findAllVec and the one-argument exportTable2Xml.
	 */
	protected abstract String sqlStringfindAll();
	
	/**
	 * Predispone l'oggetto (inizializzando alcuni campi) per il salvataggio al fine di ottenere la 
	 chiave di inserimento. E' utilizzato nelle sottoclassi che contengono campi collegati a database particolari
	 */
	protected void preparePrimaryKeyBeforeInsert () {
		
	}
	
	
	/**
	 * Receives the row id returned by a successful insert.
	 */
	protected abstract void updatePkAfterSave(long id);
	/**
	 * Resets the fields; called before every fill and before each imported XML record.
	 */
	protected abstract void initFields();
	protected void prepareKeyField(PreparedStatement ps, Object arm) {
	};
	
	/**
	 * Returns the named column of the first row, or 0 when there is no row or the query or column
	 * lookup throws.
	 */
	protected double getDoubleCol(String query, String cName) {
		Cursor cur = null;
		double r = 0;
		try {
			cur = getDb().rawQuery(query, null);
			if (cur.moveToNext()) {
				r = cur.getDouble(cur.getColumnIndex(cName));
			} else {
				// Non ho trovato nulla quindi lascio default
			}
		} catch (Exception mai) {
			Log.d("DBAdapter", "findRowsCursor", mai);
			mai.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return r;
	}
	

	public double getMax(String sql) {
		// The query must alias its value as _max, for example "select max(price) as _max from
		// ITEM".
		return getDoubleCol(sql, "_max");
	}
	
	public double getTot(String sql) {
		// The query must alias its value as _tot.
		return getDoubleCol(sql, "_tot");
	}	
	
	protected void update(String sql) {
		Cursor cur = null;
		try {
			cur = getDb().rawQuery(sql, null);
			// rawQuery runs its statement lazily, so moving the cursor is what makes the SQL
			// execute.
			cur.moveToFirst();
			return;
		} catch (Exception mai) {
			mai.printStackTrace();
			return;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}	
	/**
	 * Cancella una o piu' righe filtrati dalla clausola
	 * 
	 * @param where
	 *            La clausola where da aggiungere alla query (con o senza la parola "where")
	 */
	protected void delete(String where) {
		try {
			// where: Se inizia con where lo tolgo
			if (where.trim().toLowerCase().startsWith("where")) {
				where = where.trim().substring(6);
			}
			getDb().delete(getTableBeanName(this), where, null);
		} catch (Exception mai) {
			mai.printStackTrace();
		}
	}

	/***************************************************************************
	 * Esporta la tabella corrente in formato XML
	 * 
	 * @param FileName
	 *            nome del file XML generato
	 * @param query
	 *            query che seleziona i record da esportare
	 ***************************************************************************/
	public ResParm exportTable2Xml(String FileName, String query) {
		// Every column is read as a string under its cursor column name. Only file and I/O
		// exceptions set status false, and both the cursor and the file are closed in the finally
		// block.
		ResParm esito = new ResParm(true);
		FileWr out = null;
		Cursor rs = null;

		try {
			out = new FileWr(FileName, false);
			Exporter exp = new Exporter(out);
			exp.startTable(getTableBeanName(this));

			rs = findRows(query, null);
			int numfields = rs.getColumnCount();
			Log.d("Export DB", "Start exporting table "
					+ getTableBeanName(this));
			rs.moveToFirst();
			String f = "";
			// After moveToFirst, the loop ends once the position reaches the row count.
			while (rs.getPosition() < rs.getCount()) {
				exp.startRow();
				for (int j = 0; j < numfields; j++) {
					f = rs.getColumnName(j);
					exp.addColumn(f, rs.getString(j));
				}
				exp.endRow();
				rs.moveToNext();

			}
			exp.endTable();
		} catch (FileNotFoundException excpFN) {
			excpFN.printStackTrace();
			esito.setStatus(false);
			esito.setException(excpFN);
		} catch (IOException io) {
			io.printStackTrace();
			esito.setStatus(false);
			esito.setException(io);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (out != null) {
				out.closeFile();
			}
		}

		return esito;
	}
	
	/***************************************************************************
	 * Esporta la tabella corrente in formato XML
	 * 
	 * @param FileName
	 *            nome del file XML generato
	 ***************************************************************************/
	public ResParm exportTable2Xml(String FileName) {
		return exportTable2Xml(FileName, sqlStringfindAll());
	}
	
	/*************************************
	 * Importa nella tabella i record del file XML
	 * 
	 * @param filename
	 */
	public void parseXml2Table(String filename, Handler handler) {
		// The local db is the XML DocumentBuilder, not the shared database handle. The root
		// element's name attribute must equal the table name; each child element is one record,
		// and its child elements carry the column in attribute name and the value as text. The
		// completion message goes out even when the root name does not match, while parse errors
		// are only logged.
		String arrayMsgKeys[] = {"max","value"};
		int arrayMsgValue[] = {100, 0};

		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			File f = new File(filename);
			Node n;

			Document doc = db.parse(f);
			Element docEle = doc.getDocumentElement();
			if (docEle.getAttribute("name").equals(getTableBeanName(this))) {
				NodeList nl = docEle.getChildNodes();

				for (int i = 0; i < nl.getLength(); i++) {
					n = nl.item(i);
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						initFields();
						// Each record starts from reset fields in ST_NEW, so save inserts it as a
						// new row.
						setDBState(ST_NEW);
						NodeList attributeNode= n.getChildNodes();
						


						// tot counts every child node, whitespace text included, and uses integer
						// division: with tot=5 and i=1 the progress is 2*100/5 = 40.
						int tot = nl.getLength();
						int rec = i + 1;
						if (handler!= null){
							arrayMsgValue[1] = rec * 100 / tot;
							// 1: aggiornamento dell'avanzamento
							notifyHandler(handler, 1, arrayMsgValue[1]+" %", 
									arrayMsgKeys, arrayMsgValue);
						}
						
						for (int j = 0; j < attributeNode.getLength(); j++) {
							Node attribute = attributeNode.item(j);
							if (attribute.getNodeType() == Node.ELEMENT_NODE){
								Element attrEle = (Element) attribute;
								// An element with no text child yields an empty string.
								setColumnValue(attrEle.getAttribute("name"),attrEle.getFirstChild() != null ? attrEle
										.getFirstChild().getNodeValue() : "");
							}
						}
						// The save result is not checked, so a failed row does not stop the
						// import.
						save();
					}
				}
			}
			arrayMsgValue[1] = 100;
			if (handler!= null){
				// 9: importazione completata
				notifyHandler(handler, 9, arrayMsgValue[1]+" %", 
						arrayMsgKeys, arrayMsgValue);
			}
		} catch (SAXException pce) {
			Log.d("ParseXml2Table", pce.toString());
		} catch (IOException pce) {
			Log.d("ParseXml2Table", pce.toString());
		} catch (ParserConfigurationException pce) {
			Log.d("ParseXml2Table", pce.toString());
		} catch (FactoryConfigurationError pce) {
			Log.d("ParseXml2Table", pce.toString());
		}

	}	
	
	public void parseXml2Table(String filename) {
		parseXml2Table(filename, null);
	}
	/**
	 * Receives column names and text values from the XML import.
	 */
	protected abstract void setColumnValue(String cn, String cv);	

	//***********************************************************************************
	//********** Gestione Preferenze
	//*****************************************************************************
	/**
	 * Restituisce le preferenze salvate
	 * 
	 * 
	 * @return
	 */
	public SharedPreferences getSettings() {
		// The default shared preferences of the stored context.
		if (settings == null)
			settings = PreferenceManager.getDefaultSharedPreferences(getContext());
		return settings;
	}

	/**
	 * Builds a text dump: the query, column names taken from the first row, values separated by "
	 * | " one row per line, and the total. SQL NULL values are appended as "null".
	 */
	public String getAllRecords(String sql) {
		int totRecord = 0;
		StringBuffer msg = new StringBuffer();
		StringBuffer msg_colonne = new StringBuffer();
		Cursor cursor = null;
		
		try {
			cursor = findRows(sql, null);
			int numfields = cursor.getColumnCount();

			cursor.moveToFirst();

			totRecord = cursor.getCount();
			

			String f = "";
			String value = "";
			boolean firstRowDone = false;
			
			while (cursor.getPosition() < cursor.getCount()) {
				for (int j = 0; j < numfields; j++) {
					f = cursor.getColumnName(j);
					value = cursor.getString(j);
					if (firstRowDone == false) {
						msg_colonne.append(f);
						msg_colonne.append(" | ");
					}
					msg.append(value);
					msg.append(" | ");
					
				}
				cursor.moveToNext();
				if (cursor.getPosition() < cursor.getCount()) {
					msg.append(DBAdapter.AB_NEW_LINE_STRING);
				}
				firstRowDone = true;

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (totRecord == 0) {
			return ("-----------------------------" + AB_NEW_LINE_STRING + sql
					+ AB_NEW_LINE_STRING + "-----------------------------"
					+ AB_NEW_LINE_STRING + "No records found");
		} else {
			return ("-----------------------------" + AB_NEW_LINE_STRING + sql
					+ AB_NEW_LINE_STRING + "-----------------------------"
					+ AB_NEW_LINE_STRING + msg_colonne.toString()
					+ AB_NEW_LINE_STRING
					+ "-----------------------------"
					+ AB_NEW_LINE_STRING + msg.toString()
					+ AB_NEW_LINE_STRING
					+ "-----------------------------"
					+ AB_NEW_LINE_STRING + "Tot Record: " + totRecord);
		}
	
	}
	
	public void sendToastMessage(String mex){
		// Toast needs a Looper thread, normally the UI thread.
		Toast.makeText(context, mex, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Copy the asset at the specified position to a new file in the specified
	 * directory.
	 * 
	 * @param assetName
	 *            The name of the asset to copy.
	 * @param targeDir
	 *            The name of the directory to which to copy the asset.
	 */
	protected void copyAssetToTarget(String assetName, String targeDir) {
		// Only the asset's last path segment is kept: "db/init.sqlite" copied into "/tmp/x" goes
		// to "/tmp/x/init.sqlite". An existing file is overwritten; errors are only printed.
		String out = targeDir+"/"+assetName.substring(assetName.lastIndexOf('/') + 1);
		InputStream in = null;
		FileOutputStream fout = null;
		try {
			in = getContext().getAssets().open(assetName);
			if (in != null) {
				new File(targeDir).mkdirs();
				fout = new FileOutputStream(new File(out));
		        byte[] buffer = new byte[1024];
		        int read;
		        while((read = in.read(buffer)) != -1){
		          fout.write(buffer, 0, read);
		        }
			}
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public JSONArray getJSONArrayFromUrl(String urlStr){

		JSONArray jsonArray = null;
	    try {
	    	// For example, "[{\"a\":1},{\"b\":2" ends with neither bracket, so "}" and then "]"
	    	// are appended before parsing.
	    	String jsonStr = getResponseFromUrl(urlStr).trim();
	    	if (jsonStr.length()>0){
	    		// chiude la risposta se e' stata troncata
	    		if (!jsonStr.endsWith("]")){
	    			if (!jsonStr.endsWith("}")){
	    				jsonStr += "}";
	    			}
	    			jsonStr += "]";
	    		}
	            jsonArray = new JSONArray(jsonStr);
	    	}
	    } catch (JSONException e) {
	        Log.e("JSON Parser", "Error parsing data " + e.toString());
	    }
		// Null when the response is empty or does not parse as a JSON array.
		return jsonArray;
	}
		
	/**
	 * Blocking GET on the calling thread; Android raises NetworkOnMainThreadException on the main
	 * thread. Lines are joined with no separator, and an error returns "" or whatever was read
	 * before it.
	 */
	public String getResponseFromUrl(String urlStr){
		String responseStr="";
     	HttpURLConnection con = null;
    	try {
    	    URL obj = new URL(urlStr);
    	    con = (HttpURLConnection) obj.openConnection();
 
    	    con.setRequestMethod("GET");
    	    con.setRequestProperty("User-Agent", "Mozilla/5.0");
    	 
    	    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
    	    String inputLine;

    	    while ((inputLine = in.readLine()) != null) {
    	    	responseStr += inputLine;
    	    }

    	} catch (MalformedURLException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}finally{
    		if ( con != null ){
    			con.disconnect(); 
    		}
    	}
    	return responseStr;
	}	
	public String getContentFromAsset(String filename) {
		return getContentFromAsset(getContext(), filename);
	}

	public static String getBackupDir() {
		// Both backup paths begin and end with '/', so they can be appended to a base directory
		// with no extra separator.
		return BACKUP_DEFAULT_DIR;
	}

	public static String getBackupTmpDir() {
		return BACKUP_DEFAULT_TEMP_DIR;
	}
}
