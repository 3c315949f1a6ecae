/*
 * Runs the real launcher activity under Robolectric to check the home list and the trip to the
 * settings screen and back. Each test first resets the shared database connection and saves rows
 * through Datasmsmsg. It then builds the activity, so the home fragment's onResume reads those
 * rows, and finds views by id on the activity.
 */
package it.ac19.smsgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import it.ac19.db.DBAdapter;
import it.ac19.smsgateway.db.Datasmsmsg;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void freshDatabase() {
		Datasmsmsg d = new Datasmsmsg(RuntimeEnvironment.getApplication());
		d.setOe(null);
		DBAdapter.closeDb();
		d.setDb(null);
	}

	private void saveMessage(String cellulare, String testo, long tmstInvio) {
		Datasmsmsg d = new Datasmsmsg(RuntimeEnvironment.getApplication());
		d.setCellulare(cellulare);
		d.setTestoMessaggio(testo);
		// The type decides the label that the list shows before the text.
		d.setFlgTipo(Datasmsmsg.TIPO_MESSAGGIO_RD_SMS);
		d.setTmstInvio(tmstInvio);
		assertTrue(d.save().getStatus());
	}

	private String text(ListView list, int position, int id) {
		// Asks the adapter for a fresh row view, with no recycled view, and reads one TextView
		// from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void homeListsSavedMessagesNewestFirst() {
		saveMessage("3331111111", "primo", 1000L);
		saveMessage("3332222222", "secondo", 2000L);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listViewSms);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("3332222222", text(list, 0, R.id.txtCellulare));
		// The message column shows the type label, a colon and the text.
		assertEquals("Sms: secondo", text(list, 0, R.id.txtMessaggio));
		// The status column joins the label for state 0 with tmstInvio formatted in the default
		// time zone.
		assertEquals(new Datasmsmsg(activity).getStato(0) + ": " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(2000L)),
				text(list, 0, R.id.txtStato));
		assertEquals("3331111111", text(list, 1, R.id.txtCellulare));
	}

	@Test
	public void emptyTableGivesEmptyListAndResumeReadsAgain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.listViewSms);
		// An empty table still gets an adapter, which has no rows.
		assertEquals(0, list.getAdapter().getCount());
		saveMessage("3331111111", "nuovo", 1000L);
		// Pause and resume rerun onResume, which sets a new adapter on the same ListView, so the
		// count now includes the new row.
		controller.pause().resume();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void menuItemOpensSettingsAndBackReturnsHome() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "abcdef0123456789");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("server", "http://127.0.0.1:8080").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		// The fragment transaction is committed asynchronously, so the main looper must run before
		// the settings views exist.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("abcdef0123456789", ((TextView) activity.findViewById(R.id.txtDeviceId)).getText().toString());
		assertEquals("http://127.0.0.1:8080", ((TextView) activity.findViewById(R.id.txtServer)).getText().toString());
		// The token was never saved, so it shows empty.
		assertEquals("", ((TextView) activity.findViewById(R.id.txtToken)).getText().toString());
		activity.onBackPressed();
		// Popping the back stack also runs on the looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.listViewSms));
		// The settings views are gone once the home screen is back.
		assertEquals(null, activity.findViewById(R.id.txtServer));
	}
}
