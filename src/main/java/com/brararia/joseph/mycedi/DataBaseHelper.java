/*
 * Manages a local SQLite database with one table of rate rows, each holding BUYING, SELLING and
 * CURRENCY values. Converter passes a key such as "USDGHS" to getSingleData, which matches it
 * against BUYING and returns that row's CURRENCY value. Converter then parses that value as the
 * rate. The other methods insert rows, list them, fetch one by id, update them or clear them.
 */
package com.brararia.joseph.mycedi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "currency.db";
    public static final String TABLE_NAME = "currency_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "BUYING";
    public static final String COL_3 = "CURRENCY";
    public static final String COL_4 = "SELLING";

    /**
     * Projection used by getSingleData. Its order differs from the table's, which does no harm
     * because columns are read by name.
     */
    public static final String[] COLUMNS = new String[] {"ID", "BUYING", "CURRENCY", "SELLING" };


    String currencies[] =
            {"AUDGHS", "GBPGHS", "EURGHS", "USDGHS", "CADGHS", "CHFGHS", "GHSNGN"};

    /**
     * Version 1; raising it makes onUpgrade drop and recreate the table, discarding every stored
     * rate.
     */
    public DataBaseHelper(Context context) {
       super(context, DATABASE_NAME, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // STRING is not a SQLite type name, so these columns get numeric affinity. Text that looks
        // like a number, such as "12.50", is stored as a number and read back as "12.5", while
        // keys like "USDGHS" stay text.
        db.execSQL("create table " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT , BUYING STRING, SELLING STRING , CURRENCY STRING)"); // create table  and its columns
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    public boolean insertData(String buying, String currency, String selling) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_2, buying);
        contentValues.put(COL_3, currency);
        contentValues.put(COL_4, selling);

        long result = db.insert(TABLE_NAME, null, contentValues); // returns -1 when an error occurs
        if (result == -1)
            return false;
        else
            return true;
    }


    Cursor getAllData() // returns a cursor which lets you use the db to retrieve items
    {
        // The caller owns the returned cursor and must close it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        return res; // returns all the items

    }


    // called from the Converter activity
    public String getSingleData(String buying)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        String s = null;

        // The key is bound as a parameter rather than concatenated. When several rows share the
        // key, the first row the query returns wins, and no ORDER BY fixes which row that is.
        String whereClause = COL_2 + "=  ?";


        Cursor res = db.query(TABLE_NAME, COLUMNS, whereClause, new String[] {buying}, null, null, null);

        // No matching row leaves s null.
        if (res != null && res.moveToFirst()) {
            int index1 = res.getColumnIndex("CURRENCY");
            // Code from the CURRENCY column
            s = res.getString(index1);
        }
        res.close();

        return s;

    }


    public Cursor getContact(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COL_1, COL_2, COL_3, COL_4}, COL_1 + "=?",
                new String[] {String.valueOf(ID)}, null, null, null, null);

        if (cursor != null) {
            // The result of moveToFirst is not checked, so with no matching id the cursor has no
            // current row; the caller must check it and close it.
            cursor.moveToFirst();
        }
        return cursor;
    }


    /**
     * Updates every row whose BUYING equals oldBuying and returns the number changed, 0 when none
     * match.
     */
    public int refreshData(String oldBuying, String buying, String selling, String currency) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("CURRENCY", currency);
        cv.put("SELLING", selling);
        cv.put("BUYING", buying);

        String[] whereArgs = {oldBuying};
        int count = db.update(TABLE_NAME, cv, COL_2 + "=?", whereArgs);
        return count;
    }


    /**
     * Sets CURRENCY on rows whose CURRENCY already equals the argument, and returns true whatever
     * the number of rows updated.
     */
    public boolean updateData(String currency) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_3, currency);
        db.update(TABLE_NAME, contentValues, "CURRENCY =?" , new String[] {currency});
        return true;
    }


    public Integer deleteData () {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; the number deleted is returned.
        return db.delete(TABLE_NAME,null, null);
    }


}
