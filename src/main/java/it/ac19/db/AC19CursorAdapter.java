package it.ac19.db;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Uses the named column as the item id; a null name means "_id".
 */
public class AC19CursorAdapter extends SimpleCursorAdapter {

	private String idColumn; 
	
	public AC19CursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String idColumn) {
		super(context, layout, c, from, to);
		this.setIdColumn(idColumn);
	}
	
	
	@Override
	public long getItemId(int position) {
		// The cursor is moved to position first. A column missing from the cursor gives index -1
		// and getLong fails.
		this.getCursor().moveToPosition(position);
		return this.getCursor().getLong(this.getCursor().getColumnIndex(this.getIdColumn()));
	}

	public String getIdColumn() {
		return idColumn == null ? "_id" : idColumn.trim();
	}

	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}
	

}
