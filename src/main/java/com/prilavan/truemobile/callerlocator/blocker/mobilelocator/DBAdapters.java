/*
 * Gives the locator read access to a SQLite table of number series, filled once from a bundled
 * text file. The first getWritableDatabase call, made by createDatabase, runs the helper's
 * onCreate, which creates the table and inserts every line. open then takes a readable connection
 * for get_details. Calls go createDatabase or open first, then get_details, then close.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The number lookup database, built from assets/numbers.txt: one "code|series|operator|region"
 * line per number series. Rows read back as _id, code, series, operator (column 3), region
 * (column 4).
 */
public class DBAdapters {
    private static final String DATABASE_NAME = "numbers.db";
    private static final String DATA_FILE = "numbers.txt";
    private static final String TABLE = "numbers";

    private final Context context;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public DBAdapters(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // SQLiteOpenHelper runs onCreate inside one transaction and records the version
                // only when it succeeds, so a load that throws leaves no version and is tried
                // again on the next open.
                load(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Builds the database from the data file the first time; later calls find it built.
     */
    public void createDatabase() {
        helper.getWritableDatabase();
    }

    public void open() {
        db = helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * The rows of a four-digit series in a country code given without "+". A null series or code
     * matches no row.
     */
    public Cursor get_details(String series, String countryCode) {
        return db.query(TABLE, null, "series = ? AND code = ?",
                new String[]{String.valueOf(series), String.valueOf(countryCode)}, null, null, null);
    }

    private void load(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, code TEXT, series TEXT,"
                + " operator TEXT, region TEXT)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // The bar is escaped because split takes a regular expression: a line such as
                // "91|9841|x|y" gives four fields, and a line with fewer than four throws when a
                // missing field is read.
                String[] f = line.split("\\|");
                ContentValues row = new ContentValues();
                row.put("code", f[0]);
                row.put("series", f[1]);
                row.put("operator", f[2]);
                row.put("region", f[3]);
                db.insert(TABLE, null, row);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }
}
