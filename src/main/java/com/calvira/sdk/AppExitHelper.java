/*
 * Shuts the app down: finishes the tracked activities, notifies any registered exit callback,
 * clears the user, callback and dialog state, then ends the process.
 */
package com.calvira.sdk;

import android.app.ActivityManager;
import android.content.Context;

import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;

public class AppExitHelper {

    /**
     * 退出app
     * @param context
     */
    public static void exitApp(Context context){
		ActivityStack.getInstance().finishAll();

		// The exit callback has to be read and run here, because clearCallBacks below removes it.
		if (CallBackManager.getInstance().getExitCallBack() != null) {
			CallBackManager.getInstance().getExitCallBack().onExit();
		}

        UserManager.setCurrentUser(null);
		CallBackManager.getInstance().clearCallBacks();
		DialogManager.getInstance().closeAllDialog();
		
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(context.getPackageName());
        // Ending the process comes last, so all cleanup sits above it; nothing after killProcess
        // can be relied on to run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
