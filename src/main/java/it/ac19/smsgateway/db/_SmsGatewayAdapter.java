/*
 * The base class for the gateway's table adapters. It fixes the database name and schema version
 * and reports the installed version code of the app package.
 */
package it.ac19.smsgateway.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;

import it.ac19.db.DBAdapter;

public abstract class _SmsGatewayAdapter extends DBAdapter {
	  public _SmsGatewayAdapter(Context context) {
		    super(context);
		  }

	protected String getVersionPackageName() {
		return "it.ac19.smsgateway";
	}
	
	public SQLiteOpenHelper getOpenHelper() {
		// The helper is created on the first call and cached in the inherited field, so later
		// calls reuse the same one.
		if (oe == null) {
				oe = new _SmsGatewayOpenHelper(this.getContext(), "ABL_SMSGW" , null , getTableVersion());
		}
	   return oe;
	}

	public int getMainVersionCurrent () {
		PackageInfo pInfo = null;
		try {
			pInfo = this.getContext ().getPackageManager().getPackageInfo(getVersionPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			;
		}
		if (pInfo == null) {
			// -1 means the package lookup failed.
			return -1;
		} else {
			return pInfo.versionCode;
		}
	}
	
	
	@Override
	public int getTableVersion() {
		// Raising this above a database's stored version makes the open helper run onUpgrade;
		// version 2 adds the flgTipo column.
		return 2;
	}

}
