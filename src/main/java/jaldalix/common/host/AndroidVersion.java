/*
 * Answers whether the device runs Android P or newer.
 */
package jaldalix.common.host;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

public final class AndroidVersion {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AndroidVersion() {
    }

    public static boolean isAtLeastAndroidP() {
        int sdkInt = Build.VERSION.SDK_INT;
        // A preview build on O_MR1 reports SDK_INT 27 with PREVIEW_SDK_INT above zero, and it is
        // counted as P here.
        return sdkInt >= Build.VERSION_CODES.P || (sdkInt == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }
}
