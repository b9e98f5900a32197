/*
 * Logger whose output target depends on a stored switch. init reads the flag from SpCache,
 * toggleDebugMode flips it and stores it, and both pass it to XJTracking. With the flag on, lines
 * go to Logcat under logTag at debug, info or error level; with it off, every line goes to the
 * log4j "x5" logger at info level. The flag is static, so all instances share it, and init must
 * run before logging for the stored setting to apply.
 */
package com.calvira.sdk;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.tracking.sdk.XJTracking;

import org.apache.log4j.Logger;

/**
* 日志工具（调试开关存于 SpCache，可隐藏开关切换）
*/
class DebugSwitchLogger implements DebugLogger {
    //日志工具设置
    private static Logger logger = Logger.getLogger("x5");
    /**
     * This is both the Logcat tag and the SpCache key holding the debug flag, so renaming it loses
     * the stored setting.
     */
    private static String logTag = "XJ_SDK_LOG_PRIVATE";
    //是否开启调试模式
    public static boolean debugEnabled = false;

    /**
    * 切换调试模式
    *
    * @param context 上下文
    */
    @Override
    public void toggleDebugMode(Context context) {
        // The new state is stored at once so that init restores it on the next start.
        debugEnabled = !debugEnabled;
        SpCache.getInstance(context).putBoolean(logTag, debugEnabled);
        //设置调试模式
        XJTracking.setDebugMode(debugEnabled);
        if (debugEnabled) {
            // Written under "XJLog" rather than logTag, and written whether the flag is now on or
            // off.
            Log.d("XJLog", "日志开启");
        } else {
            Log.d("XJLog", "日志关闭！");
        }
    }
    /**
    * 调试日志输出
    * @param str 内容
    */
    @Override
    public void d(String str) {
        // The one-argument form puts logTag inside the brackets, so d("x") writes
        // "[XJ_SDK_LOG_PRIVATE]:x".
        d(logTag, str);
    }

    /**
     * 错误日志输出
     * @param str 内容
     */
    @Override
    public void e(String str) {
        // The text goes in as the tag with an empty message, so e("x") writes "[x]:".
        logError(str, "");
    }

    @Override
    public void i(String tag, String message) {
        if (isOpen()) {
            // The Logcat tag is always logTag, and the caller's tag goes inside the brackets, so
            // i("net", "ok") writes "[net]:ok".
            Log.i(logTag, "[" + tag + "]:" + message);
        } else {
            // With debugging off, output is not dropped but goes to the log4j "x5" logger at info
            // level.
            logger.info("[" + tag + "]:" + message);
        }
    }

    @Override
    public void init(Context context) {
        String logKey = logTag; //日志开关存储key
        // The debug flag defaults to off when nothing has been stored yet.
        debugEnabled = SpCache.getInstance(context).getBoolean(logKey, false);
        //设置调试模式
        XJTracking.setDebugMode(debugEnabled);
    }

    @Override
    public boolean isOpen() {
        // Reads the static flag, so it reflects a toggle made through any instance.
        return debugEnabled;
    }
    /**
    * 调用 info
    * @param message 内容
    */
    @Override
    public void log(String message) {
        // log("a") goes through info to i("a", ""), giving "[a]:".
        info(message);
    }
    /**
    * 调试日志输出
    * @param tag 标签
    * @param message 内容
    */
    @Override
    public void d(String tag, String message) {
        if(isOpen()){
            Log.d(logTag, "[" + tag + "]:" + message);
        }else {
            logger.info("[" + tag + "]:" + message);
        }
    }
    /**
    * 调用 i
    * @param message 内容
    */
    @Override
    public void info(String message) {
        // The message is passed as the tag, so info("a") writes "[a]:".
        i(message, "");
    }
    /**
    * 错误日志输出
    * @param tag 标签
    * @param message 内容
    */
    public void logError(String tag, String message) {
        if(isOpen()){
            Log.e(logTag, "[" + tag + "]:" + message);
        }else {
            // Errors are also written at info level to log4j when debugging is off.
            logger.info("[" + tag + "]:" + message);
        }
    }
    /**
    * 异常打印
    * @param t 异常
    */
    @Override
    public void logThrowable(Throwable t) {
        if(isOpen()){
            // printStackTrace writes to standard error, not under logTag.
            t.printStackTrace();
        }else {
            // The tag becomes the log4j message and the stack trace is attached to it.
            logger.info(logTag, t);
        }
    }
}
