/*
 * Tests the example Comune table class and its open helper: saving, lookups by local and remote
 * id, deletion, joins with IMMOBILE, XML export and import, schema creation and upgrade, the query
 * console and bitmap resizing. Each test starts from the reset, which closes the shared connection
 * so that the next Comune reopens the database. Rows are built with the save helper or with raw
 * execSql.
 */
package it.ac19.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import it.ac19.db.DBAdapter;

@RunWith(RobolectricTestRunner.class)
public class ComuneTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void freshDatabase() {
		Comune c = new Comune(ctx);
		c.setOe(null);
		DBAdapter.closeDb();
		c.setDb(null);
	}

	/**
	 * A new object inserts a row and receives its local id.
	 */
	private Comune save(String descrizione, long idR, long tmst) {
		Comune c = new Comune(ctx);
		c.setDescrizione(descrizione);
		c.setId_comuneR(idR);
		c.setLastUpdTmst(tmst);
		assertTrue(c.save().getStatus());
		return c;
	}

	private String descrizioni(Cursor cur) {
		StringBuilder s = new StringBuilder();
		while (cur.moveToNext()) {
			// Collects descrizione values in cursor order, each followed by a semicolon, and
			// closes the cursor.
			s.append(cur.getString(cur.getColumnIndex("descrizione"))).append(';');
		}
		cur.close();
		return s.toString();
	}

	@Test
	public void saveFindFindAllDeleteAndMaxTmst() {
		Comune roma = save(" Roma ", 10, 100);
		Comune milano = save("Milano", 20, 300);
		assertTrue(roma.getId_comune() > 0);
		Comune c = new Comune(ctx);
		c.findByPrimaryKey(roma.getId_comune());
		// Save removes the spaces around the description.
		assertEquals("Roma", c.getDescrizione());
		assertEquals(10, c.getId_comuneR());
		c.findByPrimaryKeyR(20);
		assertEquals(milano.getId_comune(), c.getId_comune());
		c.setLastUpdTmst(200);
		// Saving an object loaded by findByPrimaryKeyR updates that row, lowering Milano's
		// timestamp from 300 to 200.
		assertTrue(c.save().getStatus());
		assertEquals("Milano;Roma;", descrizioni(c.findAll()));
		// findAll is in description order, and the highest timestamp is now Milano's 200, above
		// Roma's 100.
		assertEquals(200, c.getMaxTmst());

		assertTrue(roma.delete().getStatus());
		c.findByPrimaryKey(roma.getId_comune());
		assertEquals(DBAdapter.ST_NEW, c.getDBState());
		assertEquals("Milano;", descrizioni(c.findAll()));
	}

	@Test
	public void findComuniImmobiliGivesTownsThatImmobiliPointAt() {
		save("Roma", 10, 0);
		save("Milano", 20, 0);
		save("Napoli", 30, 0);
		Comune c = new Comune(ctx);
		// The values 30, 10 and 30 can only match id_comuneR, since the three fresh rows get local
		// ids 1 to 3.
		for (int idComune : new int[] {30, 10, 30}) {
			assertTrue(c.execSql("insert into IMMOBILE (id_comune) values (?)", new Object[] {idComune}).getStatus());
		}
		Cursor cur = c.findComuniImmobili();
		assertEquals(2, cur.getCount());
		// Napoli is referenced twice but appears once, and the rows are ordered by description.
		assertEquals("Napoli;Roma;", descrizioni(cur));
	}

	@Test
	public void exportAndImportBringsTheRowsBack() {
		save("Roma", 10, 100);
		Comune c = new Comune(ctx);
		// This row has only the remote id set, to show how missing values survive the round trip.
		assertTrue(c.execSql("insert into COMUNE (id_comuneR) values (?)", new Object[] {20}).getStatus());
		String file = new File(ctx.getCacheDir(), DBAdapter.getBackupFilename(c)).getPath();
		assertTrue(c.exportTable2Xml(file).getStatus());
		c.execSql("delete from COMUNE");
		c.parseXml2Table(file);
		c.findByPrimaryKeyR(10);
		assertEquals("Roma", c.getDescrizione());
		assertEquals(100, c.getLastUpdTmst());
		c.findByPrimaryKeyR(20);
		assertEquals(DBAdapter.ST_EDIT, c.getDBState());
		// Its null fields come back as an empty description and a zero timestamp.
		assertEquals("", c.getDescrizione());
		assertEquals(0, c.getLastUpdTmst());
	}

	@Test
	public void schemaIsCreatedAtVersion4AndAnOlderOneUpgraded() {
		Comune c = new Comune(ctx);
		// A new database is created directly at version 4 and already has the IMMOBILE table.
		assertEquals(4, c.getDb().getVersion());
		assertEquals(0, c.getDb().rawQuery("select * from IMMOBILE", null).getCount());
		// Drops the held connection so that the next Comune opens the file rebuilt below.
		freshDatabase();
		ctx.deleteDatabase("AC19_EXAMPLE");

		SQLiteDatabase old = ctx.openOrCreateDatabase("AC19_EXAMPLE", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE COMUNE (id_comune INTEGER PRIMARY KEY AUTOINCREMENT, descrizione TEXT,"
				+ " lastUpdTmst INTEGER, id_comuneR INTEGER)");
		old.execSQL("insert into COMUNE (descrizione, id_comuneR) values ('Roma', 10)");
		old.setVersion(1);
		old.close();
		// Opening the version 1 file runs the upgrade, which adds the test and one columns and
		// keeps the existing row.
		c = new Comune(ctx);
		assertEquals(4, c.getDb().getVersion());
		Cursor cur = c.getDb().rawQuery("select descrizione, test, one from COMUNE", null);
		assertEquals("Roma;", descrizioni(cur));

		// A failed step leaves the version as it was, so the upgrade runs again at the next open.
		freshDatabase();
		ctx.deleteDatabase("AC19_EXAMPLE");
		old = ctx.openOrCreateDatabase("AC19_EXAMPLE", Context.MODE_PRIVATE, null);
		// This version 1 file has no COMUNE table, so the upgrade fails.
		old.setVersion(1);
		old.close();
		try {
			new Comune(ctx).getDb();
			fail();
		} catch (SQLiteException expected) {
		}
		old = ctx.openOrCreateDatabase("AC19_EXAMPLE", Context.MODE_PRIVATE, null);
		assertEquals(1, old.getVersion());
		old.close();
	}

	@Test
	public void queryConsoleGivesRowsOrTheError() {
		save("Roma", 10, 0);
		_ExampleOpenHelper helper = (_ExampleOpenHelper) new Comune(ctx).getOpenHelper();
		// Index 0 holds the result cursor; on an error it is null and index 1 holds a cursor with
		// the error text.
		ArrayList<Cursor> ok = helper.getData("select descrizione from COMUNE");
		assertEquals("Roma", ok.get(0).getString(0));
		ArrayList<Cursor> bad = helper.getData("select nessuna from COMUNE");
		assertNull(bad.get(0));
		bad.get(1).moveToFirst();
		assertTrue(bad.get(1).getString(0).contains("no such column"));
	}

	@Test
	public void resizeKeepsAspectRatioAndAbsentPackageHasNoVersion() throws Exception {
		Bitmap b = _ExampleAdapter.resizeBitmapWidth(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), 400);
		// Scaling 800 by 600 to width 400 keeps the 4:3 ratio and gives a height of 300.
		assertEquals(400, b.getWidth());
		assertEquals(300, b.getHeight());
		// Scaling 300 by 200 to width 200 gives 133.3, kept as 133.
		assertEquals(133, _ExampleAdapter.resizeBitmapWidth(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), 200).getHeight());
		// Comune reports -1 here, unlike the 1 that Datasmsmsg reports.
		assertEquals(-1, new Comune(ctx).getMainVersionCurrent());
	}
}
