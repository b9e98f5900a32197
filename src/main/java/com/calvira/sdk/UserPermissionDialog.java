/*
 * Shows a permissions prompt with a single agree button and no way to cancel it. Pressing agree
 * checks the storage-write and phone-state permissions. If every one is granted, the dialog closes
 * through DialogManager and the callback's onAuthSuccess runs. Otherwise the app's system settings
 * page opens and the dialog stays up, so the user must press agree again after granting.
 */
package com.calvira.sdk;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.manager.DialogManager;

public class UserPermissionDialog extends BaseDialogFragment implements View.OnClickListener, View.OnFocusChangeListener {

    private Button agreeButton;
    private UserPermissionAuthCallBack authCallBack;

    /**
     * Every entry must be granted for agree to succeed; adding a permission here makes it required
     * too.
     */
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * The callback is kept only in a field, not in the fragment arguments.
     */
    public static UserPermissionDialog newInstance(UserPermissionAuthCallBack authCallBack) {
        UserPermissionDialog dialog = new UserPermissionDialog();
        dialog.setAuthCallBack(authCallBack);

        return dialog;
    }

    /**
     * NEW_TASK lets the settings page start in its own task; the package URI points it at this
     * app's detail screen.
     */
    private void goApplicationDetailsSettingsPage(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", com.calvira.sdk.manager.ActivityStack.getInstance().getActivity().getPackageName(), null);
        intent.setData(uri);
        com.calvira.sdk.manager.ActivityStack.getInstance().getActivity().startActivity(intent);
    }

    private void findViewById() {
        agreeButton = (Button) ResourceHelper.getInstance(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity()).findView(rootView, "btnPowerAgree");
    }

    public void setAuthCallBack(UserPermissionAuthCallBack callBack) {
        this.authCallBack = callBack;
    }

    @Override
    public void bindListeners() {
        agreeButton.setOnClickListener(this);
        // With cancelable false, back and outside touches do not dismiss the dialog, so agree is
        // the only way out.
        setCancelable(false);//屏蔽软键盘返回键
    }

    @Override
    public void unbindListeners() {
        agreeButton.setOnClickListener(null);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == agreeButton.getId()) {
            boolean agreed = hasPermissions(PERMISSIONS);
            if (agreed) {
                DialogManager.getInstance().closeUserPermissionsDialog();
                // The dialog is closed before onAuthSuccess runs, and a null callback just skips
                // the notification.
                if (authCallBack != null) {
                    authCallBack.onAuthSuccess();
                }
            } else {
                goApplicationDetailsSettingsPage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = ResourceHelper.getInstance(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity()).inflateLayout("dialog_power");
        findViewById();

        return this.rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Returns false at the first permission not granted, and true for an empty array; checks use
     * the activity on top of ActivityStack.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(com.calvira.sdk.manager.ActivityStack.getInstance().getActivity(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
