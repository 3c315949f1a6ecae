/*
 * Exercises the Datasmsmsg table on a Robolectric database: finders, queue queries, labels, schema
 * upgrade, query console and XML round trip. Rows are inserted through the save() helper, whose
 * text is derived from the number, or through raw SQL, and list calls are expected to return them
 * newest first.
 */
package it.ac19.smsgateway.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import it.ac19.db.DBAdapter;

@RunWith(RobolectricTestRunner.class)
public class DatasmsmsgTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void freshDatabase() {
		// Closes DBAdapter's database and clears the handles reachable through a throwaway
		// Datasmsmsg, so each test opens its database again.
		Datasmsmsg d = new Datasmsmsg(ctx);
		d.setOe(null);
		DBAdapter.closeDb();
		d.setDb(null);
	}

	private Datasmsmsg save(String cellulare, long tipo, long stato) {
		Datasmsmsg d = new Datasmsmsg(ctx);
		d.setCellulare(cellulare);
		d.setTestoMessaggio("testo " + cellulare);
		d.setFlgTipo(tipo);
		d.setFlgStato(stato);
		assertTrue(d.save().getStatus());
		return d;
	}

	@Test
	public void saveFindUpdateListAndDeleteAll() {
		// The number is saved padded with spaces; the lookup below expects it back trimmed.
		Datasmsmsg d = save(" 3331111111 ", Datasmsmsg.TIPO_MESSAGGIO_RD_SMS, Datasmsmsg.FLG_STATO_DA_INVIARE);
		long id = d.getId_datasmsmsg();
		assertTrue(id > 0);
		d.setFlgStato(Datasmsmsg.FLG_STATO_INVIATO);
		// Saving again once the object holds an id updates that row: after one more save the count
		// below is two, not three.
		assertEquals("save ok", d.save().getMsg());

		Datasmsmsg found = new Datasmsmsg(ctx);
		found.findByPrimaryKey(id);
		assertEquals(DBAdapter.ST_EDIT, found.getDBState());
		assertEquals("3331111111", found.getCellulare());
		assertEquals(Datasmsmsg.FLG_STATO_INVIATO, found.getFlgStato());
		// A key with no row is expected to leave the object in ST_NEW with its fields reset, here
		// an empty number.
		found.findByPrimaryKey(id + 100);
		assertEquals(DBAdapter.ST_NEW, found.getDBState());
		assertEquals("", found.getCellulare());

		long id2 = save("3332222222", Datasmsmsg.TIPO_MESSAGGIO_RD_WHATSAPP, 0).getId_datasmsmsg();
		assertEquals(2, d.findAllVec().size());
		Datasmsmsg[] all = d.getArray();
		assertEquals(2, all.length);
		// The later id2 comes before id.
		assertEquals(id2, all[0].getId_datasmsmsg());
		assertEquals(id, all[1].getId_datasmsmsg());

		d.deleteAll();
		assertEquals(0, d.getArray().length);
	}

	@Test
	public void queuesSelectByStateAndType() {
		long sms = save("1", Datasmsmsg.TIPO_MESSAGGIO_RD_SMS, Datasmsmsg.FLG_STATO_DA_INVIARE).getId_datasmsmsg();
		save("2", Datasmsmsg.TIPO_MESSAGGIO_RD_SMS, Datasmsmsg.FLG_STATO_INVIATO);
		save("3", Datasmsmsg.TIPO_MESSAGGIO_RD_SMS, Datasmsmsg.FLG_STATO_REGISTRATO);
		save("4", Datasmsmsg.TIPO_MESSAGGIO_RD_WHATSAPP, Datasmsmsg.FLG_STATO_DA_INVIARE);
		save("5", Datasmsmsg.TIPO_MESSAGGIO_NOTIFICA, Datasmsmsg.FLG_STATO_DA_INVIARE);
		save("6", Datasmsmsg.TIPO_MESSAGGIO_RD_WHATSAPP, Datasmsmsg.FLG_STATO_MESSAGGIO_GENERICO);
		Datasmsmsg d = new Datasmsmsg(ctx);
		// This raw insert leaves flgStato NULL, yet the row is expected first in the SMS queue,
		// ahead of row 1.
		assertTrue(d.execSql("insert into DATASMSMSG (cellulare, flgTipo) values (?, ?)", new Object[] {"7", 2}).getStatus());

		// Of the seven rows only 7 and 1 are SMS to send; 2 and 3 are sent or registered, and 4 to
		// 6 have other types.
		List<Object> smsQueue = d.findVecSmsDaInviare();
		assertEquals(2, smsQueue.size());
		assertEquals("7", ((Datasmsmsg) smsQueue.get(0)).getCellulare());
		assertEquals(sms, ((Datasmsmsg) smsQueue.get(1)).getId_datasmsmsg());
		assertEquals(1, d.findVecWaDaInviare().size());
		assertEquals("4", ((Datasmsmsg) d.findVecWaDaInviare().get(0)).getCellulare());
		// Only row 2, an SMS already sent, awaits registration; row 3 is registered and row 6
		// holds the generic state.
		assertEquals(1, d.findVecDaRegistrare().size());
		assertEquals("2", ((Datasmsmsg) d.findVecDaRegistrare().get(0)).getCellulare());
	}

	@Test
	public void labels() {
		assertEquals("Da Inviare", Datasmsmsg.getStato(Datasmsmsg.FLG_STATO_DA_INVIARE));
		assertEquals("Inviato", Datasmsmsg.getStato(Datasmsmsg.FLG_STATO_INVIATO));
		assertEquals("Inviato e registrato", Datasmsmsg.getStato(Datasmsmsg.FLG_STATO_REGISTRATO));
		assertEquals("Notifica", Datasmsmsg.getStato(Datasmsmsg.FLG_STATO_MESSAGGIO_GENERICO));
		assertEquals("??", Datasmsmsg.getStato(5));
		assertEquals("Tutti", Datasmsmsg.getTipo(Datasmsmsg.TIPO_MESSAGGIO_TUTTI));
		assertEquals("Notifica", Datasmsmsg.getTipo(Datasmsmsg.TIPO_MESSAGGIO_NOTIFICA));
		assertEquals("WA TEST", Datasmsmsg.getTipo(Datasmsmsg.TIPO_MESSAGGIO_RD_WHATSAPP));
		assertEquals("??", Datasmsmsg.getTipo(Datasmsmsg.TIPO_MESSAGGIO_REMOTE_DEVICE));

		Datasmsmsg d = new Datasmsmsg(ctx);
		d.setFlgTipo(Datasmsmsg.TIPO_MESSAGGIO_RD_SMS);
		d.setTestoMessaggio(" ciao ");
		// The description is the text trimmed, after an Sms: prefix for this type.
		assertEquals("Sms: ciao", d.getDescrizione());
		assertEquals("Da Inviare", d.getStato());
		d.setFlgStato(Datasmsmsg.FLG_STATO_INVIATO);
		d.setTmstInvio(1700000000000L);
		// Once sent, the state adds the send time. Both sides format in the default time zone, so
		// the result is the same wherever the test runs.
		assertEquals("Inviato: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L)), d.getStato());
	}

	@Test
	public void createsVersion2AndUpgradesAVersion1DatabaseKeepingRows() {
		// Builds by hand a version 1 file under the name the helper opens, with a table lacking
		// the flgTipo column.
		SQLiteDatabase old = ctx.openOrCreateDatabase("ABL_SMSGW", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE DATASMSMSG ( id_datasmsmsg INTEGER PRIMARY KEY AUTOINCREMENT, cellulare TEXT,"
				+ " testNumber TEXT, testoMessaggio TEXT, id_codaMessaggi INTEGER, flgStato INTEGER, tmstInvio INTEGER)");
		old.execSQL("insert into DATASMSMSG (cellulare, flgStato) values ('333', 0)");
		old.setVersion(1);
		old.close();

		Datasmsmsg d = new Datasmsmsg(ctx);
		// Opening through Datasmsmsg must move the file to version 2 and keep the old row; the
		// save below then sets flgTipo.
		assertEquals(2, d.getDb().getVersion());
		Datasmsmsg[] rows = d.getArray();
		assertEquals(1, rows.length);
		assertEquals("333", rows[0].getCellulare());
		d.setFlgTipo(Datasmsmsg.TIPO_MESSAGGIO_RD_SMS);
		assertTrue(d.save().getStatus());
		assertEquals(1, d.findVecSmsDaInviare().size());
	}

	@Test
	public void queryConsoleGivesRowsOrTheError() {
		save("1", Datasmsmsg.TIPO_MESSAGGIO_RD_SMS, 0);
		_SmsGatewayOpenHelper helper = (_SmsGatewayOpenHelper) new Datasmsmsg(ctx).getOpenHelper();
		ArrayList<Cursor> ok = helper.getData("select cellulare from DATASMSMSG");
		// No moveToFirst is needed here: the rows cursor is expected to be on its first row
		// already.
		assertEquals("1", ok.get(0).getString(0));
		ok.get(1).moveToFirst();
		// The second cursor holds the status in a column named mesage.
		assertEquals("Success", ok.get(1).getString(ok.get(1).getColumnIndex("mesage")));
		// A query with no rows gives null in place of the rows cursor, as the error below does,
		// where the message carries SQLite's text.
		assertNull(helper.getData("select * from DATASMSMSG where 1=0").get(0));
		ArrayList<Cursor> bad = helper.getData("select * from NOTABLE");
		assertNull(bad.get(0));
		bad.get(1).moveToFirst();
		assertTrue(bad.get(1).getString(0).contains("no such table"));
	}

	@Test
	public void exportsToXmlAndImportsBackWithProgress() {
		// The oldest row holds NULL columns, exported as the text "null"; it is imported last.
		assertTrue(new Datasmsmsg(ctx).execSql("insert into DATASMSMSG (cellulare) values (?)", new Object[] {"333"}).getStatus());
		Datasmsmsg d = save("3331111111", Datasmsmsg.TIPO_MESSAGGIO_RD_WHATSAPP, Datasmsmsg.FLG_STATO_INVIATO);
		d.setTmstInvio(1234L);
		d.setTestNumber("999");
		d.save();
		save("3332222222", Datasmsmsg.TIPO_MESSAGGIO_RD_SMS, 0);
		String file = new File(ctx.getCacheDir(), "datasmsmsg.xml").getPath();
		assertTrue(d.exportTable2Xml(file).getStatus());
		// Exporting into a directory that does not exist reports failure.
		assertFalse(d.exportTable2Xml(new File(ctx.getCacheDir(), "manca/datasmsmsg.xml").getPath()).getStatus());
		d.deleteAll();

		List<String> msgs = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), m -> msgs.add(m.what + ":" + m.getData().getString("msg")));
		d.parseXml2Table(file, handler);
		// Delivers the progress posted to the main looper before it is checked: the first step has
		// what 1, the last is 9 with 100 %.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(msgs.get(0).startsWith("1:"));
		assertEquals("9:100 %", msgs.get(msgs.size() - 1));

		Datasmsmsg[] rows = d.getArray();
		assertEquals(3, rows.length);
		// The export is newest first, so the import inserts the rows in reverse.
		assertEquals("3332222222", rows[2].getCellulare());
		assertEquals("3331111111", rows[1].getCellulare());
		assertEquals("testo 3331111111", rows[1].getTestoMessaggio());
		assertEquals("999", rows[1].getTestNumber());
		assertEquals(Datasmsmsg.TIPO_MESSAGGIO_RD_WHATSAPP, rows[1].getFlgTipo());
		assertEquals(Datasmsmsg.FLG_STATO_INVIATO, rows[1].getFlgStato());
		assertEquals(1234L, rows[1].getTmstInvio());
		assertEquals("333", rows[0].getCellulare());
		// Those NULLs come back as empty text and zero, not as the word null.
		assertEquals("", rows[0].getTestNumber());
		assertEquals(0L, rows[0].getTmstInvio());
	}
}
