/*
 * Exercises the file, zip and keyboard helpers of AC19Utility against real files in a per-test
 * temporary folder and against a Robolectric activity. Each test builds its input tree with the
 * write helper, runs the helper under test and reads the results back as UTF-8 text. Only the
 * contents and presence of files are checked.
 */
package it.ac19.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AC19UtilityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String text) throws Exception {
		// Creates any missing parent folders, so nested paths such as img/x/c.txt can be written
		// in one call.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void zipDirThenUnzipRoundTrip() throws Exception {
		File src = tmp.newFolder("src");
		write(new File(src, "a.txt"), "A");
		write(new File(src, "img/x/c.txt"), "C");
		String zip = new File(tmp.getRoot(), "out.zip").getPath();
		assertTrue(AC19Utility.zipDir(src, zip, false));
		File dest = new File(tmp.getRoot(), "dest");
		// unzip recreates the nested img/x folder inside a destination that does not exist yet.
		assertTrue(AC19Utility.unzip(zip, dest.getPath()));
		assertEquals("A", read(new File(dest, "a.txt")));
		assertEquals("C", read(new File(dest, "img/x/c.txt")));
		// unzipOld makes no folder for a file entry, and "old" does not exist yet.
		assertFalse(AC19Utility.unzipOld(zip, new File(tmp.getRoot(), "old").getPath()));
		// A missing archive gives false, not an exception.
		assertFalse(AC19Utility.unzip(new File(tmp.getRoot(), "absent.zip").getPath(), dest.getPath()));
		// A file in a sub-folder that cannot be read fails the whole zip.
		Files.createSymbolicLink(new File(src, "img/x/gone.txt").toPath(), new File(tmp.getRoot(), "absent").toPath());
		assertFalse(AC19Utility.zipDir(src, zip, false));
	}

	@Test
	public void unzipSkipsEntriesLeavingTheFolder() throws Exception {
		File zip = new File(tmp.getRoot(), "evil.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// This entry name resolves to in/evil.txt, one level above the destination in/dest.
			out.putNextEntry(new ZipEntry("../evil.txt"));
			out.write('E');
			out.putNextEntry(new ZipEntry("ok/good.txt"));
			out.write('G');
		}
		File dest = new File(tmp.getRoot(), "in/dest");
		AC19Utility.unzip(zip.getPath(), dest.getPath());
		assertFalse(new File(tmp.getRoot(), "in/evil.txt").exists());
		// The later harmless entry is still written, so skipping one entry does not stop the
		// extraction.
		assertEquals("G", read(new File(dest, "ok/good.txt")));
	}

	@Test
	public void copyDeleteAndSave() throws Exception {
		File src = tmp.newFolder("src");
		write(new File(src, "a.txt"), "A");
		write(new File(src, "sub/b.txt"), "B");
		File copy = new File(tmp.getRoot(), "copy/deep");
		// copyDir creates both missing levels of copy/deep.
		AC19Utility.copyDir(src.getPath(), copy.getPath());
		assertEquals("B", read(new File(copy, "sub/b.txt")));
		// An existing target file is overwritten, not appended to.
		AC19Utility.copyFile(new File(src, "a.txt").getPath(), new File(copy, "sub/b.txt").getPath());
		assertEquals("A", read(new File(copy, "sub/b.txt")));
		// With a missing source, the File overload creates no target.
		AC19Utility.copyFile(new File(src, "absent"), new File(copy, "c.txt"));
		assertFalse(new File(copy, "c.txt").exists());

		// Without the root, plain files go and a folder with a sub-folder stays.
		assertTrue(AC19Utility.deleteDir(copy, false));
		assertFalse(new File(copy, "a.txt").exists());
		assertTrue(new File(copy, "sub/b.txt").exists());
		// sub holds only a plain file, and this time the folder itself is expected to be removed
		// as well.
		assertTrue(AC19Utility.deleteDir(new File(copy, "sub"), false));
		assertFalse(new File(copy, "sub").exists());
		// With the root flag true, the whole tree and the folder itself go.
		assertTrue(AC19Utility.deleteDir(src, true));
		assertFalse(src.exists());

		File saved = new File(tmp.getRoot(), "saved.txt");
		AC19Utility.saveInputStream(new ByteArrayInputStream("dati".getBytes(StandardCharsets.UTF_8)), saved.getPath());
		assertEquals("dati", read(saved));
	}

	@Test
	public void softKeyboardShowAndHide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		activity.setContentView(edit);
		// The EditText is attached and focused first because showing the keyboard targets that
		// view.
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		AC19Utility.showSoftKeyboard(activity, edit);
		// Robolectric's shadow input method manager records the visible state, so no real keyboard
		// is needed.
		assertTrue(shadowOf(imm).isSoftInputVisible());
		AC19Utility.hideSoftKeyboard(activity);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
