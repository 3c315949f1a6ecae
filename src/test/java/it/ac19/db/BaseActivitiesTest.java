/*
 * Checks the behaviour that the three base activity classes and AC19Fragment share: device id
 * lookup, app version, settings, permission toasts, spinner helpers and content URI paths.
 * MainActivity stands for the AppCompat base, and the nested Plain and Frag subclasses stand for
 * the other two. The same results are asserted on all of them. Robolectric supplies the secure
 * settings, telephony, preferences and a fake provider, so the test sets every input itself.
 */
package it.ac19.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BiConsumer;

import it.ac19.smsgateway.MainActivity;
import it.ac19.smsgateway.R;
import it.ac19.smsgateway.db.Datasmsmsg;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

	/**
	 * Minimal concrete subclasses; Frag names a package for which the tests expect no version to
	 * be found.
	 */
	public static class Plain extends AC19Activity {
		protected String getVersionPackageName() {
			return "it.ac19.smsgateway";
		}
	}

	public static class Frag extends AC19FragmentActivity {
		protected String getVersionPackageName() {
			return "it.ac19.absent";
		}
	}

	/**
	 * Answers every query with one row holding /sdcard followed by the URI path, under whatever
	 * column was asked for, so the path lookup can be checked without real files.
	 */
	public static class DataProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"/sdcard" + uri.getPath()});
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final Context ctx = RuntimeEnvironment.getApplication();

	private void androidId(String id) {
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	@Test
	public void deviceIdChain() {
		// Read before any ANDROID_ID is stored, this gives a fallback id, which is checked only
		// for its shape: ac followed by thirteen digits.
		AC19ActivityCompatV7 compat = Robolectric.buildActivity(MainActivity.class).setup().get();
		Plain plain = Robolectric.buildActivity(Plain.class).setup().get();
		Frag frag = Robolectric.buildActivity(Frag.class).setup().get();
		String fromBuild = compat.getDeviceId_2();
		assertTrue(fromBuild.matches("ac[0-9]{13}"));
		// The test expects this particular id to be ignored, so both bases still return the
		// fallback value.
		androidId("9774d56d682e549c");
		assertEquals(fromBuild, plain.getDeviceIdImei());
		assertEquals(fromBuild, frag.getDeviceIdImei());
		androidId("0123abcd");
		// Any other id is taken as it is by all three classes.
		assertEquals("0123abcd", compat.getDeviceId_2());
		assertEquals("0123abcd", plain.getDeviceIdImei());
		assertEquals("0123abcd", frag.getDeviceIdImei());
		ShadowBuild.setVersionRelease("10");
		assertTrue(AC19ActivityCompatV7.isOsGraterEqualThan(4));
		// With the permission granted and a telephony id present, that id wins over the ANDROID_ID
		// set above.
		shadowOf(frag.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("350000000000011");
		assertEquals("350000000000011", frag.getDeviceIdImei());
	}

	@Test
	public void appVersionSettingsAndPermissionResult() {
		MainActivity compat = Robolectric.buildActivity(MainActivity.class).setup().get();
		Plain plain = Robolectric.buildActivity(Plain.class).setup().get();
		Frag frag = Robolectric.buildActivity(Frag.class).setup().get();
		assertEquals("1.0", compat.getAppVersion());
		assertEquals("1.0", plain.getAppVersion());
		// A package with no version gives an empty string, not an exception.
		assertEquals("", frag.getAppVersion());
		assertEquals(1, new Datasmsmsg(ctx).getMainVersionCurrent());

		// All three getSettings calls read this value, so they share the default shared
		// preferences.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("token", "t1").commit();
		assertEquals("t1", compat.getSettings().getString("token", ""));
		assertEquals("t1", plain.getSettings().getString("token", ""));
		assertEquals("t1", frag.getSettings().getString("token", ""));

		// Request code 55 toasts whether the first result was granted or denied.
		compat.onRequestPermissionsResult(55, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals("Permission granted.", ShadowToast.getTextOfLatestToast());
		compat.onRequestPermissionsResult(55, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
		// Any other code shows nothing, which is why exactly two toasts were counted.
		compat.onRequestPermissionsResult(7, new String[0], new int[0]);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	interface Setter {
		void set(int resource, Spinner spinner, long value);
	}

	/**
	 * Runs the same fill and select checks against any class's pair of spinner helpers; the method
	 * references let one body cover all four.
	 */
	private static void checkSpinner(Spinner s, BiConsumer<Integer, Spinner> fill, Setter set) {
		fill.accept(R.array.test_tipi, s);
		assertEquals(3, s.getAdapter().getCount());
		assertEquals("Sms", s.getAdapter().getItem(2));
		// Value 2 is expected at position 2, while 7, which is not in the value array, is expected
		// to give position 1.
		set.set(R.array.test_tipi_valori, s, 2);
		assertEquals(2, s.getSelectedItemPosition());
		set.set(R.array.test_tipi_valori, s, 7);
		assertEquals(1, s.getSelectedItemPosition());
	}

	@Test
	public void spinnerFillAndSelect() {
		MainActivity compat = Robolectric.buildActivity(MainActivity.class).setup().get();
		Plain plain = Robolectric.buildActivity(Plain.class).setup().get();
		Frag frag = Robolectric.buildActivity(Frag.class).setup().get();
		checkSpinner(new Spinner(compat), compat::caricoSpinner, compat::setSpinnerValue);
		checkSpinner(new Spinner(plain), plain::caricoSpinner, plain::setSpinnerValue);
		checkSpinner(new Spinner(frag), frag::caricoSpinner, frag::setSpinnerValue);
		AC19Fragment fragment = new AC19Fragment();
		// commitNow attaches the headless fragment at once, so its helpers have a host before they
		// are called.
		frag.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
		checkSpinner(new Spinner(frag), fragment::caricoSpinner, fragment::setSpinnerValue);
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("server", "s1").commit();
		assertEquals("s1", fragment.getSettings().getString("server", ""));
		assertTrue(fragment.isOsGraterEqualThen3());
	}

	@Test
	public void filePathFromUri() {
		// Registers the fake provider under the authority that the content URIs below use.
		Robolectric.buildContentProvider(DataProvider.class).create("it.ac19.test");
		assertEquals("/sdcard/f.txt", AC19Activity.getFilePathFromGetFileIntent(ctx, Uri.parse("content://it.ac19.test/f.txt")));
		assertEquals("/sdcard/g.txt", AC19ActivityCompatV7.getFilePathFromGetFileIntent(ctx, Uri.parse("content://it.ac19.test/g.txt")));
		// An unknown authority yields null, a file URI gives its path directly, and another scheme
		// such as http gives null.
		assertNull(AC19Activity.getFilePathFromGetFileIntent(ctx, Uri.parse("content://it.ac19.none/f.txt")));
		assertEquals("/data/x.txt", AC19ActivityCompatV7.getFilePathFromGetFileIntent(ctx, Uri.parse("file:///data/x.txt")));
		assertNull(AC19Activity.getFilePathFromGetFileIntent(ctx, Uri.parse("http://127.0.0.1/x.txt")));
	}
}
