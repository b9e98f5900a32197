/*
 * Validates login input and gathers device signals. Input errors come back as text ready to show
 * on screen, while the network and user checks return booleans that guard requests and stored
 * login data. inputFilterSpace strips spaces as text is typed. The three emulator probes return
 * "100" or "101" codes rather than booleans. checkNull also backs StringUtils.isNull, so treating
 * the text "null" as empty applies there too.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.calvira.sdk.entity.UserInfo;

import java.util.regex.Pattern;

/**
 * Input and device checks. The check*Vaild methods return "" when the input is fine, else the
 * text to show.
 */
public class CheckUtil {

    /**
     * Exactly eleven digits starting with 1: "13812345678" matches, while "+8613812345678" and any
     * ten-digit number do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Four to six digits and nothing else.
     */
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, or when it exists but isn't connected yet.
        return info != null && info.isConnected();
    }

    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True for null, "" and the text "null".
     */
    public static boolean checkNull(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static String checkCodeVaild(String code) {
        if (TextUtils.isEmpty(code)) {
            return "验证码不能为空";
        }
        if (!CODE.matcher(code).matches()) {
            return "请输入正确的验证码";
        }
        return "";
    }

    public static String checkPasswdVaild(String password) {
        if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        }
        // Counts UTF-16 chars: 6 and 20 pass, 5 and 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            return "密码长度为6-20位";
        }
        return "";
    }

    /**
     * True when the user can't be logged in with: no user, no login name or no password.
     */
    public static boolean checkUserInfo(UserInfo userInfo) {
        return userInfo == null || checkNull(userInfo.getLoginName()) || checkNull(userInfo.getLoginPwd());
    }

    /**
     * Keeps spaces out of the given inputs.
     */
    public static void inputFilterSpace(EditText... editTexts) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                // Only the inserted range is checked: pasting "a b" inserts "ab", while returning
                // null keeps the input as typed.
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replace(" ", "") : null;
            }
        };
        for (EditText editText : editTexts) {
            if (editText != null) {
                // Replaces any filters the input already had, such as a length limit.
                editText.setFilters(new InputFilter[]{noSpace});
            }
        }
    }

    /**
     * "100" when the device has no light sensor (an emulator sign), else "101".
     */
    public static String notHasLightSensorManager(Context context) {
        SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        return light == null ? "100" : "101";
    }

    /**
     * "100" when the CPU is x86 (an emulator sign), else "101".
     */
    public static String checkAbiByProp() {
        // Looks at the first, preferred ABI only; an empty list counts as not x86.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return abi.contains("x86") ? "100" : "101";
    }

    /**
     * "100" when the device reports no baseband (an emulator sign), else "101".
     */
    public static String checkBandInfo() {
        String radio = Build.getRadioVersion();
        // A null radio version also counts as no baseband, as TextUtils.isEmpty treats null as
        // empty.
        return TextUtils.isEmpty(radio) ? "100" : "101";
    }
}
