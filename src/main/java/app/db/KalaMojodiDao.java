/*
 * Saves KalaMojodi records into the kala_mojodi table and, for each code in a record's sabad list,
 * a link row in sabad_helper that pairs that code with the product code. insertAll writes both
 * tables inside one transaction, so a list lands completely or not at all. getByCode reads one
 * record back by product code, and deleteAll clears kala_mojodi only, leaving sabad_helper rows in
 * place. The single instance holds one writable database from DatabaseHelper.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;
import ir.peltalio.peltalio.entity.KalaMojodi;

import java.util.ArrayList;
import java.util.List;

public class KalaMojodiDao {

    private Context context;
    DatabaseHelper dbHelper;

    SQLiteDatabase database;

    private static KalaMojodiDao instance;

    private KalaMojodiDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public static KalaMojodiDao getInstance(Context context) {
        if (instance == null) {
            synchronized (KalaMojodiDao.class) {
                if (instance == null) {
                    instance = new KalaMojodiDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps code, mojodi, new and priority by column name, reading every value as a string.
     */
    private static synchronized KalaMojodi cursorToKalaMojodi(Cursor cursor) {
        KalaMojodi kalaMojodi = new KalaMojodi();

        kalaMojodi.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        kalaMojodi.setMojodi(cursor.getString(cursor.getColumnIndex("mojodi")));
        kalaMojodi.setIsnew(cursor.getString(cursor.getColumnIndex("new")));
        kalaMojodi.setPriority(cursor.getString(cursor.getColumnIndex("priority")));


        return kalaMojodi;
    }

    private ContentValues toContentValues(KalaMojodi kalaMojodi) {
        ContentValues values = new ContentValues();

        values
                .put("code", kalaMojodi.getProductCode());
        values
                .put("mojodi", kalaMojodi.getMojodi());
        values
                .put("new", kalaMojodi.getIsnew());
        values
                .put("priority", kalaMojodi.getPriority());

        return values;
    }

    /**
     * Builds one sabad_helper row with code holding the sabad number as decimal text and pcode the
     * product code; product "P1" with sabad code 7 gives code "7", pcode "P1". sabadCode must not
     * be null because intValue is called on it.
     */
    private ContentValues toSabadHelperValues(KalaMojodi kalaMojodi, Integer sabadCode) {
        ContentValues values = new ContentValues();

        values
                .put("code", String.valueOf(sabadCode.intValue()));
        values
                .put("pcode", kalaMojodi.getProductCode());

        return values;
    }

    public KalaMojodi getByCode(String code) {
        // A null code returns null without querying, while an unknown code returns an empty
        // KalaMojodi; with several matching rows the last one read wins.
        if (code == null) return null;
        KalaMojodi kalaMojodi = new KalaMojodi();

        String[] selectionArgs = {code};
        Cursor cursor = database.query("kala_mojodi", null,
                "code" + "=?", selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                kalaMojodi = cursorToKalaMojodi(cursor);
            }
            cursor.close();
        }
        return kalaMojodi;
    }

    /**
     * kalaMojodiList must not be null. For each item its sabad_helper rows go first, then its own
     * row, so an item with sabad [3, 7] writes two link rows and one kala_mojodi row. Clashing
     * rows are replaced, and an exception anywhere rolls the whole list back.
     */
    public synchronized void insertAll(List<KalaMojodi> kalaMojodiList) {
        List<String> pcodeList = new ArrayList<>();
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < kalaMojodiList.size(); i++) {
                List<Integer> sabadKalaCodeList = kalaMojodiList.get(i).getSabad();
                // A null or empty sabad list writes no link rows, but the item's own row is still
                // stored below.
                if (sabadKalaCodeList != null && sabadKalaCodeList.size() > 0) {
                    for (int j = 0; j < sabadKalaCodeList.size(); j++) {
                        ContentValues values = toSabadHelperValues(kalaMojodiList.get(i), sabadKalaCodeList.get(j));
                        database.insertWithOnConflict("sabad_helper", null,
                                values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
                ContentValues values = toContentValues(kalaMojodiList.get(i));
                database.insertWithOnConflict("kala_mojodi", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);

            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized int deleteAll() {
        return database.delete("kala_mojodi", null, null);
    }
}
