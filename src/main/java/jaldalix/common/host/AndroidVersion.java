package jaldalix.common.host;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

public final class AndroidVersion {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AndroidVersion() {
    }

    public static boolean isAtLeastAndroidP() {
        int i = Build.VERSION.SDK_INT;
        // API 28 is P. A build that reports 27 with a nonzero preview number also counts as P.
        return i >= Build.VERSION_CODES.P || (i == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }
}
