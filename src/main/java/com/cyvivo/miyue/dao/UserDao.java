/*
 * Stores the logged-in user as one JSON row in the user table and reads it back as a UserModel.
 * getInstance keeps one instance per application context, the same way LocationDao does.
 */
package com.cyvivo.miyue.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.util.JsonUtil;

public class UserDao extends BaseDao {
    private static UserDao instance;

    private UserDao(Context context) {
        super(context);
    }

    public static synchronized UserDao getInstance(Context context) {
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new UserDao(context);
        }
        return instance;
    }

    public UserModel getUser() {
        Cursor cursor = getDb().rawQuery("SELECT json FROM user LIMIT 1", null);
        try {
            // On an empty table moveToFirst is false and null is returned; finally closes the
            // cursor in both cases.
            return cursor.moveToFirst() ? JsonUtil.Json2T(cursor.getString(0), UserModel.class) : null;
        } finally {
            cursor.close();
        }
    }

    // 只保存当前登录的用户
    public void saveOrUpdateUser(UserModel user) {
        SQLiteDatabase db = getDb();
        // Deleting every row first keeps at most one user, so getUser's LIMIT 1 finds the one
        // saved last.
        db.delete("user", null, null);
        db.execSQL("INSERT INTO user (userId, json) VALUES (?, ?)", new Object[]{user.getUserId(), JsonUtil.Object2Json(user)});
    }

    public void clear() {
        getDb().delete("user", null, null);
    }
}
