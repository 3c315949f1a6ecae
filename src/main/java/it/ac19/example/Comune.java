/*
 * Holds one COMUNE row as fields and converts it to and from the database. fillFields copies a
 * cursor row into the fields, and saveGetContentValue turns them back into column values without
 * id_comune. updatePkAfterSave then stores the id it is given as id_comune. findByPrimaryKeyR and
 * findComuniImmobili build their SQL with WcString, and findComuniImmobili lists the comuni whose
 * id_comuneR appears as id_comune in IMMOBILE.
 */
package it.ac19.example;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import it.ac19.db.ResParm;
import it.ac19.db.WcString;

public class Comune extends _ExampleAdapter
{
	
	
	private long id_comune;
	private long id_comuneR;
	private String descrizione;
	private long lastUpdTmst;
	
	public Comune(Context context) 
	{
		// initFields runs after the superclass constructor, so a record that was never loaded
		// reads as zero ids and an empty description.
		super(context);
		initFields();
	}
	
	
	
	
	/**
	 * Restituisce il campo id_comuneR
	 * @return Il valore di id_comuneR
	 */
	public long getId_comuneR() 
	{
		return id_comuneR;
	}

	
	/**
	 * Memorizza il campo id_comuneR 
	 * @param value Nuovo valore per id_comuneR
	 */
	public void setId_comuneR(long value) 
	{
		this.id_comuneR = value;
	}
	
	
	

	/**
	 * Recupera la data dell'ultimo aggiornamento di questo record
	 * @return Data dell'ultimo aggiornamento
	 */
	public long getLastUpdTmst() 
	{
		return lastUpdTmst;
	}

	
	/**
	 * 
	 * @param value Data dell'ultimo aggiornamento
	 * 
	 */
	public void setLastUpdTmst(long value) 
	{
		this.lastUpdTmst = value;
	}

	public String getDescrizione() 
	{
		// A null description reads as "" and any other value is trimmed, so saveGetContentValue,
		// which calls this getter, also stores the trimmed text.
		return descrizione == null ? "" : descrizione.trim();
	}
	
	public void setDescrizione(String value) 
	{
		this.descrizione = value;
	}

	public long getId_comune() 
	{
		return id_comune;
	}
	
	
	public void setId_comune(long value) {
		this.id_comune = value;
	}

	
	@Override
	protected String sqlStringfindAll() 
	{
		// The _id alias gives the cursor the column name that Android cursor adapters look for,
		// and rows come back sorted by description.
		return "select  A.id_comune as _id, A.* "+
		" from COMUNE as A"+
		" order by descrizione "+
		

		 " ";
				
	}
	
	@Override
	protected void fillFields(Cursor c) 
	{
		// Columns are found by name, so any query whose rows reach this method must return all
		// four of these column names.
		setId_comune (c.getLong (c.getColumnIndex("id_comune")));
		setId_comuneR (c.getLong (c.getColumnIndex("id_comuneR")));
		setDescrizione (c.getString (c.getColumnIndex("descrizione")));
		setLastUpdTmst (c.getLong (c.getColumnIndex("lastUpdTmst")));

		
		
	}
	
	@Override
	protected void setColumnValue(String column_name, String value) 
	{
		// id_comune and _id are left to the insert. A NULL column, exported as the text "null",
		// keeps its initFields value.
		if (value.equals("null"))
			return;
		else if (column_name.equals("id_comuneR"))
			setId_comuneR(Long.parseLong(value));
		else if (column_name.equals("descrizione"))
			setDescrizione(value);
		else if (column_name.equals("lastUpdTmst"))
			setLastUpdTmst(Long.parseLong(value));
	}

	@Override
	protected void initFields()
	{
		setId_comune(0);
		setId_comuneR(0);
		setDescrizione(null);
		setLastUpdTmst(0);
		
		
	}

	
	@Override
	protected ContentValues saveGetContentValue() 
	{
		ContentValues cv = new ContentValues();
		// id_comune is left out, so the table's AUTOINCREMENT key picks the value on insert.
		cv.put("id_comuneR",Long.valueOf(this.getId_comuneR()));
		cv.put("descrizione",this.getDescrizione());
		cv.put("lastUpdTmst",Long.valueOf(this.getLastUpdTmst()));
	
		
		return cv;
				 
		
	}
	
	@Override
	protected void updatePkAfterSave(long _id)
	{
		setId_comune(_id);
	}

	public Cursor findComuniImmobili() 
	{
		String sql=
			"select distinct A.id_comuneR as _id, A.* "+
			"from COMUNE as A " +
			"INNER JOIN IMMOBILE AS B ON A.id_comuneR=B.id_comune";
			// An empty WcString adds only a single space before the order clause.
			sql+=  new WcString().toString()+"  order by A.descrizione  ";
			
			return findRows (sql, null);
			
	}

	
	@Override
	public ResParm save() 
	{
		ResParm p= super.save();

		
		return p;
	}
	
	
	
	
	/**
	 * 
	 * @param _id_comuneR ID della referenza da cercare
	 */
	public void findByPrimaryKeyR(long _id_comuneR)
	{
		WcString wcString=new WcString();
		// The number is written as a quoted literal, so 7 gives the condition "A.id_comuneR= '7'".
		wcString.addWc("A.id_comuneR= '"+ _id_comuneR + "'");
		findFirstRecord("select  A.id_comune as _id, A.*" +
				" from COMUNE as A" +
				wcString.toString()+
				"    ", null);
	}




	public long getMaxTmst() 
	{
		return (long)getMax("select max(lastUpdTmst) as _max from COMUNE ");
		
	}




	@Override
	protected boolean checkDeleteCascade() throws Exception 
	{
		return true;
	}
	
	@Override
	protected void deleteCascade() 
	{
		
	}
	
	
}
