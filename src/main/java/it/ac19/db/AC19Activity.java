/*
 * Base activity with shared helpers: OS level checks against SDK_INT, turning a content or file
 * Uri into a filesystem path, and an app version lookup through the package name each subclass
 * supplies. It also builds a device identifier from a chain of fallbacks, caches the default
 * preferences lazily, and fills and selects spinners from array resources. Subclasses must
 * implement getVersionPackageName. Here getImei returns an empty string, so unless a subclass
 * overrides it, getDeviceIdImei always moves on to its later steps.
 */
package it.ac19.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public abstract class AC19Activity extends Activity {

	public static final String MY_DEVICEID = "350000000000011,350000000000012,0a1b2c3d4e5f6071,350000000000013,350000000000014";

	public static final int ACTIVITY_RESULT_CREATE = 1;
	public static final int ACTIVITY_RESULT_UPDATE = 2;
	
	public static final int ACTIVITY_RESULT_GET_FILE = 5;
	public static final int ACTIVITY_RESULT_GET_FILE_FROM_DOCUMENTS = 6;
	public static final int ACTIVITY_RESULT_GET_FILE_FROM_DRIVE = 7;
	
	
	/**
	 * If reading SDK_INT throws, i stays 0, so the result is false for any positive level.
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
	 * Passes the CUPCAKE code to the SDK_INT comparison below, so a device at that level or above
	 * returns true.
	 */
	public static boolean isOsGraterEqualThan4() {
		return isOsGraterEqualThan(Build.VERSION_CODES.CUPCAKE);
	}

	public static boolean isOsGraterEqualThanICE_CREAM() {
		return isOsGraterEqualThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}

	/**
	 * Logs the SDK level on every call before comparing.
	 */
	public static boolean isOsGraterEqualThan(int api) {
		long i = Build.VERSION.SDK_INT;
		Log.d("OSVERSION", " " + i);
		return i >= api;
	}
	
	/**
	 * A content Uri is looked up through the resolver, and the "_data" column of the first row is
	 * taken. A file Uri gives its path. Any other scheme, an empty result or a failed query
	 * returns null, with failures only logged.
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

	/**
	 * Empty by default, so getDeviceIdImei skips to ANDROID_ID unless a subclass overrides this.
	 */
	protected String getImei() {
		return "";
	}

	protected abstract String getVersionPackageName();

	/**
	 * Returns the versionName of the subclass's package, or "" if that package is not found.
	 * Appending "" turns a null versionName into the text "null".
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
	 * Tries a non-empty getImei first. Next comes ANDROID_ID, unless it is null or equals one
	 * specific excluded value. Last is "ac" followed by 13 digits, each the length of a Build
	 * field modulo 10, in the order below. Example: a MODEL of "Pixel 5" (length 7) adds the digit
	 * 7, and the result is always 15 characters long.
	 */
	protected String getDeviceIdImei() {
		String imei = getImei();
		if (!getImei().equals(""))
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
	 * The preferences are created once from the application context and reused for the life of
	 * this instance.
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
	 * Searches linearly for the first index whose int resource value equals value. If nothing
	 * matches, index 1 is selected rather than 0. Example: with {10,20,30}, a value of 30 selects
	 * 2, and a value of 99 selects 1.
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
