/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the 16-byte digest as 32 uppercase hex
 * characters.
 */
package com.calvira.sdk;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * MD5摘要，返回大写16进制字符串
     */
    public static String md5(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Null and empty input both skip update, so they digest the same zero-length message.
            if (!TextUtils.isEmpty(str)) {
                digest.update(str.getBytes("UTF-8"));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        byte[] bytes = digest.digest();
        StringBuffer md5 = new StringBuffer();
        for(int i = 0; i < bytes.length; i++){
            // toHexString drops leading zeros, so a byte 0x0A gives "a" and is padded to "0a" to
            // keep exactly two characters per byte.
            if(Integer.toHexString(0xFF & bytes[i]).length() == 1){
                md5.append("0").append(Integer.toHexString(0xFF & bytes[i]));
            }else{
                md5.append(Integer.toHexString(0xFF & bytes[i]));
            }
        }
        return md5.toString().toUpperCase();
    }
}
