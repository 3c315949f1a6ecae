package it.ac19.db;

import java.io.IOException;

/**
 * Writes a database export as xml lines.
 * A Database contains 0 or more tables 
 * A table is a virtual object at runtime, it is not necessary a db table
 * A table is composed at runtime by 0 or more rows
 * A row is composed at runtime by 0 or more columns 
 * A column is a name-value pair 
 * 
 * Example: 1 db, 1 table, 2 rows, 2 columns
 * 
 * <export-database name='database_p2'> 
 * <table name='atecoxx'> 
 * 		<row> 
 * 			<col name='code'>2.3.4</col> 
 * 			<col name='fingerprint_1'>0</col> 
 * 		</row> 
 * 		<row> 
 * 			<col name='code'>2.3.5</col> 
 * 			<col name='fingerprint_1'></col> 
 * 		</row> 
 * </table> 
 * </export-database>
 */
class Exporter {
	/**
	 * Every call writes one line. Callers must pair start/end calls in nesting order, since
	 * nothing here checks it. Names and values are written exactly as given.
	 */
	private FileWr _fw;
	private static final String START_DB = "<export-database name='";
	private static final String CLOSING_WITH_TICK = "'>";
	private static final String START_TABLE = "<table name='";
	private static final String START_ROW = "<row>";
	private static final String START_COL = "<col name='";
	private static final String END_COL = "</col>";
	private static final String END_ROW = "</row>";
	private static final String END_TABLE = "</table>";
	private static final String END_DB = "</export-database>";

	public Exporter(final FileWr fw) {
		_fw = fw;
	}

	/**
	 * A null FileWr is tolerated.
	 */
	public void close() throws IOException {
		if (_fw != null)
			_fw.closeFile();
	}

	public void startDbExport(String name) throws IOException {
		String str = START_DB + name + CLOSING_WITH_TICK;
		write(str);
	}

	public void endDbExport() throws IOException {
		String str = END_DB;
		write(str);
	}

	public void startTable(String name) throws IOException {
		String str = START_TABLE + name + CLOSING_WITH_TICK;
		write(str);
	}

	public void endTable() throws IOException {
		String str = END_TABLE;
		write(str);
	}

	public void startRow() throws IOException {
		String str = START_ROW;
		write(str);
	}

	public void endRow() throws IOException {
		String str = END_ROW;
		write(str);
	}

	/**
	 * A null colValue is written as the text "null" by string concatenation.
	 */
	public void addColumn(String colName, String colValue) throws IOException {
		String str = START_COL + colName + CLOSING_WITH_TICK + colValue
				+ END_COL;
		write(str);
	}

	/**
	 * A line that FileWr cannot write, for example when the file cannot be opened, fails the
	 * export with an IOException.
	 */
	private void write(String str) throws IOException {
		if (!_fw.writeLine(str))
			throw new IOException("Cannot write " + str);
	}

}
