/*
 * Holds one writable database from the shared DatabaseHelper and only clears the sabad_helper
 * table. searchProducts in ProductStore reads that table for its "13" tab.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public class SabadHelperStore {
    DatabaseHelper helper;
    SQLiteDatabase database;
    private Context context;
    private static SabadHelperStore instance;
    private SabadHelperStore(Context context) {
        this.context = context;
        this.helper = DatabaseHelper.getInstance(context);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * The first call builds the store with its context, and later calls return it unchanged.
     */
    public static SabadHelperStore getInstance(Context context){
        if(null == SabadHelperStore.instance){
            synchronized (SabadHelperStore.class){
                if(null == SabadHelperStore.instance){
                    SabadHelperStore.instance = new SabadHelperStore(context);
                }
            }
        }
        return SabadHelperStore.instance;
    }

    /**
     * Deletes every row of sabad_helper, outside any transaction.
     */
    public synchronized int deleteAll(){
        return database.delete("sabad_helper",null,null);
    }
}
