/*
 * Creates stock_table on the first open of gse.db and, on any version change, drops and recreates
 * it, so every stored price is lost then.
 */
package com.brararia.joseph.mycedi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the stock prices in stock_table, in a database file of its own.
 */
public class GseDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "gse.db";
    public static final String TABLE_NAME = "stock_table";

    public GseDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives columns declared STRING numeric affinity, so a price such as "4.50" is
        // stored as the number 4.5.
        db.execSQL("create table " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT , STOCK_NAME STRING, SHARE_PRICE STRING , PERCENTAGE STRING , VOLUME STRING)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
