/*
 * Keeps login accounts in the xj_user_info SQLite table, keyed by user_no, and maps rows to and
 * from UserInfo objects. Every method gets a database from the shared helper and closes it before
 * returning, so calls do not depend on one another. saveUser picks insert or update by looking the
 * user up first. Passwords are Base64-encoded on write and decoded on read. The "last" and
 * "recent" queries sort newest first by last_login_time and can be limited to rows whose
 * is_phone_login is '1'. After close no other method may be called, because the helper reference
 * is cleared.
 */
package com.calvira.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.StringUtils;

import java.util.ArrayList;

public class UserInfoDao {
    /**
     * Cleared by close; every other method dereferences it.
     */
    private UserDbHelper dbHelper;

    public UserInfoDao(Context context) {
        AppDbContext appContext = new AppDbContext(context);
        dbHelper = new UserDbHelper(appContext);
    }

    /**
     * @param userInfo 已保存则更新，否则插入
     */
    public void saveUser(UserInfo userInfo) {
        // A null or empty user_no makes getUser return null, so insert is chosen, and insert then
        // returns without writing, so such a user is never stored.
        UserInfo u = getUser(userInfo.getUserNo());
        if (u == null) {
            insert(userInfo);
        } else {
            update(userInfo);
        }
    }


    /**
     * 获取最近登录的用户
     */
    public UserInfo getLastLoginUser() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Takes only the single row with the greatest last_login_time.
        Cursor cursor = db.rawQuery("select * from xj_user_info order by last_login_time desc limit 1", new String[]{});
        if (cursor.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            user.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));

            String password = cursor.getString(cursor.getColumnIndex("login_pwd"));
            // Decoding is skipped when StringUtils.isNull reports the stored value as null,
            // leaving loginPwd at its default.
            if (!StringUtils.isNull(password)) {
                user.setLoginPwd(Base64Encoder.decode(password));
            }
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            user.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex("new_bind_mobile_no")));
            user.setInputMobileNo(cursor.getString(cursor.getColumnIndex("input_mobile_no")));
            user.setNewBindEmail(cursor.getString(cursor.getColumnIndex("new_bind_email")));
            user.setInputBindEmail(cursor.getString(cursor.getColumnIndex("input_bind_email")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("last_login_time")));
            user.setVisitor(cursor.getString(cursor.getColumnIndex("visitor_type")));
            user.setAreaCode(cursor.getString(cursor.getColumnIndex("area_code")));
            user.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex("is_phone_login")));
            cursor.close();
            db.close();
            return user;
        }
        cursor.close();
        db.close();

        // An empty table yields a new UserInfo rather than null, so callers detect "no saved user"
        // by its empty fields, not by a null check.
        return new UserInfo();
    }


    /**
     * 获取最近使用手机号登录的用户
     */
    public UserInfo getLastPhoneLoginUser() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same mapping as getLastLoginUser, limited to phone-login rows; "limit 0,1" means offset
        // 0 and one row.
        Cursor cursor = db.rawQuery("select * from xj_user_info where is_phone_login = '1' order by last_login_time desc limit 0,1", new String[]{});
        if (cursor.moveToFirst()) {
            UserInfo user = new UserInfo();
            user.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            user.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));

            String password = cursor.getString(cursor.getColumnIndex("login_pwd"));
            if (!StringUtils.isNull(password)) {
                user.setLoginPwd(Base64Encoder.decode(password));
            }
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            user.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex("new_bind_mobile_no")));
            user.setInputMobileNo(cursor.getString(cursor.getColumnIndex("input_mobile_no")));
            user.setNewBindEmail(cursor.getString(cursor.getColumnIndex("new_bind_email")));
            user.setInputBindEmail(cursor.getString(cursor.getColumnIndex("input_bind_email")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("last_login_time")));
            user.setVisitor(cursor.getString(cursor.getColumnIndex("visitor_type")));
            user.setAreaCode(cursor.getString(cursor.getColumnIndex("area_code")));
            user.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex("is_phone_login")));
            cursor.close();
            db.close();
            return user;
        }
        cursor.close();
        db.close();

        // As above, no matching row gives an empty UserInfo rather than null.
        return new UserInfo();
    }

    public ArrayList<UserInfo> getRecentUsers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();

        // At most five rows, newest first; fewer rows give a shorter list, and an empty table
        // gives an empty list, never null.
        Cursor cursor = db.rawQuery("select * from xj_user_info order by last_login_time desc limit 0,?", new String[]{5 + ""});  //最多取5条
        while (cursor.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            user.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            String password = cursor.getString(cursor.getColumnIndex("login_pwd"));
            if (!StringUtils.isNull(password)) {
                user.setLoginPwd(Base64Encoder.decode(password));
            }
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex("new_bind_mobile_no")));
            user.setInputMobileNo(cursor.getString(cursor.getColumnIndex("input_mobile_no")));
            user.setNewBindEmail(cursor.getString(cursor.getColumnIndex("new_bind_email")));
            user.setInputBindEmail(cursor.getString(cursor.getColumnIndex("input_bind_email")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("last_login_time")));
            user.setVisitor(cursor.getString(cursor.getColumnIndex("visitor_type")));
            user.setAreaCode(cursor.getString(cursor.getColumnIndex("area_code")));
            user.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex("is_phone_login")));
            users.add(user);
        }
        cursor.close();
        db.close();
        return users;
    }

    public ArrayList<UserInfo> getRecentPhoneUsers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();

        // Phone-login variant of getRecentUsers: up to five rows with is_phone_login '1', newest
        // first.
        Cursor cursor = db.rawQuery("select * from xj_user_info where is_phone_login = '1' order by last_login_time desc limit 0,?", new String[]{5 + ""});  //最多取5条
        while (cursor.moveToNext()) {
            UserInfo user = new UserInfo();
            user.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            user.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            String password = cursor.getString(cursor.getColumnIndex("login_pwd"));
            if (!StringUtils.isNull(password)) {
                user.setLoginPwd(Base64Encoder.decode(password));
            }
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex("new_bind_mobile_no")));
            user.setInputMobileNo(cursor.getString(cursor.getColumnIndex("input_mobile_no")));
            user.setNewBindEmail(cursor.getString(cursor.getColumnIndex("new_bind_email")));
            user.setInputBindEmail(cursor.getString(cursor.getColumnIndex("input_bind_email")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("last_login_time")));
            user.setVisitor(cursor.getString(cursor.getColumnIndex("visitor_type")));
            user.setAreaCode(cursor.getString(cursor.getColumnIndex("area_code")));
            user.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex("is_phone_login")));
            users.add(user);
        }
        cursor.close();
        db.close();
        return users;
    }

    public void insert(UserInfo user) {
        // Rows without a user_no are skipped silently, since user_no is the key that every lookup,
        // update and delete matches on.
        if (user == null || TextUtils.isEmpty(user.getUserNo())) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_no", user.getUserNo());
        values.put("login_name", user.getLoginName());
        // Unlike update, insert writes the password column every time; readers reverse it with
        // Base64Encoder.decode.
        values.put("login_pwd", Base64Encoder.encode(user.getLoginPwd()));
        values.put("avatar", user.getAvatar());
        values.put("nickname", user.getNickname());
        values.put("new_bind_mobile_no", user.getNewBindMobileNo());
        values.put("input_mobile_no", user.getInputMobileNo());
        values.put("new_bind_email", user.getNewBindEmail());
        values.put("input_bind_email", user.getInputBindEmail());
        values.put("token", user.getToken());
        values.put("last_login_time", user.getLastLoginTime());
        values.put("visitor_type", user.getVisitor());
        values.put("area_code", user.getAreaCode());
        // is_phone_login is copied as given here, whereas update only ever sets it to "1" after a
        // valid phone number.
        values.put("is_phone_login", user.getIsPhoneLogin());
        db.insert("xj_user_info", null, values);
        values.clear();
        db.close();
    }

    /**
     * 更新
     */
    public void update(UserInfo user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (user == null || TextUtils.isEmpty(user.getUserNo())) {
            return;
        }
        // Most columns are written only when the new value is non-empty, so update leaves them
        // unchanged instead of blanking them; e.g. a UserInfo holding only userNo and token
        // changes token plus the two always-written bind columns.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(user.getLoginPwd())) {
            values.put("login_pwd", Base64Encoder.encode(user.getLoginPwd()));
        }
        if (!TextUtils.isEmpty(user.getLoginName())) {
            values.put("login_name", user.getLoginName());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            values.put("avatar", user.getAvatar());
        }
        // Written unconditionally, so a null new bind number overwrites the stored one with null.
        values.put("new_bind_mobile_no", user.getNewBindMobileNo());
        // input_mobile_no is kept only if CheckUtil accepts it as a phone number, and the row is
        // then flagged as a phone login; nothing here resets the flag.
        if (CheckUtil.isPhoneNumberValid(user.getInputMobileNo())) {
            values.put("input_mobile_no", user.getInputMobileNo());
            values.put("is_phone_login", "1");
        }
        // new_bind_email also always overwrites, while input_bind_email is written only after
        // passing the email check.
        values.put("new_bind_email", user.getNewBindEmail());
        if (CheckUtil.checkEmailValid(user.getInputBindEmail())) {
            values.put("input_bind_email", user.getInputBindEmail());
        }
        if (!TextUtils.isEmpty(user.getToken())) {
            values.put("token", user.getToken());
        }
        if (!TextUtils.isEmpty(user.getLastLoginTime())) {
            values.put("last_login_time", user.getLastLoginTime());
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            values.put("nickname", user.getNickname());
        }
        if (!TextUtils.isEmpty(user.getVisitor())) {
            values.put("visitor_type", user.getVisitor());
        }
        if (!TextUtils.isEmpty(user.getAreaCode())) {
            values.put("area_code", user.getAreaCode());
        }
        // Rows are matched by user_no; when none matches nothing is written, which is why saveUser
        // looks the user up first.
        db.update("xj_user_info", values, "user_no=?", new String[]{user.getUserNo()});
        values.clear();
        db.close();
    }

    /**
     * 根据用户编号删除记录
     *
     * @param userNo
     */
    public void deleteUser(String userNo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An unknown userNo matches no rows, and the affected-row count is ignored.
        db.delete("xj_user_info", "user_no=?", new String[]{userNo});
        db.close();
    }

    public void close() {
        // Both handles are fetched just to close them; the helper is then closed and dropped,
        // ending this object's use.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteDatabase writableDb = dbHelper.getWritableDatabase();

        if (db != null && db.isOpen()) {
            db.close();
        }
        if (writableDb != null && writableDb.isOpen()) {
            writableDb.close();
        }
        dbHelper.close();
        dbHelper = null;
    }

    public UserInfo getUser(String userNo) {
        // Returns null both for an empty userNo and for no matching row, unlike getLastLoginUser,
        // which returns an empty UserInfo.
        if (TextUtils.isEmpty(userNo)) {
            return null;
        }
        UserInfo user;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("xj_user_info", null, "user_no=?", new String[]{userNo}, null, null, null);
        user = null;
        // Only the first matching row is read if several share this user_no.
        if (cursor.moveToFirst()) {  //有该用户
            user = new UserInfo();
            user.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            user.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));

            String password = cursor.getString(cursor.getColumnIndex("login_pwd"));
            if (!StringUtils.isNull(password)) {
                user.setLoginPwd(Base64Encoder.decode(password));
            }
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            user.setNewBindMobileNo(cursor.getString(cursor.getColumnIndex("new_bind_mobile_no")));
            user.setInputMobileNo(cursor.getString(cursor.getColumnIndex("input_mobile_no")));
            user.setNewBindEmail(cursor.getString(cursor.getColumnIndex("new_bind_email")));
            user.setInputBindEmail(cursor.getString(cursor.getColumnIndex("input_bind_email")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("last_login_time")));
            user.setVisitor(cursor.getString(cursor.getColumnIndex("visitor_type")));
            user.setAreaCode(cursor.getString(cursor.getColumnIndex("area_code")));
            user.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex("is_phone_login")));
        }

        cursor.close();
        db.close();
        return user;
    }

}
