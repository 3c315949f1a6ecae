/*
 * Static helpers for file-system work and the Android soft keyboard: recursive delete, copy, zip
 * and unzip of directory trees, and saving a stream to a file. The public zipDir opens one
 * ZipOutputStream and hands it to a private recursive zipDir, which walks the tree and writes one
 * entry per file. Both unzip methods check each entry's target with isInsideDir before writing.
 * The zip, unzip and delete methods report failure through a boolean result, and most stream
 * cleanup goes through the shared close helper in finally blocks. The copy methods propagate
 * IOException instead.
 */
package it.ac19.db;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class AC19Utility {
	/**
	 * When includeRootDir is true, this delegates to the recursive deleteDir. Otherwise it deletes
	 * only the plain files directly inside fsys. Sub-directories and their contents are left
	 * untouched.
	 */
	public static boolean deleteDir(File fsys, boolean includeRootDir) {
		boolean result = true;
		if (includeRootDir)
			result = deleteDir(fsys);
		else {
			// Listing the content
			boolean isEmpty = true;
			if (fsys.isDirectory()) {
				String[] filePaths = fsys.list();
				if (filePaths.length > 0) {
					result = true;
					isEmpty = true;
					// The loop stops at the first file that fails to delete, so later files stay
					// on disk and the result is false.
					for (int i = 0; result && i < filePaths.length; i++) {
						File aSubFile = new File(fsys, filePaths[i]);
						if (aSubFile.isFile()) {
							if (result && aSubFile.delete())
								result = true;
							else
								result = false;
						} else {
							// Finding any sub-directory marks the root as not empty, so the final
							// fsys.delete is skipped.
							isEmpty = false;
						}
					}
				} else
					isEmpty = true;
			} else
				isEmpty = true;
			// Only plain files were deleted; the root dir is removed only
			// when no sub-directory was found.
			if (result && isEmpty)
				result = fsys.delete();
		}
		return result;
	}

	public static final void copyFile(String sourceFile, String destFile) throws IOException {
		File f1 = new File(sourceFile);
		File f2 = new File(destFile);
		copyFile(f1, f2);
	}

	/**
	 * Each child of source is zipped with an empty parent path, so entry names start below source.
	 * For example, source/sub/a.txt is stored as /sub/a.txt, or under its absolute path when
	 * useParentPath is set. A source that is not a directory writes nothing and returns true.
	 */
	public static boolean zipDir(File source, String destination,
			boolean useParentPath) {
		boolean result = true;
		if (source.isDirectory()) {
			FileOutputStream dest = null;
			try {
				dest = new FileOutputStream(destination);
				ZipOutputStream out = new ZipOutputStream(dest);
				File[] files = source.listFiles();
				for (int i = 0; i < files.length; i++) {
					result = zipDir(files[i], out, useParentPath, "");
					// Zipping stops at the first child that fails, and the archive is still
					// closed.
					if (!result)
						break;
				}
				out.close();

			} catch (Exception e) {
				result = false;
			} finally {
				close(dest);
			}
		}
		if (result)
			Log.d("ZipDir", source.getName());
		else
			Log.d("ZipDir", "Error zipping " + source.getName() + " on file "
					+ destination);
		return result;
	}

	public static boolean unzip(String sourceFile, String destDir) {
		boolean retResult = true;

		// The trailing slash lets destDir + entry name form a path without a separator check per
		// entry.
		if (!destDir.endsWith("/"))
			destDir = destDir + "/";

		ZipInputStream zi = null;
		BufferedOutputStream bufout = null;
		try {
			FileInputStream fi = new FileInputStream(sourceFile);
			zi = new ZipInputStream(fi);
			ZipEntry entry;
			String out;
			while ((entry = zi.getNextEntry()) != null) {
				out = destDir + entry.getName();
				// An entry whose canonical target falls outside destDir, such as a name containing
				// ../, is logged and skipped rather than written.
				if (!isInsideDir(destDir, out)) {
					Log.w("Decompress", "Skipping entry " + entry.getName());
					continue;
				}
				if (entry.isDirectory()) {
					File f = new File(out);
					if (!f.isDirectory())
						f.mkdirs();
				} else {
					// The parent directory is taken up to the last "/" of the target path and
					// created first, so nested file entries work even without directory entries.
					String subDirs = out.substring(0, out.lastIndexOf("/"));
					File f = new File(subDirs);
					if (!f.exists())
						f.mkdirs();
					FileOutputStream file = new FileOutputStream(out);
					BufferedInputStream bufin = new BufferedInputStream(zi);
					bufout = new BufferedOutputStream(file);
					int c;
					byte[] buf = new byte[1024];
					// bufin reads from zi, which returns -1 at the end of the current entry. Each
					// loop therefore copies exactly one entry.
					while ((c = bufin.read(buf, 0, 1024)) >= 0) {
						bufout.write(buf, 0, c);
					}

					zi.closeEntry();
					bufout.close();
				}
			}
			zi.close();
		} catch (Exception e) {
			Log.e("Decompress", "unzip", e);
			retResult = false;
		} finally {
			close(bufout);
			close(zi);
		}
		return retResult;
	}

    /**
     * Uses the same destDir normalisation and isInsideDir skip as unzip, but copies one byte per
     * read and returns false on any exception without logging.
     */
    public static boolean unzipOld(String sourceFile, String destDir) {
        boolean retResult = true;

        if (!destDir.endsWith("/"))
                destDir = destDir + "/";

		ZipInputStream zi = null;
		FileOutputStream file = null;
		try {
			FileInputStream fi = new FileInputStream(sourceFile);
			zi = new ZipInputStream(fi);
			ZipEntry mine = null;

			while ((mine = zi.getNextEntry()) != null) {
				if (!isInsideDir(destDir, destDir + mine.getName()))
					continue;
				if (mine.isDirectory()) {
					// if it is a directory then create a new one in the
					// filesystem
					File f = new File(destDir + mine.getName());
					if (!f.isDirectory())
						f.mkdirs();
				} else {
					file = new FileOutputStream(destDir
							+ mine.getName());
					int chr;
					while ((chr = zi.read()) != -1)
						file.write(chr);
					zi.closeEntry();
					file.close();
				}
			}
			zi.close();
		} catch (Exception e) {
			retResult = false;
		} finally {
			close(file);
			close(zi);
		}
		return retResult;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
	 * so that /data/out2 is not taken as inside /data/out, while /data/out itself and /data/out/x
	 * are.
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Deletes fsys together with all files and sub-directories under it.
	 * Returns true if all deletions were successful. If any delete fails, the
	 * method exits with "false" without trying the remaining files.
	 */
	public static boolean deleteDir(File fsys) {
		boolean result = true;

		if (fsys.isDirectory()) {
			String[] children = fsys.list();
			if (children.length > 0) {
				result = true;
				for (int i = 0; result && i < children.length; i++) {
					// Children are removed depth-first, so each sub-directory is empty before its
					// own delete.
					result = deleteDir(new File(fsys, children[i]));
				}
			}
		}

		// The directory is now empty, so delete it (if the result equals true)
		if (result)
			result = fsys.delete();

		return result;
	}

	/**
	 * A source that does not exist is silently ignored. Otherwise destFile is created or
	 * overwritten, and the whole source length is copied in one transferTo call.
	 */
	public static final void copyFile(File sourceFile, File destFile)
			throws IOException {
		if (sourceFile.exists()) {
			FileChannel src = new FileInputStream(sourceFile).getChannel();
			FileChannel dst = null;
			try {
				dst = new FileOutputStream(destFile).getChannel();
				src.transferTo(0, src.size(), dst);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (src != null)
					src.close();
				if (dst != null)
					dst.close();
			}
		}
	}

	/**
	 * Recurses through directories carrying restoredPath, the path from the zip root down to the
	 * current directory. Files become entries under that path.
	 */
	private static boolean zipDir(File directoryToZip, ZipOutputStream out,
			boolean useParentPath, String parentPath) {
		boolean result = true;
		if (directoryToZip.isDirectory()) {
			File[] files = directoryToZip.listFiles();
			for (int i = 0; result && i < files.length; i++) {
				String path = directoryToZip.getPath();
				String restoredPath;
				// For a top-level child such as /sd/data/sub, the empty parentPath gives "/sub".
				// Its child /sd/data/sub/in then gets "/sub/in", cut from the last occurrence of
				// the parent path.
				if (parentPath.equals(""))
					restoredPath = path.substring(path.lastIndexOf("/"),
							path.length());
				else
					restoredPath = path.substring(path.lastIndexOf(parentPath),
							path.length());
				result = zipDir(files[i], out, useParentPath, restoredPath);
			}
		} else {
			BufferedInputStream bufin = null;
			try {
				final int BUF_SIZE = 2048;
				byte[] buf = new byte[BUF_SIZE];
				int c;
				String fullFilePath = directoryToZip.getAbsolutePath();
				FileInputStream ins = new FileInputStream(fullFilePath);
				bufin = new BufferedInputStream(ins,
						BUF_SIZE);
				ZipEntry zip;
				// With useParentPath, entries carry the file's absolute path, and the restoredPath
				// chain is ignored.
				if (useParentPath)
					zip = new ZipEntry(fullFilePath);
				else
					zip = new ZipEntry(parentPath + "/"
							+ directoryToZip.getName());
				out.putNextEntry(zip);
				while ((c = bufin.read(buf, 0, BUF_SIZE)) != -1) {
					out.write(buf, 0, c);
				}
				bufin.close();
				out.closeEntry();
				result = true;
			} catch (Exception e) {
				Log.d("zipDir", e.getMessage());
				result = false;
			} finally {
				close(bufin);
			}
		}
		return result;
	}

	/**
	 * Copies the tree recursively, creating destination directories with mkdirs. Existing files
	 * are overwritten through copyFile.
	 */
	public static final void copyDir(String sourceDir, String destDir)
			throws IOException {
		File srcDir = new File(sourceDir);
		File dstDir = new File(destDir);
		dstDir.mkdirs();
		File[] entries = srcDir.listFiles();
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].isDirectory()) {
				copyDir(entries[i].getAbsolutePath(), destDir + "/"
						+ entries[i].getName());
			} else // File Case
			{
				copyFile(entries[i].getAbsolutePath(), destDir + "/"
						+ entries[i].getName());
			}
		}
	}

	/**
	 * Closes c, if any, on the error paths above; a failure to close is only printed.
	 */
	private static void close(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void hideSoftKeyboard(Activity ac) {
		InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = ac.getCurrentFocus();
		// With nothing focused, a new View of the activity is used so that there is still a view
		// to take a window token from.
		if (view == null)
			view = new View(ac);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftKeyboard(Activity ac, View v) {
		InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * The caller's stream is closed here as well. Read or write errors are only printed, and the
	 * caller gets no result.
	 */
	public static void saveInputStream(InputStream in, String filePath) {
		OutputStream out = null;

		try {
			out = new FileOutputStream(new File(filePath));
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try{
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try{
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
