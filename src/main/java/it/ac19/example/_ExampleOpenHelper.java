package it.ac19.example;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class _ExampleOpenHelper extends SQLiteOpenHelper 
{
	private Context context;
	public _ExampleOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(context, name, factory, version);
		this.context=context;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Each step runs when oldVersion is below its number, so a device several versions behind
		// applies every missing step in order.
		try
		{
			Log.d("EX", "onUpgrade. old Version:"+oldVersion+" newVersion:"+newVersion);
			Toast.makeText(context,"Upgrade database from "+oldVersion+" to "+newVersion,Toast.LENGTH_LONG).show();
	//--------------------------------- Alter 1
			if (oldVersion<2)
			{
				String sql="alter table comune ADD column test INTEGER";
				db.execSQL(sql);
			}

	//--------------------------------- Alter 4
			if (oldVersion<4)
			{
				String sql="alter table comune ADD column one INTEGER";
				db.execSQL(sql);
			}
		}
		catch(Exception e)
		{
			// A failed step is logged, shown in toasts and thrown again, so the upgrade is rolled
			// back and the version stays as it was until a later open upgrades it whole.
			Log.d("EX", "on upgrade db", e);
			Toast.makeText(context,"ERROR!"+e.getMessage(),Toast.LENGTH_LONG).show();
			for(int a=0;a<5;a++)
				Toast.makeText(context,"EXCEPTION: "+e.getMessage(),Toast.LENGTH_LONG).show();
			throw e;
		}
			
	}
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createCOMUNE(db);
		db.execSQL("CREATE TABLE IMMOBILE (id_immobile INTEGER PRIMARY KEY AUTOINCREMENT, id_comune INTEGER);");
	}
	

	private void createCOMUNE(SQLiteDatabase db) 
	{
		try
		{
			// Column names here must match those read in Comune.fillFields and written in
			// saveGetContentValue.
			db.execSQL(
					"CREATE TABLE COMUNE ("+
					"    id_comune INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
					"descrizione TEXT, "+
							"   lastUpdTmst INTEGER, " +
							"id_comuneR INTEGER " +
					");");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Always returns two entries. Index 0 is the query cursor, left null (and an empty one closed)
	 * when the query fails or returns no rows. Index 1 is a one-column "mesage" cursor holding
	 * "Success" or the error text.
	 */
	public ArrayList<Cursor> getData(String Query)
	{
	    //get writable database
	    SQLiteDatabase sqlDB = this.getWritableDatabase();
	    String[] columns = new String[] { "mesage" };
	    ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
	    MatrixCursor Cursor2= new MatrixCursor(columns);
	    alc.add(null);
	    alc.add(null);


	    try{
	        //execute the query results will be save in Cursor c
	        Cursor c = sqlDB.rawQuery(Query, null);


	        //add value to cursor2
	        Cursor2.addRow(new Object[] { "Success" });

	        alc.set(1,Cursor2);                                               
	        if (null != c && c.getCount() > 0) 
	        {


	            alc.set(0,c);
	            // The cursor is positioned on its first row before it is handed back.
	            c.moveToFirst();                                                            

	            return alc;
	        }
	        if (null != c)
	            c.close();
	        return alc;
	    } 
	    catch(SQLException sqlEx)
	    {
	    	Log.d("printing exception", sqlEx.getMessage());
	        //if any exceptions are triggered save the error message to cursor an return the arraylist
	        Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
	           alc.set(1,Cursor2);
	        return alc;
	    }
	    catch(Exception ex)
	    {
	           Log.d("printing exception", ex.getMessage());

	           //if any exceptions are triggered save the error message to cursor an return the arraylist
	           Cursor2.addRow(new Object[] { ""+ex.getMessage() });
	           alc.set(1,Cursor2);
	           return alc;
	    }
	}
	
	
	
	
	
	
	
	
	private void puliscoDb(SQLiteDatabase db)
	{
		db.execSQL("DELETE FROM INTERVENTO_FASE");
		db.execSQL("DELETE FROM INTERVENTO");
		db.execSQL("DELETE FROM PRODOTTO");
		db.execSQL("DELETE FROM IMMOBILE");
		db.execSQL("DELETE FROM COMUNE");
		
		
		db.execSQL("DELETE FROM USERS");
		db.execSQL("DELETE FROM TIPOLOGIA_PRODOTTO");
		db.execSQL("DELETE FROM TIPO_PRODOTTO");
		db.execSQL("DELETE FROM TIPO_INTERVENTO_FASE");
		db.execSQL("DELETE FROM TIPO_INTERVENTO");
		db.execSQL("DELETE FROM UBICAZIONE");
		db.execSQL("DELETE FROM FASE");
		db.execSQL("DELETE FROM SYNC");
		
		
		
		
	}

}
