// Temporary stand-in for the host layer's GBCommonSDK (written in the host worktree), with only the
// members DouYinSdkAdapter calls, so that SdkDispatcher builds before the host layer is merged.
// Delete this folder (stubs/com/bytedance/ttgame) when the host layer comes in.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

public class GBCommonSDK {

    private static final String TAG = "GBCommonSDK";

    private static final IDataLinkService DATA_LINK = new IDataLinkService() {
        @Override
        public boolean onGameActive() {
            Log.d(TAG, "active");
            return true;
        }

        @Override
        public boolean onAccountRegister(String userId) {
            Log.d(TAG, "register " + userId);
            return true;
        }

        @Override
        public boolean onAccountLogin(String userId, long loginTime) {
            Log.d(TAG, "login " + userId + " " + loginTime);
            return true;
        }

        @Override
        public boolean onPay(String userId, String roleId, String orderId, long amount, String productId,
                             String productName, String productDesc) {
            Log.d(TAG, "pay " + userId + " " + orderId + " " + amount);
            return true;
        }
    };

    public static void onCreate(Application application) {
        Log.d(TAG, "onCreate " + application);
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        Log.d(TAG, "setGameActivity " + activity);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return clazz == IDataLinkService.class ? (T) DATA_LINK : null;
    }
}
