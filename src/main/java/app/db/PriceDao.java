/*
 * Keeps product prices in the price table and looks them up by product code, as OfflineOrderDao
 * does when totalling the basket. cursorToPrice and toContentValues map the code, price1, price2
 * and active columns to a Price as strings. insertAll writes a list in one transaction and
 * deleteAll empties the table. The single instance holds the writable database from
 * DatabaseHelper.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;
import ir.peltalio.peltalio.entity.Price;

import java.util.List;

public class PriceDao {
    private Context context;
    DatabaseHelper dbHelper;

    SQLiteDatabase database;

    private static PriceDao instance;

    private PriceDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public static PriceDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PriceDao.class) {
                if (instance == null) {
                    instance = new PriceDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Columns are read by name, so any row order of columns works.
     */
    private static synchronized Price cursorToPrice(Cursor cursor) {
        Price price = new Price();

        price.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        price.setPrice1(cursor.getString(cursor.getColumnIndex("price1")));
        price.setPrice2(cursor.getString(cursor.getColumnIndex("price2")));
        price.setActive(cursor.getString(cursor.getColumnIndex("active")));

        return price;
    }

    private ContentValues toContentValues(Price price) {
        ContentValues values = new ContentValues();

        values
                .put("code", price.getProductCode());
        values
                .put("price1", price.getPrice1());
        values
                .put("price2", price.getPrice2());
        values
                .put("active", price.getActive());

        return values;
    }

    /**
     * A null code gives a Price whose price1 is "0", so callers that parse price1 get 0; an
     * unknown code gives a Price with unset fields. With several rows for one code the last read
     * wins, and the active column plays no part in the match.
     */
    public Price getByCode(String code) {
        Price price = new Price();

        String[] selectionArgs = {code};

        if (code != null) {
            Cursor cursor = database.query("price", null,
                    "code" + "=?", selectionArgs, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    price = cursorToPrice(cursor);
                }
                cursor.close();
            }
        } else {
            price.setPrice1("0");
        }
        return price;
    }

    /**
     * prices must not be null. All rows go in one transaction, so a failure rolls back
     * the whole list; clashing rows replace the old ones.
     */
    public synchronized void insertAll(List<Price> prices) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < prices.size(); i++) {
                ContentValues values = toContentValues(prices.get(i));

                database.insertWithOnConflict("price", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every row and returns the count removed.
     */
    public synchronized int deleteAll() {
        return database.delete("price", null, null);
    }
}
