package com.calvira.sdk.baseutil.jni;

public class PropertiesGet {

    static {
        // Runs once when the class is first used; if the native library cannot be loaded, every
        // method here fails.
        System.loadLibrary("property_get");
    }

    /**
     * 从系统分区获取信息
     *
     * @param inkey 关键字
     * @return 关键字对应的内容
     */
    public static String getString(String inkey) {
        return native_get(inkey);
    }

    /**
     * 从系统分区获取信息
     *
     * @param inkey 关键字
     * @param defValue 默认值
     * @return 关键字对应的内容
     */
    public static String getString(String inkey, String defValue) {
        return native_get(inkey, defValue);
    }

    private static native String native_get(String inkey);

    private static native String native_get(String inkey, String value);
}
