/*
 * A dialog that shows a fixed error message and one exit button, and cannot be dismissed. Tapping
 * the button tears down the SDK's state and then ends the process. Views are found by resource
 * name through ResourceHelper, using the activity on top of ActivityStack rather than R ids.
 * onCreateView inflates the layout and then runs initViews, and addListeners wires the button.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.manager.UserManager;

public class ExitGameDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView exitButton;
    private TextView errorText;

    public ExitGameDialog() {
        super();
        // Back presses and outside touches do not dismiss the dialog, so the exit button is the
        // only way out.
        setCancelable(false);
    }

    public static ExitGameDialog show(Activity activity) {
        ExitGameDialog dialog = new ExitGameDialog();
        dialog.showDialog(activity.getFragmentManager());
        return dialog;
    }

    private void initViews() {
        exitButton = (TextView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "btn_exit");
        errorText = (TextView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "tv_error_msg");
        // The message is a formatted string resource filled with the fixed argument shown here.
        errorText.setText(ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).getFormattedString("xj_tip_f_game_error", "13032"));
    }

    @Override
    public void addListeners() {
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view id, and any other view does nothing.
        if(view.getId() == exitButton.getId()) {

            /**
             * 关闭程序
             */
            ActivityStack.getInstance().finishAll();
            // The exit callback runs after the activities are finished and floating views
            // released, but before the current user and all callbacks are cleared, so the callback
            // is still registered when it is read.
            FloatViewManager.getInstance().releaseAllViews();
            if (CallBackManager.getInstance().getExitCallBack() != null) {
                CallBackManager.getInstance().getExitCallBack().onExit();
            }
            UserManager.setCurrentUser(null);
            CallBackManager.getInstance().clearCallBacks();
            DialogManager.getInstance().closeAllDialog();
            // The activity manager is taken from the activity that ActivityStack still returns
            // after finishAll.
            ActivityManager am = (ActivityManager) ActivityStack.getInstance().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(ActivityStack.getInstance().getActivity().getPackageName());
            // The process is ended in two steps: first killProcess on the own pid, then
            // System.exit(0).
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews searches this rootView, so it must run after the inflate.
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .inflateLayout("dialog_exit_game_error");
        initViews();
        return rootView;
    }
}
