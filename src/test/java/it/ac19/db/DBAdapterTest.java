/*
 * Drives the DBAdapter base through the DATASMSMSG table: raw SQL helpers, record lookup states,
 * HTTP fetches from a loopback server, assets and the static formatters. Before each test the
 * shared connection is closed through the static closeDb and the cached objects are cleared, so
 * every test opens its own empty database. Rows are written with execSql and read back through the
 * query helpers.
 */
package it.ac19.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.Time;
import java.util.TimeZone;

import it.ac19.smsgateway.db.Datasmsmsg;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private Datasmsmsg d;

	@Before
	public void freshDatabase() {
		d = new Datasmsmsg(ctx);
		d.setOe(null);
		DBAdapter.closeDb();
		d.setDb(null);
	}

	private void insert(String cellulare, long tmst) {
		assertTrue(d.execSql("insert into DATASMSMSG (cellulare, tmstInvio) values (?, ?)", new Object[] {cellulare, tmst}).getStatus());
	}

	@Test
	public void queryHelpers() {
		String sql = "select cellulare, tmstInvio from DATASMSMSG";
		// With no rows, the dump ends in No records found instead of a count.
		assertTrue(d.getAllRecords(sql).endsWith("No records found"));
		insert("111", 5);
		insert("222", 7);
		String dump = d.getAllRecords(sql);
		// The header and each row list their values, each followed by a pipe and a space, and then
		// a newline.
		assertTrue(dump.contains("cellulare | tmstInvio | \n"));
		assertTrue(dump.contains("111 | 5 | \n222 | 7 | \n"));
		assertTrue(dump.endsWith("Tot Record: 2"));
		assertEquals(7.0, d.getMax("select max(tmstInvio) as _max from DATASMSMSG"), 0);
		// The two inserted tmstInvio values, 5 and 7, sum to 12.
		assertEquals(12.0, d.getTot("select sum(tmstInvio) as _tot from DATASMSMSG"), 0);
		// No row at all gives 0.0 rather than an error.
		assertEquals(0.0, d.getMax("select tmstInvio as _max from DATASMSMSG where 1=0"), 0);

		ResParm bad = d.execSql("update NOTABLE set a=1");
		assertFalse(bad.getStatus());
		// Failures are reported in the result rather than thrown, with the database error after
		// this prefix.
		assertTrue(bad.getMsg().startsWith("Save Exception: "));
		assertFalse(d.execSql("insert into NOTABLE values (?)", new Object[] {1}).getStatus());
		assertTrue(d.execSql("update DATASMSMSG set flgStato=9").getStatus());
		d.update("update DATASMSMSG set tmstInvio=8 where cellulare='111'");
		assertEquals(8.0, d.getMax("select max(tmstInvio) as _max from DATASMSMSG"), 0);

		d.findFirstRecord("select * from DATASMSMSG where cellulare=?", new String[] {"222"});
		// A match loads the row's fields into this object and marks it for editing; no match
		// leaves it in the new state.
		assertEquals(DBAdapter.ST_EDIT, d.getDBState());
		assertEquals(7, d.getTmstInvio());
		assertEquals(9, d.getFlgStato());
		d.findFirstRecord("select * from DATASMSMSG where cellulare=?", new String[] {"999"});
		assertEquals(DBAdapter.ST_NEW, d.getDBState());

		d.delete(" where cellulare='111'");
		Vectumerator vec = d.findRowsVec("select * from DATASMSMSG where tmstInvio>?", new String[] {"0"});
		assertEquals(1, vec.size());
		assertEquals("222", ((Datasmsmsg) vec.nextElement()).getCellulare());
		assertTrue(d.cursorToVec(null).isEmpty());
	}

	@Test
	public void httpAndJsonFromALoopbackServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The /cut path sends a JSON array that ends early and is broken by a newline; every
			// other path sends a whole array.
			byte[] body = (ex.getRequestURI().getPath().equals("/cut") ? "[{\"a\":1},\n{\"b\":2" : "[{\"a\":1}]").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The newline is gone from the returned text, so lines are joined without a separator.
			assertEquals("[{\"a\":1},{\"b\":2", d.getResponseFromUrl(base + "/cut"));
			JSONArray cut = d.getJSONArrayFromUrl(base + "/cut");
			// Even the cut text is expected to yield both objects.
			assertEquals(2, cut.length());
			assertEquals(2, cut.getJSONObject(1).getInt("b"));
			assertEquals(1, d.getJSONArrayFromUrl(base + "/whole").getJSONObject(0).getInt("a"));
			server.stop(0);
			// Once the server is stopped, the text fetch gives an empty string and the JSON fetch
			// gives null.
			assertEquals("", d.getResponseFromUrl(base + "/cut"));
			assertNull(d.getJSONArrayFromUrl(base + "/cut"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void assets() throws Exception {
		// Asset lines are joined without their line breaks, whereas the copy below keeps them.
		assertEquals("riga unoriga due", d.getContentFromAsset("dati/sample.txt"));
		assertNull(DBAdapter.getContentFromAsset(ctx, "dati/absent.txt"));
		File target = new File(ctx.getCacheDir(), "copia");
		d.copyAssetToTarget("dati/sample.txt", target.getPath());
		// The copy lands in the target folder under the asset's file name alone, without the dati
		// folder.
		assertEquals("riga uno\nriga due\n", new String(Files.readAllBytes(new File(target, "sample.txt").toPath()), StandardCharsets.UTF_8));
		d.copyAssetToTarget("nota.txt", target.getPath());
		assertTrue(new File(target, "nota.txt").exists());
	}

	@Test
	public void dateTimeAndTextHelpers() {
		assertEquals("2026-03-05", DBAdapter.formatDate(Date.valueOf("2026-03-05")));
		// 82,800,000 ms is 23 hours, so the elapsed time is 2 days and 1 hour; the expected 3
		// shows that whole calendar days are counted.
		assertEquals(3, DBAdapter.getDateDiff(new Date(Date.valueOf("2026-03-05").getTime() + 82800000L), Date.valueOf("2026-03-08")));
		assertEquals(0, DBAdapter.getDateDiff(null, Date.valueOf("2026-03-08")));
		TimeZone zone = TimeZone.getDefault();
		try {
			// Clocks go forward on 2026-03-29 in Rome: that day has 23 hours.
			TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
			// From 28 to 30 March is only 47 hours in this zone, yet two days are expected.
			assertEquals(2, DBAdapter.getDateDiff(Date.valueOf("2026-03-28"), Date.valueOf("2026-03-30")));
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals("09:05", DBAdapter.formatTime(Time.valueOf("09:05:59")));
		assertEquals("01:02:05", DBAdapter.formatSecs(3725));
		// 360,000 s is 100 hours, and the hours do not wrap at 24.
		assertEquals("100:00:00", DBAdapter.formatSecs(360000));
		assertEquals(Color.WHITE, DBAdapter.getFontColorForBackgroundColor(Color.BLUE));
		assertEquals(Color.BLACK, DBAdapter.getFontColorForBackgroundColor(Color.YELLOW));
		assertEquals("l''amico''", DBAdapter.prepareSqlString("l'amico'"));
		assertEquals("DATASMSMSG", DBAdapter.getTableBeanName(d));
		assertEquals("datasmsmsgDb.xml", DBAdapter.getBackupFilename(d));
	}

	@Test
	public void cursorAdapterItemIdComesFromTheNamedColumnAtEachPosition() {
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "codice"});
		cursor.addRow(new Object[] {1, 10});
		cursor.addRow(new Object[] {2, 20});
		AC19CursorAdapter adapter = new AC19CursorAdapter(ctx, android.R.layout.simple_list_item_1, cursor,
				new String[] {"codice"}, new int[] {android.R.id.text1}, " codice ");
		cursor.moveToLast();
		// Ids come from the row at the given position, not from where moveToLast left the cursor,
		// even though the column name is given with spaces around it.
		assertEquals(10, adapter.getItemId(0));
		assertEquals(20, adapter.getItemId(1));
		adapter.setIdColumn(null);
		// With no id column, the _id value is used.
		assertEquals(1, adapter.getItemId(0));
	}
}
