package com.calvira.sdk;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.constant.SdkConstants;

import org.apache.log4j.Logger;

/**
* 控制台日志输出
*/
public class ConsoleLogger implements DebugLogger {

    /**
     * This is the same log4j "x5" logger DebugSwitchLogger uses, and it receives output whenever
     * logging is off.
     */
    private static Logger logger = Logger.getLogger("x5");
    //日志标签
    private static String LOG_TAG = "XJ_SDK_LOG";
    /**
     * Does nothing here, because the switch is SdkConstants.logEnabled, not a stored flag.
     */
    @Override
    public void toggleDebugMode(Context context) {

    }
    @Override
    public void info(String str) {
        // The message goes in as the tag, so info("a") writes "[a]:".
        i(str, "");
    }

    /**
    * 调试日志输出
    * @param str 内容
    */
    @Override
    public void d(String str) {
        d(LOG_TAG, str);
    }

    /**
     * 错误日志输出
     * @param str 内容
     */
    @Override
    public void e(String str) {
        // The text becomes the tag with an empty message, so e("x") writes "[x]:".
        logError(str, "");
    }
    @Override
    public void i(String tag, String message) {
        if (isOpen()) {
            Log.i(LOG_TAG, "[" + tag + "]:" + message);
        } else {
            logger.info("[" + tag + "]:" + message);
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isOpen() {
        return SdkConstants.logEnabled;
    }
    /**
     * 调用 info
     * @param message 内容
     */
    @Override
    public void log(String message) {
        info(message);
    }
    /**
     * 错误日志输出
     * @param tag 标签
     * @param message 内容
     */
    public void logError(String tag, String message) {
        if (isOpen()) {
            Log.e(LOG_TAG, "[" + tag + "]:" + message);
        } else {
            logger.info("[" + tag + "]:" + message);
        }
    }
    /**
     * 调试日志输出
     * @param tag 标签
     * @param message 内容
     */
    @Override
    public void d(String tag, String message) {
        if (isOpen()) {
            Log.d(LOG_TAG, "[" + tag + "]:" + message);
        } else {
            logger.info("[" + tag + "]:" + message);
        }
    }
    /**
     * 异常打印
     * @param t 异常
     */
    @Override
    public void logThrowable(Throwable t) {
        if (isOpen()) {
            t.printStackTrace();
        } else {
            // The stack trace goes to log4j at info level, with LOG_TAG as the message.
            logger.info(LOG_TAG, t);
        }
    }
}
