/*
 * Creates the app's SQLite schema once and hands out one helper for the whole process. getInstance
 * builds the helper lazily from the application context. Android runs onCreate only when the
 * database file does not exist yet, so a schema change made in onCreate never reaches installs
 * that already have the file.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLite database of the app, shared by every store in app.db. Each table's key is the
 * one its store relies on when it inserts with CONFLICT_REPLACE.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "peltalio.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared by all callers; set on the first getInstance call and not replaced afterwards.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so two threads calling at once cannot each build a helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so a passed-in activity is
            // not held for the life of the process.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE product (code TEXT PRIMARY KEY, name TEXT, company_code TEXT, generic_code TEXT, generic_name TEXT, prditem TEXT, darmani_group TEXT, shape TEXT, is_active INTEGER, is_favorite TEXT, cDarmani TEXT, cShape TEXT)");
        db.execSQL("CREATE TABLE company (code TEXT PRIMARY KEY, name TEXT, ekhtesari TEXT, tpco INTEGER)");
        db.execSQL("CREATE TABLE price (code TEXT PRIMARY KEY, price1 TEXT, price2 TEXT, active TEXT)");
        // Range ends are numeric so that prize rules sort by their lower end.
        db.execSQL("CREATE TABLE prize (id TEXT PRIMARY KEY, code TEXT, code_jayeze TEXT, prize_from INTEGER, prize_to INTEGER, per INTEGER, tedad_darsad INTEGER, tpco INTEGER, active TEXT)");
        db.execSQL("CREATE TABLE payment_time (id TEXT PRIMARY KEY, code TEXT, amount_from TEXT, amount_to TEXT, time TEXT, active TEXT)");
        db.execSQL("CREATE TABLE kala_mojodi (code TEXT PRIMARY KEY, mojodi TEXT, new TEXT, priority TEXT)");
        // No primary key: the pair (code, pcode) is the key, so a replacing insert overwrites only
        // a row with both values equal.
        db.execSQL("CREATE TABLE sabad_helper (code TEXT, pcode TEXT, UNIQUE (code, pcode))");
        db.execSQL("CREATE TABLE sabad_vije (code TEXT PRIMARY KEY, code_noe TEXT, sharh TEXT, amount_from TEXT, amount_to TEXT, takhfif TEXT, zaman TEXT)");
        // Basket rows wait under _id -1 until an order id replaces it, so a product may stand once
        // in the basket and once in each sent order.
        db.execSQL("CREATE TABLE offline_order (code TEXT, count TEXT, _id INTEGER DEFAULT -1, fi TEXT, prize TEXT, time TEXT, UNIQUE (code, _id))");
        db.execSQL("CREATE TABLE archive (order_id TEXT PRIMARY KEY, date TEXT, state TEXT, vaziat TEXT)");
        db.execSQL("CREATE TABLE user (ccMoshtary TEXT PRIMARY KEY, nameMoshtary TEXT)");
    }

    /**
     * Runs if DATABASE_VERSION is raised; with an empty body the existing tables stay exactly as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
