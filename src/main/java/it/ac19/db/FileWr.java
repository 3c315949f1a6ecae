/*
 * Appends text lines to a named file through a PrintWriter that is opened on the first write and
 * kept open until closeFile. The writer always opens the file in append mode. With append false,
 * the constructor deletes the file up front, so the writes start a fresh file.
 */
package it.ac19.db;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class FileWr {
	private String fileName;
	private PrintWriter out = null;
	private boolean append = true;

	public FileWr(String filename) {
		this.fileName = filename;
	}

	public FileWr(String filename, boolean append) {
		setAppend(append);
		if (!append) {
			new File(filename).delete();
		}
		this.fileName = filename;
	}

	public void closeFile() {
		try {
			if (out != null) {
				out.flush();
				out.close();
				out = null;
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (out != null) {
			out.flush();
			out.close();
		}
		out = null;
	}

	private PrintWriter getOut() {
		if (out == null) {
			try {
				out = new PrintWriter(new BufferedWriter(new FileWriter(
						fileName, true)));
			} catch (Exception e) {
				e.printStackTrace(System.out);
				return null;
			}
		}
		return out;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	/**
	 * Returns false when the file cannot be opened, or when a write throws. A throw also closes
	 * the writer, so the next call reopens it.
	 */
	public synchronized boolean writeLine(String line) {
		try {
			if (getOut() != null) {
				getOut().println(line);
				return true;
			} else
				return false;
		} catch (Exception e) {
			Log.d("FileWriter", e.getMessage());
			closeFile();
			return false;
		}
	}

}
