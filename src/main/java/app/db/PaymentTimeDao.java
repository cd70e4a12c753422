/*
 * Stores per-product payment-time ranges in the payment_time table and returns the active ones for
 * a product code. Each row holds a code, an amount_from to amount_to range, a time, an active flag
 * and an id, all mapped as strings by cursorToPaymentTime and toContentValues. insertAll and
 * deleteAll change the table, and getByCode supplies the ranges that OfflineOrderDao's weighted
 * payment-time average matches counts against. One instance and one writable database from
 * DatabaseHelper serve every caller.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;
import ir.peltalio.peltalio.entity.PaymentTime;

import java.util.ArrayList;
import java.util.List;

public class PaymentTimeDao {
    private Context context;
    DatabaseHelper dbHelper;

    SQLiteDatabase database;

    private static PaymentTimeDao instance;

    private PaymentTimeDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public static PaymentTimeDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentTimeDao.class) {
                if (instance == null) {
                    instance = new PaymentTimeDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * The six columns are read by name, so their order in the table does not matter.
     */
    private static synchronized PaymentTime cursorToPaymentTime(Cursor cursor) {
        PaymentTime paytime = new PaymentTime();

        paytime.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        paytime.setAmountFrom(cursor.getString(cursor.getColumnIndex("amount_from")));
        paytime.setAmountTo(cursor.getString(cursor.getColumnIndex("amount_to")));
        paytime.setTime(cursor.getString(cursor.getColumnIndex("time")));
        paytime.setActive(cursor.getString(cursor.getColumnIndex("active")));
        paytime.setId(cursor.getString(cursor.getColumnIndex("id")));

        return paytime;
    }

    private ContentValues toContentValues(PaymentTime paytime) {
        ContentValues values = new ContentValues();

        values
                .put("code", paytime.getProductCode());
        values
                .put("amount_from", paytime.getAmountFrom());
        values
                .put("amount_to", paytime.getAmountTo());
        values
                .put("time", paytime.getTime());
        values
                .put("active", paytime.getActive());
        values
                .put("id", paytime.getId());

        return values;
    }

    /**
     * A null code returns an empty list without querying. Otherwise the list holds only rows whose
     * active value matches "1", in table order, and is empty when none exist.
     */
    public List<PaymentTime> getByCode(String code) {
        List<PaymentTime> paytimeList = new ArrayList<>();

        // The array is built before the null check but used only when code is non-null, so a null
        // element is never bound.
        String[] selectionArgs = {code, "1"};

        if(code != null) {
            Cursor cursor = database.query("payment_time", null,
                    "code" + "=? AND " + "active" + "=?", selectionArgs, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    paytimeList.add(cursorToPaymentTime(cursor));
                }
                cursor.close();
            }
        }
        return paytimeList;
    }

    /**
     * paymentTimes must not be null. All rows go in one transaction, so a failure rolls back the
     * whole list; clashing rows replace the old ones.
     */
    public synchronized void insertAll(List<PaymentTime> paymentTimes) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < paymentTimes.size(); i++) {
                ContentValues values = toContentValues(paymentTimes.get(i));

                database.insertWithOnConflict("payment_time", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row, active or not, and returns how many were deleted.
     */
    public synchronized int deleteAll() {
        return database.delete("payment_time", null, null);
    }
}
