/*
 * Writes lists of Company objects into the company table and reads them back, using the one
 * writable database from DatabaseHelper. cursorToCompany and toContentValues map between rows and
 * objects over the columns code, ekhtesari, name and tpco, with tpco handled as an integer and the
 * rest as strings. deleteAll empties the table, insertAll writes a list in one transaction, and
 * getByCode and getAll read rows back. The instance is created on the first getInstance call and
 * then shared.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;
import ir.peltalio.peltalio.entity.Company;

import java.util.ArrayList;
import java.util.List;

public class CompanyDao {

    private Context context;
    DatabaseHelper dbHelper;

    SQLiteDatabase database;

    private static CompanyDao instance;

    private CompanyDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();

    }

    public static CompanyDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CompanyDao.class) {
                if (instance == null) {
                    instance = new CompanyDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Fields are read by column name, so any query returning these four columns works regardless
     * of their order.
     */
    private static synchronized Company cursorToCompany(Cursor cursor) {
        Company company = new Company();

        company
                .setCompanyCode(cursor.getString(cursor.getColumnIndex("code")));
        company
                .setCompanyEkhtesariName(cursor.getString(cursor.getColumnIndex("ekhtesari")));
        company
                .setCompanyName(cursor.getString(cursor.getColumnIndex("name")));
        company
                .setTpco(cursor.getInt(cursor.getColumnIndex("tpco")));


        return company;
    }

    private ContentValues toContentValues(Company company) {
        ContentValues values = new ContentValues();

        values
                .put("ekhtesari", company.getCompanyEkhtesariName());
        values
                .put("name", company.getCompanyName());
        values
                .put("tpco", company.getTpco());
        values
                .put("code", company.getCompanyCode());


        return values;
    }

    public Company getByCode(String code) {
        // Starting from an empty Company means an unknown code yields an object with unset fields
        // rather than null; if several rows share the code, the loop keeps the last one read.
        Company company = new Company();

        String[] selectionArgs = {code};
        Cursor cursor = database.query("company", null,
                "code" + "=?", selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                company = cursorToCompany(cursor);
            }
            cursor.close();
        }
        return company;
    }

    public List<Company> getAll() {
        List<Company> allCompany = new ArrayList<>();
        // Reads every row in table order; an empty table gives an empty list.
        Cursor cursor = database.query("company", null,
                null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allCompany.add(cursorToCompany(cursor));
            }
            cursor.close();
        }
        return allCompany;
    }

    /**
     * companyList must not be null. A failing insert skips setTransactionSuccessful, so
     * endTransaction rolls back the whole list; a row clashing with an existing key replaces the
     * old row.
     */
    public synchronized void insertAll(List<Company> companyList) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < companyList.size(); i++) {
                ContentValues values = toContentValues(companyList.get(i));

                database.insertWithOnConflict("company", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized int deleteAll() {
        // A null where clause deletes every row; the return value is the number of rows removed.
        return database.delete("company", null, null);
    }
}
