/*
 * Singleton DAO on the shared database. It is rebuilt when called with a different application
 * context and adds no queries of its own.
 */
package com.cyvivo.miyue.dao;

import android.content.Context;

public class LocationDao extends BaseDao {
    private static LocationDao instance;

    private LocationDao(Context context) {
        super(context);
    }

    public static synchronized LocationDao getInstance(Context context) {
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new LocationDao(context);
        }
        return instance;
    }
}
