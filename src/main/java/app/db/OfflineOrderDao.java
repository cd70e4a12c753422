/*
 * Holds order lines in the offline_order table, where an _id of -1 marks lines still in the basket
 * and any other _id ties lines to an order. Lines are read with cursorToOrder and written with
 * toContentValues. getTotalPrice and getWeightedAverageTime cover the basket and price each line
 * from the current price table through PriceDao, the latter also using ranges from PaymentTimeDao.
 * getTotalFee and getAverageTimeByOrderId cover one order and use the fee and time stored on each
 * line. Totals come back as strings of the whole part.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.entity.PaymentTime;
import ir.peltalio.peltalio.entity.Price;

import java.util.ArrayList;
import java.util.List;

public class OfflineOrderDao {
    private Context context;
    DatabaseHelper dbHelper;

    SQLiteDatabase database;

    private static OfflineOrderDao instance;

    private OfflineOrderDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public static OfflineOrderDao getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineOrderDao.class) {
                if (instance == null) {
                    instance = new OfflineOrderDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * The _id column becomes orderId and fi becomes fee; all six fields are read as strings.
     */
    private static synchronized OrderEntity cursorToOrder(Cursor cursor) {
        OrderEntity entity = new OrderEntity();

        entity.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        entity.setCount(cursor.getString(cursor.getColumnIndex("count")));

        entity.setOrderId(cursor.getString(cursor.getColumnIndex("_id")));
        entity.setFee(cursor.getString(cursor.getColumnIndex("fi")));
        entity.setPrize(cursor.getString(cursor.getColumnIndex("prize")));
        entity.setPaymenttime(cursor.getString(cursor.getColumnIndex("time")));

        return entity;
    }

    private ContentValues toContentValues(OrderEntity entity) {
        ContentValues values = new ContentValues();

        values.put("code", entity.getProductCode());
        values.put("count", entity.getCount());

        // Leaving _id out when orderId is null means an insert takes the table's own value for it
        // and an update keeps the row's current _id.
        if (entity.getOrderId() != null)
            values.put("_id", entity.getOrderId());
        values.put("fi", entity.getFee());
        values.put("prize", entity.getPrize());
        values.put("time", entity.getPaymenttime());




        return values;
    }

    /**
     * Removes the basket row with this code; rows of sent orders stay.
     */
    public synchronized void deleteByCode(String code) {
        database.delete("offline_order", "code" + " = ? AND _id = ?",
                new String[]{code, "-1"});

    }

    /**
     * String.valueOf turns a null id into the text "null". Passing "-1" returns the basket lines.
     */
    public List<OrderEntity> getByOrderId(String id) {
        List<OrderEntity> allOrder = new ArrayList<>();
        String where = "_id" + " = ?";

        Cursor cursor = database.query("offline_order", null,
                where, new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allOrder.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        return allOrder;
    }

    /**
     * Matches on code alone, across basket and sent orders; with several matches the last row read
     * is returned, with none an empty OrderEntity.
     */
    public OrderEntity getByCode(String code) {
        OrderEntity order = new OrderEntity();

        String[] selectionArgs = {code};
        Cursor cursor = database.query("offline_order", null,
                "code" + "=?", selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                order = cursorToOrder(cursor);
            }
            cursor.close();
        }
        return order;
    }

    public List<OrderEntity> getUnsynced() {
        List<OrderEntity> allOrder = new ArrayList<>();
        String where = "_id" + " =-1";

        Cursor cursor = database.query("offline_order", null,
                where, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allOrder.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        return allOrder;
    }

    /**
     * Multiplies price1 from the price table by count for each basket line and drops the fraction:
     * lines at 1500 × 2 and 250.5 × 3 sum to 3751.5 and return "3751". An empty basket returns
     * "0".
     */
    public String getTotalPrice() {
        List<OrderEntity> orderEntities = new ArrayList<>();
        String where = "_id" + " = -1";

        Cursor cursor = database.query("offline_order", null,
                where, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                orderEntities.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        double total = 0;
        try {
            for (int i = 0; i < orderEntities.size(); i++) {
                // For a null product code PriceDao returns price1 "0", so that line adds nothing.
                Price price = PriceDao.getInstance(context).getByCode(orderEntities.get(i).getProductCode());
                total += Double.parseDouble(price.getPrice1()) * Double.parseDouble(orderEntities.get(i).getCount());

            }
        } catch (NumberFormatException ignored) {
            // an unparsable value ends the sum; the partial total is returned
        }
        return String.valueOf((int) total);
    }

    /**
     * Uses each line's stored fee rather than the price table, so later price changes do not alter
     * an order's total.
     */
    public String getTotalFee(String orderId) {
        List<OrderEntity> orderEntities = new ArrayList<>();
        String where = "_id" + " = ?";

        Cursor cursor = database.query("offline_order", null,
                where, new String[]{String.valueOf(orderId)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                orderEntities.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        double total = 0;
        try {
            for (int i = 0; i < orderEntities.size(); i++) {
                total += Double.parseDouble(orderEntities.get(i).getFee()) * Double.parseDouble(orderEntities.get(i).getCount());
            }
        } catch (NumberFormatException ignored) {
            // an unparsable value ends the sum; the partial total is returned
        }
        return String.valueOf((int) total);
    }

    /**
     * Averages payment time weighted by price1 × count over the basket. Lines of 100 × 5 at time
     * 30 and 200 × 1 at time 60 give (15000 + 12000) / 700 = 38.57, returned as "38".
     */
    public String getWeightedAverageTime() {
        List<OrderEntity> orderEntities = new ArrayList<>();
        String where = "_id" + " = -1";

        Cursor cursor = database.query("offline_order", null,
                where, null, null, null, null);

        double totalnum = 0;
        double totalamount = 0;


        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    orderEntities.add(cursorToOrder(cursor));
                }
                cursor.close();
            }

            double[] weightedaverage = new double[orderEntities.size()];
            // keeps the last matched payment time for items without a matching range
            double time = 0;

            for (int i = 0; i < orderEntities.size(); i++) {
                List<PaymentTime> paymenttimelist = PaymentTimeDao.getInstance(context).getByCode(orderEntities.get(i).getProductCode());
                Price price = PriceDao.getInstance(context).getByCode(orderEntities.get(i).getProductCode());
                double amount = Double.parseDouble(price.getPrice1()) * Double.parseDouble(orderEntities.get(i).getCount());
                totalamount += Double.parseDouble(price.getPrice1()) * Double.parseDouble(orderEntities.get(i).getCount());
                // Ranges are inclusive at both ends; when several contain the count, the last one
                // in the list sets the time.
                for (PaymentTime paymentTime : paymenttimelist) {
                    if (Double.parseDouble(orderEntities.get(i).getCount()) >= Double.parseDouble(paymentTime.getAmountFrom()) && Double.parseDouble(orderEntities.get(i).getCount()) <= Double.parseDouble(paymentTime.getAmountTo())) {
                        time = Double.parseDouble(paymentTime.getTime());
                    }
                }
                weightedaverage[i] = (amount * time);
            }

            // Weighted values are summed only after every line parsed, so a NumberFormatException
            // above leaves totalnum at 0 and the result "0".
            for (int j = 0; j < weightedaverage.length; j++) {
                totalnum += weightedaverage[j];
            }
        } catch (NumberFormatException ignored) {

        }
        try {
            // Double division does not throw: an empty basket gives 0/0 = NaN, and casting NaN to
            // int gives 0, so the result is "0".
            return String.valueOf((int) (totalnum / totalamount));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Totals grow line by line here, so a parse failure keeps what was summed before it. Lines at
     * fee 50 × 2 with time 10 and 100 × 1 with time 40 give (1000 + 4000) / 200 = 25.
     */
    public String getAverageTimeByOrderId(String orderId) {
        List<OrderEntity> orderEntities = new ArrayList<>();
        String where = "_id" + " = ?";

        Cursor cursor = database.query("offline_order", null,
                where, new String[]{String.valueOf(orderId)}, null, null, null);

        double totalnum = 0;
        double totalamount = 0;


        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    orderEntities.add(cursorToOrder(cursor));
                }
                cursor.close();
            }

            for (int i = 0; i < orderEntities.size(); i++) {
                double time = Double.parseDouble(orderEntities.get(i).getPaymenttime());
                double amount = Double.parseDouble(orderEntities.get(i).getFee()) * Double.parseDouble(orderEntities.get(i).getCount());

                totalamount += amount;
                totalnum += amount * time;
            }
        } catch (NumberFormatException ignored) {

        }
        try {
            return String.valueOf((int) (totalnum / totalamount));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A line clashing with an existing key replaces it.
     */
    public synchronized void insert(OrderEntity entity) {

        database.beginTransactionNonExclusive();
        try {
            ContentValues values = toContentValues(entity);

            database.insertWithOnConflict("offline_order", null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only the basket line with this product code changes. Since toContentValues includes _id when
     * orderId is set, an orderId of "12" moves that line out of the basket into order 12.
     */
    public synchronized void update(OrderEntity entity) {
        ContentValues values = toContentValues(entity);
        database.update("offline_order"
                , values
                , "code"
                        + "=? AND "
                        + "_id"
                        + "=?"
                , new String[]{entity.getProductCode() + "", "-1"});
    }
}
