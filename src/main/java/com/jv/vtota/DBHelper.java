/*
 * Wraps one SQLite database holding a single table of unique, non-null text rows. DatabaseHelper
 * creates the table, and on a version change it drops and recreates it. open() must be called
 * before createWord, deleteAllWords, fetchAllWords, Exists or Reset, because only open() sets mDb;
 * close() releases it through the helper. Callers open and close around each operation.
 */
package com.jv.vtota;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper {


    public void Reset() {
        // Passing the same version still runs the drop-and-recreate path, so every stored word is
        // erased. open() must come first, since mDb is used.
        this.mDbHelper.onUpgrade(this.mDb, DATABASE_VERSION, DATABASE_VERSION);
    }
    public  static  final String WORD = "word";

    private static final String DATABASE_NAME = "Wdata.db";
    private static final String WORDS_TABLE = "Wlist";
    private static final int DATABASE_VERSION = 1;

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * UNIQUE makes a second insert of the same text fail; insert then returns -1.
     */
    private  static final String CREATE_WORDS_TABLE =
            "CREATE TABLE " + WORDS_TABLE +" (word text not null UNIQUE);";

    private final Context mContext;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CREATE_WORDS_TABLE);
        }



        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping before recreating means any upgrade discards every saved row.
            db.execSQL("DROP TABLE IF EXISTS " + WORDS_TABLE);
            onCreate(db);
        }

    }
    public DBHelper(Context ctx)
    {
        this.mContext = ctx;
        mDbHelper =  new DatabaseHelper(this.mContext);
    }

    public DBHelper open() throws SQLException
    {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }
    public void close()
    {
        mDbHelper.close();
    }


    /**
     * Returns the new row ID, or -1 when the insert fails, for example on a duplicate word.
     */
    public  long createWord(String word) {

        ContentValues cv = new ContentValues();

        cv.put(WORD, word);

        return mDb.insert(WORDS_TABLE, null, cv);

    }
    public boolean deleteAllWords() {

        int doneDelete = mDb.delete(WORDS_TABLE, null , null);
        // True only if at least one row was removed; an already empty table gives false.
        return doneDelete > 0;

    }


    public Cursor fetchAllWords() {

        // The caller owns the returned cursor and must close it. No ORDER BY is given, so row
        // order is whatever SQLite returns.
        return mDb.query(WORDS_TABLE, new String[] {  WORD }, null, null, null, null, null);

    }




    /**
     * Exact, case-sensitive match through a bound parameter; with limit 1 the count is only ever 0
     * or 1.
     */
    public boolean Exists(String searchItem) {
        String[] columns = {  WORD };
        String selection = WORD +" =?";
        String[] selectionArgs = { searchItem };
        String limit = "1";

        Cursor cursor = mDb.query(WORDS_TABLE, columns, selection, selectionArgs, null, null, null, limit);
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }


}
