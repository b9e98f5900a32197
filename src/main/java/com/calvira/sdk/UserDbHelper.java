/*
 * Creates the SDK's user database with two tables on first open: the accounts that logged in on
 * the device, and the visitor accounts with a heartbeat count.
 */
package com.calvira.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts that logged in on this device (table xj_user_info, read and written by UserInfoDao),
 * and the visitor accounts (table xj_visitor, VisitorStore).
 */
public class UserDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xj_sdk_user.db";
    private static final int DB_VERSION = 1;

    public UserDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT and none is a key, so keeping users unique rests on the code that
        // writes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS xj_user_info ("
                + "user_no TEXT, login_name TEXT, login_pwd TEXT, avatar TEXT, nickname TEXT, "
                + "new_bind_mobile_no TEXT, input_mobile_no TEXT, new_bind_email TEXT, input_bind_email TEXT, "
                + "token TEXT, last_login_time TEXT, visitor_type TEXT, area_code TEXT, is_phone_login TEXT)");
        // login_name is the key, so VisitorStore's replace-on-conflict insert overwrites a visitor
        // of the same name, and heartbeat starts at 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS xj_visitor ("
                + "login_name TEXT PRIMARY KEY, login_pwd TEXT, user_no TEXT, heartbeat INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
