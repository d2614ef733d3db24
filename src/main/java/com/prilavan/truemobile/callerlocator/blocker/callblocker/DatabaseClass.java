/*
 * Stores the block list in a private SQLite table and gives CallBlockerMainFragment calls to read,
 * add and update it. open must run before getData, addNumber or updateNumber, since they use the
 * connection it sets; close releases it.
 */
package com.prilavan.truemobile.callerlocator.blocker.callblocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The block list: a number with its message and call flags, each stored as "1" or "0".
 */
public class DatabaseClass {
    private static final String DATABASE_NAME = "blocklist.db";
    private static final String TABLE = "block_list";
    private static final String[] COLUMNS = {"number", "msg", "call"};

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public DatabaseClass(Context context) {
        // Version 1 with an empty onUpgrade: raising the version number would leave the existing
        // table as it is.
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, " + COLUMNS[0] + " TEXT, "
                        + COLUMNS[1] + " TEXT, " + COLUMNS[2] + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Column names: [0] the number, [1] the message flag, [2] the call flag.
     */
    public String[] columnName() {
        return COLUMNS;
    }

    public Cursor getData() {
        return db.query(TABLE, null, null, null, null, null, null);
    }

    public void addNumber(String number, boolean msg, boolean call) {
        // Inserts without checking for the number, so adding it twice leaves two rows.
        db.insert(TABLE, null, row(number, msg, call));
    }

    public void updateNumber(String number, boolean msg, boolean call) {
        // Matches the number text exactly, so "9810123456" and "+919810123456" are different rows;
        // when nothing matches, it returns without error.
        db.update(TABLE, row(number, msg, call), COLUMNS[0] + " = ?", new String[]{number});
    }

    private static ContentValues row(String number, boolean msg, boolean call) {
        ContentValues row = new ContentValues();
        row.put(COLUMNS[0], number);
        row.put(COLUMNS[1], msg ? "1" : "0");
        row.put(COLUMNS[2], call ? "1" : "0");
        return row;
    }
}
