/*
 * FragmentActivity base that reads the telephony device id directly, with no permission step.
 * getDeviceIdImei falls back from that id to ANDROID_ID and then to a string built from Build
 * fields. It also offers an app version lookup through the subclass's package name, preferences
 * cached on first use, and spinner helpers like the other bases.
 */
package it.ac19.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

public abstract class AC19FragmentActivity extends FragmentActivity {

	public static final String MY_DEVICEID = "350000000000011,350000000000012,0a1b2c3d4e5f6071";

	public static final int ACTIVITY_RESULT_CREATE = 1;
	public static final int ACTIVITY_RESULT_UPDATE = 2;

	public static final int ACTIVITY_RESULT_GET_FILE = 5;

	/**
	 * A null or empty id from TelephonyManager becomes "". An exception is only logged and leaves
	 * the result null.
	 */
	protected String getImei() {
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
	 * Returns "" when the subclass's package is not found, and "null" when versionName is null.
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
	 * Returns getImei if non-empty. Otherwise it uses ANDROID_ID, unless that is null or one
	 * excluded value. Failing both, it returns "ac" followed by 13 digits, each a Build field's
	 * length modulo 10; for example, a MODEL of "Pixel 5" adds 7.
	 */
	protected String getDeviceIdImei() {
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
	 * Public here, unlike in the other bases, so code outside subclasses can also reach the cached
	 * preferences.
	 */
	public SharedPreferences getSettings() {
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
	 * Picks the first index whose int equals value, or index 1 when there is no match; for
	 * example, with {10,20,30} and a value of 99, index 1 is selected.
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
