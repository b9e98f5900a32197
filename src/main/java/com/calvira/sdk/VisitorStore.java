/*
 * Keeps visitor rows, keyed by login name, in the shared user database, encoding passwords with
 * Base64Encoder on write and decoding them on read. Every instance owns its own helper, so a
 * caller creates one, does its work and then calls close, as RegisterTask does.
 */
package com.calvira.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvira.sdk.entity.VisitorUserInfo;

/**
 * The visitor accounts registered on this device, with their passwords (Base64) and the number of
 * online-time heartbeats each has played.
 */
public class VisitorStore {

    private final UserDbHelper dbHelper;

    public VisitorStore(Context context) {
        dbHelper = new UserDbHelper(new AppDbContext(context));
    }

    public void saveVisitor(String loginName, String password, String userNo) {
        ContentValues values = new ContentValues();
        values.put("login_name", loginName);
        values.put("login_pwd", Base64Encoder.encode(password));
        values.put("user_no", userNo);
        // Saving an existing name again replaces the whole row, so its heartbeat count goes back
        // to 0.
        values.put("heartbeat", 0);
        dbHelper.getWritableDatabase().insertWithOnConflict("xj_visitor", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The visitor with this login name, or null.
     */
    public VisitorUserInfo getVisitor(String loginName) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "select login_name, login_pwd, user_no, heartbeat from xj_visitor where login_name = ?", new String[]{loginName});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VisitorUserInfo user = new VisitorUserInfo();
            user.setLoginName(cursor.getString(0));
            // Decoded with the same Base64Encoder that saveVisitor used to encode it.
            user.setLoginPwd(Base64Encoder.decode(cursor.getString(1)));
            user.setUserNo(cursor.getString(2));
            // The heartbeat is an INTEGER column handed out as a string, so 3 becomes "3".
            user.setHeartbeat(String.valueOf(cursor.getInt(3)));
            return user;
        } finally {
            // The finally block closes the cursor on both the found and the not-found return.
            cursor.close();
        }
    }

    /**
     * Counts one more heartbeat for the visitor, if it is one.
     */
    public void addHeartbeat(String loginName) {
        // An unknown name matches no row and changes nothing, and no row is created.
        dbHelper.getWritableDatabase().execSQL(
                "update xj_visitor set heartbeat = heartbeat + 1 where login_name = ?", new Object[]{loginName});
    }

    public void clear() {
        dbHelper.getWritableDatabase().delete("xj_visitor", null, null);
    }

    public void close() {
        dbHelper.close();
    }
}
