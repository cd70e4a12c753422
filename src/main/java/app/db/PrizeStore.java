/*
 * Stores prize rows in the SQLite table prize and reads them back as Prize objects. A single
 * instance holds one writable database taken from the shared DatabaseHelper. insertAll writes a
 * whole list in one transaction and replaces conflicting rows. findByCode returns the active rows
 * for one code. toContentValues and readPrize use the same nine column names, so a prize written
 * by insertAll reads back with the same fields.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.peltalio.peltalio.entity.Prize;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

public class PrizeStore {
    DatabaseHelper helper;
    SQLiteDatabase database;
    private Context context;
    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static PrizeStore instance;
    private PrizeStore(Context context) {
        this.context = context;
        this.helper = DatabaseHelper.getInstance(context);
        // The database handle is opened once here and reused by every method, so the methods never
        // open or close it themselves.
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * Only the first call builds the store, with the context passed then. Later calls return that
     * same instance and ignore their argument. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static PrizeStore getInstance(Context context){
        if(null == PrizeStore.instance){
            synchronized (PrizeStore.class){
                if(null == PrizeStore.instance){
                    PrizeStore.instance = new PrizeStore(context);
                }
            }
        }
        return PrizeStore.instance;
    }
    /**
     * Returns an empty list, not null, when q is null or nothing matches.
     */
    public List<Prize> findByCode(String q) {
        List<Prize> items = new ArrayList<>();
        String[] params = new String[2];
        params[0] = q;
        // Only rows whose active column equals "1" are returned.
        params[1] = "1";
        // A null q skips the query entirely, so the result stays empty.
        if (q != null) {
            // Rows come back ordered by prize_from ascending, and readPrize turns each row into
            // one Prize.
            Cursor cursor = database.query("prize", null,"code=? AND active=?",params,null,null,
                    "prize_from ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Prize p=readPrize(cursor);
                    items.add(p);
                }
                cursor.close();
            }
        }
        return items;
    }
    /**
     * Either every prize in the list is stored or none is. If the loop throws, endTransaction runs
     * without setTransactionSuccessful, and every insert made so far is rolled back. An empty list
     * commits an empty transaction.
     */
    public synchronized void insertAll(List<Prize> prizes) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < prizes.size(); i++) {
                ContentValues contentValues = toContentValues(prizes.get(i));
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique key and
                // writes the new one, so reloading the same prizes updates them rather than
                // failing.
                database.insertWithOnConflict("prize", null,contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads the columns by name, so their order in the table does not matter. Each name must exist
     * in the result, because getColumnIndex returns -1 for an unknown column.
     */
    private static synchronized Prize readPrize(Cursor cursor) {
        Prize prize = new Prize();
        prize.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        prize.setCodeKalaJayeze(cursor.getString(cursor.getColumnIndex("code_jayeze")));
        prize.setFrom(cursor.getString(cursor.getColumnIndex("prize_from")));
        prize.setPer(cursor.getInt(cursor.getColumnIndex("per")));
        prize.setTedadDarsadJayeze(cursor.getInt(cursor.getColumnIndex("tedad_darsad")));
        prize.setTo(cursor.getString(cursor.getColumnIndex("prize_to")));
        prize.setType(cursor.getInt(cursor.getColumnIndex("tpco")));
        prize.setActive(cursor.getString(cursor.getColumnIndex("active")));
        prize.setId(cursor.getString(cursor.getColumnIndex("id")));
        return prize;
    }

    private ContentValues toContentValues(Prize prize) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", prize.getProductCode());
        contentValues.put("code_jayeze", prize.getCodeKalaJayeze());
        contentValues.put("prize_from", prize.getFrom());
        contentValues.put("per", prize.getPer());
        contentValues.put("tedad_darsad", prize.getTedadDarsadJayeze());
        contentValues.put("prize_to", prize.getTo());
        contentValues.put("tpco", prize.getType());
        contentValues.put("active", prize.getActive());
        contentValues.put("id", prize.getId());
        return contentValues;
    }
    /**
     * Clears the prize table with no where clause, outside any transaction.
     */
    public synchronized int deleteAll() {
        return database.delete("prize",null,null);
    }
}
