/*
 * Stores sabad_vije rows and reads them back as SabadVije objects through one writable database
 * from the shared DatabaseHelper. insertAll writes a list in a single transaction and replaces
 * conflicting rows. getAll returns every row. readSabadVije and toContentValues use the same seven
 * column names, so the fields round-trip.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.peltalio.peltalio.entity.SabadVije;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

public class SabadVijeStore {
    DatabaseHelper helper;
    SQLiteDatabase database;
    private Context context;
    private static SabadVijeStore instance;
    private SabadVijeStore(Context context) {
        this.context = context;
        this.helper = DatabaseHelper.getInstance(context);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * The first call builds the store with its context, and later calls return it and ignore their
     * argument.
     */
    public static SabadVijeStore getInstance(Context context){
        if(null == SabadVijeStore.instance){
            synchronized (SabadVijeStore.class){
                if(null == SabadVijeStore.instance){
                    SabadVijeStore.instance = new SabadVijeStore(context);
                }
            }
        }
        return SabadVijeStore.instance;
    }
    /**
     * Returns every row with no filter or ordering, so the list order is whatever SQLite yields.
     * An empty table gives an empty list.
     */
    public List<SabadVije> getAll() {
        List<SabadVije> items = new ArrayList<>();
        Cursor cursor = database.query("sabad_vije",null,null,null,null,null,null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SabadVije sabadVije = readSabadVije(cursor);
                items.add(sabadVije);
            }
            cursor.close();
        }
        return items;
    }
    /**
     * All rows commit together. A throw inside the loop leaves setTransactionSuccessful unreached,
     * and endTransaction rolls back every earlier insert.
     */
    public synchronized void insertAll(List<SabadVije> sabadVijes) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < sabadVijes.size(); i++) {
                ContentValues contentValues = toContentValues(sabadVijes.get(i));
                // CONFLICT_REPLACE overwrites rows that clash on a unique key instead of failing
                // the batch.
                database.insertWithOnConflict("sabad_vije", null,contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Maps amount_from to az and amount_to to ta, the reverse of toContentValues below.
     */
    private static synchronized SabadVije readSabadVije(Cursor cursor) {
        SabadVije sabadVije = new SabadVije();
        sabadVije.setCode(cursor.getString(cursor.getColumnIndex("code")));
        sabadVije.setCodenoe(cursor.getString(cursor.getColumnIndex("code_noe")));
        sabadVije.setAz(cursor.getString(cursor.getColumnIndex("amount_from")));
        sabadVije.setTa(cursor.getString(cursor.getColumnIndex("amount_to")));
        sabadVije.setZaman(cursor.getString(cursor.getColumnIndex("zaman")));
        sabadVije.setTakhfif(cursor.getString(cursor.getColumnIndex("takhfif")));
        sabadVije.setSharh(cursor.getString(cursor.getColumnIndex("sharh")));
        return sabadVije;
    }

    private ContentValues toContentValues(SabadVije sabadVije) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", sabadVije.getCode());
        contentValues.put("code_noe", sabadVije.getCodenoe());
        contentValues.put("amount_from", sabadVije.getAz());
        contentValues.put("amount_to", sabadVije.getTa());
        contentValues.put("zaman", sabadVije.getZaman());
        contentValues.put("takhfif", sabadVije.getTakhfif());
        contentValues.put("sharh", sabadVije.getSharh());
        return contentValues;
    }
    /**
     * Empties sabad_vije with no where clause and no transaction.
     */
    public synchronized int deleteAll(){
        return database.delete("sabad_vije",null,null);
    }
}
