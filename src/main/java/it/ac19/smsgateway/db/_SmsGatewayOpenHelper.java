package it.ac19.smsgateway.db;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class _SmsGatewayOpenHelper extends SQLiteOpenHelper {


	private static final String TAG = "_SmsGatewayOpenHelper";
    private Context context;

    public _SmsGatewayOpenHelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;

    }

    /**
     * A fresh install gets the version 2 schema directly, flgTipo included, so onUpgrade's ALTER
     * is never needed after onCreate.
     */
    private void createDATASMSMSG(SQLiteDatabase db) {
        String ret = ("CREATE TABLE DATASMSMSG ( id_datasmsmsg INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "cellulare TEXT,"
                + "testNumber TEXT,"
                + "testoMessaggio TEXT,"
                + "id_codaMessaggi INTEGER,"
                + "flgStato INTEGER,"
                + "tmstInvio INTEGER,"
                + "flgTipo INTEGER" // TIPO_MESSAGGIO_RD_SMS=2; TIPO_MESSAGGIO_RD_WHATSAPP=3;
                + ");");

        db.execSQL(ret);
    }

    /**
     * Runs when the stored version is lower than getTableVersion(). Errors are logged and shown as
     * toasts, not rethrown.
     */
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        try {
            Log.d(TAG, "onUpgrade. old Version:" + oldV + " newVersion:" + newV);
            Toast.makeText(context, "Upgrade database from " + oldV + " to "
                    + newV, Toast.LENGTH_LONG).show();

            // Only databases created at version 1 lack flgTipo. Each later version needs its own
            // guarded step here.
            if (oldV < 2) {
                db.execSQL("alter table DATASMSMSG ADD column flgTipo INTEGER");
            }

        } catch (Exception e) {
            Log.d(TAG, "on upgrade db", e);
            Toast.makeText(context, "ERROR!\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            // Toasts queue one after another, so the error stays on screen for about six long
            // toast durations.
            for (int i = 0; i < 5; i++) {
                Toast.makeText(context, "EXCEPTION: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            ;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createDATASMSMSG(db);

    }

    /**
     * Runs any SQL text as a raw query and returns two cursors. Index 0 is the result, or null
     * when there are no rows or an error. Index 1 has one row, "Success" or the exception message.
     */
    public ArrayList<Cursor> getData(String Query) {
        //get writable database
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        // Callers read the status by this column name exactly as spelled.
        String[] columns = new String[]{"mesage"};
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2 = new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        try {
            //execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(Query, null);


            //add value to cursor2
            Cursor2.addRow(new Object[]{"Success"});

            alc.set(1, Cursor2);
            // A result with zero rows is closed, leaving index 0 null. A non-empty result is
            // moved to its first row.
            if (null != c && c.getCount() > 0) {


                alc.set(0, c);
                c.moveToFirst();

                return alc;
            }
            if (null != c)
                c.close();
            return alc;
        } catch (SQLException sqlEx) {
            Log.d("printing exception", sqlEx.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        } catch (Exception ex) {

            Log.d("printing exception", ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        }


    }


}
