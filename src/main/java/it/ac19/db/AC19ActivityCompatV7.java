/*
 * AppCompat base activity with the same helpers as AC19Activity, with three differences.
 * isOsGraterEqualThan compares the major number of the release string, not SDK_INT. getImei uses
 * ANDROID_ID on Android Q and later. Below Q it needs READ_PHONE_STATE: it requests that with code
 * 55 and only reads the telephony id once the permission is granted. onRequestPermissionsResult
 * reacts only to code 55, with a toast. getDeviceId_2 layers ANDROID_ID and a Build-derived string
 * on top of getImei.
 */
package it.ac19.db;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public abstract class AC19ActivityCompatV7 extends AppCompatActivity {

	public static final String MY_DEVICEID = "350000000000011,350000000000012,0a1b2c3d4e5f6071,350000000000013,350000000000014";

	public static final int ACTIVITY_RESULT_CREATE = 1;
	public static final int ACTIVITY_RESULT_UPDATE = 2;
	
	public static final int ACTIVITY_RESULT_GET_FILE = 5;
	public static final int ACTIVITY_RESULT_GET_FILE_FROM_DOCUMENTS = 6;
	public static final int ACTIVITY_RESULT_GET_FILE_FROM_DRIVE = 7;
	
	
	/**
	 * Reads SDK_INT; if that throws, i stays 0 and every positive level gives false.
	 */
	public static boolean isOsApiLevelGreaterEgualThan(int versione) {
		long i = 0;
		try {
			i = Build.VERSION.SDK_INT;
		} catch (Exception ex) {
			Log.d("OSVERSION", ex.getMessage());
		}
		return i >= versione;

	}

	/**
	 * Compares 4 against the release major number, so releases "4.x", "5" and "10" all pass.
	 */
	public static boolean isOsGraterEqualThan4() {
		return isOsGraterEqualThan(4);
	}

	/**
	 * Compares the CUPCAKE code against the release major number, not against SDK_INT.
	 */
	public static boolean isOsGraterEqualThan3() {
		return isOsGraterEqualThan(Build.VERSION_CODES.CUPCAKE);
	}

	/**
	 * Reads the major number of Build.VERSION.RELEASE, before its first dot, not SDK_INT. For
	 * example, "4.4" gives 4 and "10" gives 10. A release that does not start with a number leaves 0.
	 */
	public static boolean isOsGraterEqualThan(int api) {
		long i = 0;
		
		try {
		i = Long.parseLong(Build.VERSION.RELEASE.split("\\.")[0]);
		} catch (Exception ex) {
			Log.d("OSVERSION", ex.getMessage());
		}
		// Example: release "4.4" with an api of 4 gives 4 >= 4, so true. An unparsed release
		// leaves 0, so every positive api gives false.
		if (i < api)
			return false;

		return true;
	}
	
	/**
	 * Same path resolution as AC19Activity: content Uris go through the "_data" column, file Uris
	 * give their path, and any other case gives null.
	 */
	public static String getFilePathFromGetFileIntent(Context context, Uri uri) {
		String filePath = null;
		if ("content".equalsIgnoreCase(uri.getScheme())) {
		    String[] projection = { "_data" };
		    try {
		        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		        int column_index = cursor.getColumnIndexOrThrow("_data");
		        if (cursor.moveToFirst()) {
		            filePath = cursor.getString(column_index);
		        }
		        cursor.close();
		    } catch (Exception e) {
		        Log.d("getFilePathFromGetFileIntent", e.getMessage());
		    }
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
		    filePath = uri.getPath();
		}
		return filePath;
	}
	
	/*********************************************************
	 * 
	 * Gestione imei con SDK 29 imosssibile getDeviceId
	 */
	protected String getImei() {
		String uid = "";
        // On Q (API 29) and later, ANDROID_ID is returned directly, with no permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For SDK i.e. Android 10 we'll use Secure.ANDROID_ID
        	uid = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
    				Settings.Secure.ANDROID_ID);
        } else {
        	 TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

             // The permission request is asynchronous. This call returns "" at once, so the
             // telephony id is only obtained by a later call after the user has granted it.
             if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                 ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 55);

                 return uid;
             }
             uid = "";
             // If getDeviceId throws, uid stays ""; a null return passes through as null.
             try {
                 uid = tManager.getDeviceId();
             } catch (Exception ex) {
                 Log.d("getImei", ex.getMessage());
             }
   	}
        

		return uid;
	}
	
	
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 55, the one getImei uses, is handled here. It just shows a toast and
        // does not re-read the id.
        if (requestCode ==55) {
            // Check if the READ_PHONE_STATE permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(this, "Permission denied.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    
	/**
	 * Reads the telephony id through the application context with no permission check. A null or
	 * empty id becomes "", and an exception leaves the result null.
	 */
	protected String getImeiOld() {
		String uid = null;
		TelephonyManager tManager = (TelephonyManager) this.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		try {
			uid = tManager.getDeviceId();
			if (TextUtils.isEmpty(uid))
				uid = "";
		} catch (Exception ex) {
			Log.d("GET IMEI", ex.getMessage());
		}

		return uid;
	}

	protected abstract String getVersionPackageName();

	/**
	 * Returns "" when the subclass's package is not found.
	 */
	protected String getAppVersion() {
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(this.getVersionPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pinfo == null ? "" : pinfo.versionName + "";
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as missing. Below Q, calling getImei here can
	 * trigger the permission request. After that come ANDROID_ID, with one excluded value, and
	 * then "ac" plus 13 length-mod-10 digits of Build fields.
	 */
	protected String getDeviceId_2() {
		String imei = getImei();
		if (!TextUtils.isEmpty(getImei()))
			return imei;

		imei = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (imei != null)
			if (imei.equals("9774d56d682e549c") == false)
				return imei;

		imei = "ac";
		imei += Build.BOARD.length() % 10;
		imei += Build.BRAND.length() % 10;
		imei += Build.FINGERPRINT.length() % 10;
		imei += Build.DEVICE.length() % 10;
		imei += Build.DISPLAY.length() % 10;
		imei += Build.HOST.length() % 10;
		imei += Build.ID.length() % 10;
		imei += Build.BRAND.length() % 10;
		imei += Build.MODEL.length() % 10;
		imei += Build.PRODUCT.length() % 10;
		imei += Build.TAGS.length() % 10;
		imei += Build.TYPE.length() % 10;
		imei += Build.USER.length() % 10;
		return imei;
	}

	private SharedPreferences settings;

	/**
	 * Cached on first call from the application context.
	 */
	protected SharedPreferences getSettings() {
		if (this.settings == null) {
			this.settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		}
		return this.settings;
	}

	protected void caricoSpinner(int risorsaStringArray, Spinner spinner) {
		String[] values4Spinner = getResources().getStringArray(risorsaStringArray);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values4Spinner));
	}

	/**
	 * If no int entry equals value, index 1 is selected instead of 0.
	 */
	protected void setSpinnerValue(int resource, Spinner spinner, long value) {
		int[] myArray4Spinner = getResources().getIntArray(resource);
		int trovato = 0;
		for (trovato = 0; trovato < myArray4Spinner.length; trovato++) {
			if (myArray4Spinner[trovato] == value)
				break;
		}
		if (trovato >= myArray4Spinner.length)
			trovato = 1;
		spinner.setSelection(trovato, true);
	}

}
