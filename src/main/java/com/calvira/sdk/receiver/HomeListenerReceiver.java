/*
 * Acts as a single shared BroadcastReceiver that hides the floating window and releases every
 * float view when a close-system-dialogs broadcast gives "homekey" or "recentapps" as its reason.
 * Before reacting, it unregisters itself from the application context and drops the shared
 * instance if the app is no longer running or the SDK is not initialised.
 */
package com.calvira.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.function.floatview.FloatWindowService;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 
 * @ClassName HomeListenerReceiver
 * @Description 接收home键广播,Home键时关闭浮窗
 * 
 */
public class HomeListenerReceiver extends BroadcastReceiver {
    /**
     * Extra key and the two reason values that the close-system-dialogs broadcast is matched
     * against.
     */
    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";
    private static HomeListenerReceiver instance;

    private HomeListenerReceiver() {

    }

    /**
     * Returns the current instance without creating one, so callers get null after the receiver
     * has unregistered itself.
     */
    public static HomeListenerReceiver peekInstance() {
        return instance;
    }

    /**
     * Lazily creates the shared receiver, and getInstance creates it again once onReceive has
     * cleared it.
     */
    public static HomeListenerReceiver getInstance() {
        if (instance == null) {
            instance = new HomeListenerReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	//若应用不在运行或SDK未初始化  取消注册
    	if((instance != null && !TelephoneUtil.isRunning(context,context.getPackageName())) || !XJGame.isInited()) 
    	{
    		// Unregisters from the application context, so registration must also have been made
    		// there for this call to match it.
    		context.getApplicationContext().unregisterReceiver(instance);
    		// Clearing the instance lets a later getInstance build a fresh receiver for
    		// re-registration.
    		instance = null;
    		return;
    	}
    	
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))// 关闭系统窗口intent.ACTION_CLOSE_SYSTEM_DIALOGS
        {
            String reason = intent.getStringExtra(reasonKey);
            // TextUtils.equals tolerates a missing reason extra, so a null reason matches neither
            // branch and nothing happens.
            if (TextUtils.equals(reason, homeKeyValue)) {
            	FloatWindowService.hide(ActivityStack.getInstance().getActivity());
            	FloatViewManager.getInstance().releaseAllViews();
            } else if (TextUtils.equals(reason, recentAppsValue)) {
            	FloatViewManager.getInstance().releaseAllViews();
            	FloatWindowService.hide(ActivityStack.getInstance().getActivity());
            	
            }
        }

    }
}
