/*
 * Base class for this app's record classes on DBAdapter. It supplies the open helper for the
 * AC19_EXAMPLE database at schema version 4. It also gives neutral versions of the per-table
 * hooks, which subclasses such as Comune override. Besides these it offers the app's version code,
 * a shared date format and a bitmap resize helper.
 */
package it.ac19.example;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import it.ac19.db.DBAdapter;
import it.ac19.db.DoubleOperator;

import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public abstract class _ExampleAdapter extends DBAdapter 
{
	
	
	public static final String SLASH="/";

	@Override
	protected Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public _ExampleAdapter(Context context) 
	{
		super(context);
	}

	@Override
	public SQLiteOpenHelper getOpenHelper()
	{
		// The helper is created once and kept in oe. Its version comes from getTableVersion, so a
		// higher number makes the helper run its upgrade steps on the next open.
		if (oe==null)
			oe = new _ExampleOpenHelper(this.getContext(),"AC19_EXAMPLE", null,getTableVersion());
		return oe;
	}
	
	
	

	
	
	
	public int getMainVersionCurrent()
	{
		int ver;
		PackageInfo pinfo = null;
		try 
		{
			pinfo = getContext().getPackageManager().getPackageInfo(getVersionPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) 
		{
			// An uninstalled package falls through to -1 below.
			pinfo=null;
		}
		if (pinfo!=null)
			ver = pinfo.versionCode;
		else
			ver=-1;
        return ver;
	}

	protected String getVersionPackageName()
	{
		return "it.ac19.example";
	}

	
	@Override
	protected String sqlStringfindAll() 
	{
		return null;
	}
	
	


    private FilenameFilter imageFilter=null;
	@Override
	protected void fillFields(Cursor cursor)
	{
		
	}

	
	@Override
	public int getTableVersion() 
	{
		// The upgrade steps in _ExampleOpenHelper go up to version 4, matching this number.
		return 4;
	}
	
	
	
	
	@Override
	protected void updatePkAfterSave(long iD) 
	{
		
	}
	
	

	@Override
	protected ContentValues saveGetContentValue()
	{
		return null;
	}
	
	
	
	@Override
	protected boolean checkDeleteCascade() throws Exception 
	{
		return false;
	}
	
	
	protected void deleteCascade() 
	{
		
	}
	private static final SimpleDateFormat df = new SimpleDateFormat ("dd/MM/yyyy");  
	public static final SimpleDateFormat getDataFormat()
	{
		return df;
	}

	public static Bitmap resizeBitmapWidth(Bitmap bitmap, int width) throws FileNotFoundException 
	{
		  // The new height is the old height times the target width divided by the old width,
		  // rounded half up to a whole number, so the aspect ratio is kept.
		  DoubleOperator newHeight=new DoubleOperator(bitmap.getHeight());
		  newHeight.multiply(width);
		  newHeight.divide(bitmap.getWidth());
		  newHeight.setScale(0, BigDecimal.ROUND_HALF_UP);
		  
		  bitmap = Bitmap.createScaledBitmap(bitmap, width, (int)newHeight.getResult(), true); 
		  return bitmap;
	}


	
	
}
