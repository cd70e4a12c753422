/*
 * Holds one writable database from the shared DatabaseHelper and only clears the user table.
 * getInstance builds the store on its first call and returns it afterwards.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public class UserStore {
    DatabaseHelper helper;
    SQLiteDatabase database;
    private Context context;
    private static UserStore instance;
    private UserStore(Context context) {
        this.context = context;
        this.helper = DatabaseHelper.getInstance(context);
        this.database = this.helper.getWritableDatabase();
    }

    public static UserStore getInstance(Context context){
        if(null == UserStore.instance){
            synchronized (UserStore.class){
                if(null == UserStore.instance){
                    UserStore.instance = new UserStore(context);
                }
            }
        }
        return UserStore.instance;
    }

    /**
     * Deletes every row of user, outside any transaction.
     */
    public synchronized int deleteAll(){
        return database.delete("user",null,null);
    }
}
