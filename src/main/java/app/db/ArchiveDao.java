/*
 * Stores and reads rows of the archive table through the one writable database that DatabaseHelper
 * provides. cursorToEntity turns a row into an ArchiveEntity, and toContentValues turns an entity
 * back into column values, filling in a date when none is set. The instance is built on the first
 * getInstance call, so the Context passed then is the one kept. insert adds one row and throws on
 * failure, while insertAll writes a whole list in one transaction and replaces clashing rows.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;
import ir.peltalio.peltalio.entity.ArchiveEntity;
import util.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

public class ArchiveDao {
    private Context context;
    DatabaseHelper dbHelper;

    SQLiteDatabase database;

    private static ArchiveDao instance;

    private ArchiveDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public static ArchiveDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ArchiveDao.class) {
                if (instance == null) {
                    instance = new ArchiveDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Columns are looked up by name rather than position, so the mapping works with the
     * all-columns query in getAll whatever the table's column order; the vaziat column feeds
     * factorState.
     */
    private static synchronized ArchiveEntity cursorToEntity(Cursor cursor) {
        ArchiveEntity entity = new ArchiveEntity();

        entity.setDate(cursor.getString(cursor.getColumnIndex("date")));
        entity.setState(cursor.getString(cursor.getColumnIndex("state")));

        entity.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
        entity.setFactorState(cursor.getString(cursor.getColumnIndex("vaziat")));

        return entity;
    }

    private ContentValues toContentValues(ArchiveEntity entity) {
        ContentValues values = new ContentValues();

        // Null and the empty string are both treated as missing, so a cleared date still ends up
        // with the PersianCalendar value.
        if (entity.getDate() == null || entity.getDate().equals("")) {
            // no date given: store the current date
            PersianCalendar persianCalendar = new PersianCalendar();
            values.put("date", persianCalendar.getPersianDate());
        } else {
            values.put("date", entity.getDate());
        }
        values.put("state", entity.getState());

        values.put("order_id", entity.getOrderId());
        values.put("vaziat", entity.getFactorState());

        return values;
    }

    public List<ArchiveEntity> getAll() {
        List<ArchiveEntity> allOrder = new ArrayList<>();
        // Null for every clause selects all rows and columns; an empty table yields an empty list,
        // never null.
        Cursor cursor = database.query("archive", null,
                null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allOrder.add(cursorToEntity(cursor));
            }
            cursor.close();
        }
        return allOrder;
    }

    public synchronized long insert(ArchiveEntity entity) {
        ContentValues values = toContentValues(entity);
        // insertOrThrow raises an SQLException when the row breaks a constraint instead of
        // returning -1; on success it returns the new row id.
        return database.insertOrThrow("archive", null,
                values);
    }

    /**
     * A null list is ignored. Otherwise every row is committed together, and a row clashing with
     * an existing key replaces it rather than failing.
     */
    public synchronized void insertAll(List<ArchiveEntity> archiveEntityList) {
        if (archiveEntityList == null)
            return;
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < archiveEntityList.size(); i++) {
                ContentValues values = toContentValues(archiveEntityList.get(i));

                database.insertWithOnConflict("archive", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Marking success before endTransaction makes it commit; if an insert throws, this
            // line is skipped and endTransaction rolls back every row written so far.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


}
