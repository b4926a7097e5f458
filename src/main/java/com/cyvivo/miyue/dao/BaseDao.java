/*
 * Base for data access objects that share one SQLite database, aiai.db at version 1, which holds a
 * user table of id and JSON text. The helper is static and is rebuilt only when a DAO with a
 * different application context asks for the database.
 */
package com.cyvivo.miyue.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDao {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    protected final Context mContext;

    public BaseDao(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Opening early makes onCreate build the table now rather than on the first query.
     */
    public void init() {
        getDb();
    }

    // 每个应用实例共用一个数据库连接
    protected SQLiteDatabase getDb() {
        // Locking on the class stops two DAOs from building two helpers at once.
        synchronized (BaseDao.class) {
            if (sContext != mContext) {
                sContext = mContext;
                sHelper = new SQLiteOpenHelper(mContext, "aiai.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE user (userId INTEGER PRIMARY KEY, json TEXT)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            // After the first call, the helper hands back its already open database.
            return sHelper.getWritableDatabase();
        }
    }
}
