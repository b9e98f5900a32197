/*
 * Shows and dismisses the SDK's DialogFragments through the given activity's FragmentManager,
 * naming each kind by a string tag. Every show goes through the private show, which closes the
 * entry under the same tag before it records and shows the new dialog. Every close goes through
 * close, which removes and dismisses the entry. Several show methods chain dialogs through
 * listeners, so upgrade tips lead to visitor upgrade and phone verification leads to the password
 * form. closeAllDialog empties both the tag map and the push stack.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.calvira.sdk.AccountLoginDialog;
import com.calvira.sdk.AccountTipsDialog;
import com.calvira.sdk.AppExitHelper;
import com.calvira.sdk.BaseDialogFragment;
import com.calvira.sdk.BindPhoneDialog;
import com.calvira.sdk.CertificationDialog;
import com.calvira.sdk.EmailRegisterDialog;
import com.calvira.sdk.ForceUpdateDialog;
import com.calvira.sdk.HomeLoginDialog;
import com.calvira.sdk.LoadingDialog;
import com.calvira.sdk.LoginLoadingDialog;
import com.calvira.sdk.ParentCareDialog;
import com.calvira.sdk.PayWebFragment;
import com.calvira.sdk.PhoneRegisterDialog;
import com.calvira.sdk.PrivacyPolicyFragment;
import com.calvira.sdk.RegisterDialog;
import com.calvira.sdk.TapUpdateDialog;
import com.calvira.sdk.UpdatePasswordDialog;
import com.calvira.sdk.UserCenterWebFragment;
import com.calvira.sdk.UpgradeTipsDialog;
import com.calvira.sdk.UserAgreementDialog;
import com.calvira.sdk.UserPermissionDialog;
import com.calvira.sdk.ValidPhoneDialog;
import com.calvira.sdk.VisitorUpgradeDialog;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.BuildOrderRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Opens and closes the SDK's dialogs on the game's activity. Each kind of dialog is shown at most
 * once (a new one replaces the old); pushDialog hides a dialog while another one opens over it and
 * popDialog brings it back.
 */
public class DialogManager {

    /**
     * Each tag serves both as the key in dialogs and as the fragment tag given to FragmentManager.
     */
    private static final String HOME = "home";
    private static final String NORMAL_LOGIN = "normal_login";
    private static final String NORMAL_REGISTER = "normal_register";
    private static final String EMAIL_REGISTER = "email_register";
    private static final String LOGIN_LOADING = "login_loading";
    private static final String CERTIFICATION = "certification";
    private static final String PHONE_REGISTER = "phone_register";
    private static final String UPGRADE_TIPS = "upgrade_tips";
    private static final String VISITOR_UPGRADE = "visitor_upgrade";
    private static final String PRIVACY_POLICY = "privacy_policy";
    private static final String USER_AGREEMENT = "user_agreement";
    private static final String USER_PERMISSIONS = "user_permissions";
    private static final String PARENT_CARE = "parent_care";
    private static final String UPDATE_PASSWORD = "update_password";
    private static final String VALID_PHONE = "valid_phone";
    private static final String USER_CUSTOM = "user_custom";
    private static final String PAY = "pay";
    private static final String VPN_TIPS = "vpn_tips";
    private static final String LOADING = "loading";
    private static final String BIND_PHONE = "bind_phone";
    private static final String USER_CENTER = "user_center";

    /**
     * Created lazily on first use; getInstance is synchronized so two threads cannot create two
     * managers.
     */
    private static DialogManager instance;

    /**
     * Holds the one dialog recorded under each tag. Entries are removed only by close, which show
     * and closeAllDialog also call.
     */
    private final Map<String, DialogFragment> dialogs = new HashMap<String, DialogFragment>();
    /**
     * Holds the dialogs hidden by pushDialog; the most recently pushed is the first one popDialog
     * restores.
     */
    private final Stack<BaseDialogFragment> dialogStack = new Stack<BaseDialogFragment>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Closing before put matters: put alone would drop the old reference and leave that dialog on
     * screen with no tag left to dismiss it by.
     */
    private void show(Activity activity, String tag, DialogFragment dialog) {
        close(tag);
        dialogs.put(tag, dialog);
        dialog.show(activity.getFragmentManager(), tag);
    }

    /**
     * dismissAllowingStateLoss works even after the activity has saved its state, where dismiss
     * would throw IllegalStateException. A tag with nothing stored is a no-op.
     */
    private void close(String tag) {
        DialogFragment dialog = dialogs.remove(tag);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The fragment stays added and only its window is hidden. A dialog whose Dialog is still null
     * is pushed anyway, and popDialog will then show it afresh.
     */
    public void pushDialog(Activity activity, BaseDialogFragment dialog) {
        dialogStack.push(dialog);
        if (dialog.getDialog() != null) {
            dialog.getDialog().hide();
        }
    }

    /**
     * An empty stack does nothing. A dialog that is still added and has a window is simply made
     * visible again. Otherwise it is shown afresh under its own tag, which needs a non-null
     * activity; with a null activity nothing is shown.
     */
    public void popDialog(Activity activity) {
        if (dialogStack.isEmpty()) {
            return;
        }
        BaseDialogFragment dialog = dialogStack.pop();
        if (dialog.isAdded() && dialog.getDialog() != null) {
            dialog.getDialog().show();
        } else if (activity != null) {
            dialog.show(activity.getFragmentManager(), dialog.getTag());
        }
    }

    public void showHomeDialog(Activity activity) {
        show(activity, HOME, new HomeLoginDialog());
    }

    public void closeHomeDialog() {
        close(HOME);
    }

    /**
     * Both overloads use NORMAL_LOGIN, so either one replaces an open login form. This one
     * prefills no user and passes passwordChanged false; the other passes no area code.
     */
    public void showNormalUserLoginDialog(Activity activity, String areaCode) {
        show(activity, NORMAL_LOGIN, AccountLoginDialog.newInstance(null, areaCode, false));
    }

    public void showNormalUserLoginDialog(Activity activity, UserInfo user, boolean passwordChanged) {
        show(activity, NORMAL_LOGIN, AccountLoginDialog.newInstance(user, null, passwordChanged));
    }

    public void closeNormalUserLoginDialog() {
        close(NORMAL_LOGIN);
    }

    public void showNormalRegisterDialog(Activity activity, String account) {
        show(activity, NORMAL_REGISTER, RegisterDialog.newInstance(account));
    }

    public void closeNormalRegisterDialog() {
        close(NORMAL_REGISTER);
    }

    /**
     * Takes no activity and shows the dialog on ActivityStack's current activity.
     */
    public void showEmailRegisterInputDialog() {
        show(ActivityStack.getInstance().getActivity(), EMAIL_REGISTER, new EmailRegisterDialog());
    }

    public void closeEmailRegisterDialog() {
        close(EMAIL_REGISTER);
    }

    public void showLoginLoadingDialog(Activity activity, UserInfo user, ActionCallBack callBack) {
        show(activity, LOGIN_LOADING, LoginLoadingDialog.newInstance(user, callBack));
    }

    public void closeLoginLoadingDialog() {
        close(LOGIN_LOADING);
    }

    public void showCertificationTipsDialog(Activity activity, boolean force) {
        show(activity, CERTIFICATION, CertificationDialog.newInstance(force));
    }

    public void closeCertificationDialog() {
        close(CERTIFICATION);
    }

    /**
     * Opens PhoneRegisterDialog under PHONE_REGISTER with the given mobile, area code and type, so
     * closePhoneRegisterDialog is the method that closes it.
     */
    public void showPrivacyPolicyUserAgreemtDialog(Activity activity, String mobile, String areaCode, int type) {
        show(activity, PHONE_REGISTER, PhoneRegisterDialog.newInstance(mobile, areaCode, type));
    }

    public void closePhoneRegisterDialog() {
        close(PHONE_REGISTER);
    }

    /**
     * With isForce true the cancel label is passed as an empty string. Confirming closes the tips
     * before opening the visitor upgrade form for the same visitor, so the two are never open
     * together; cancelling only closes the tips.
     */
    public void showVisitorAccountUpgradeTipsDialog(final Activity activity, final UserInfo visitor, boolean isForce) {
        UpgradeTipsDialog dialog = UpgradeTipsDialog.newInstance(
                "您当前使用的是游客账号，游客账号信息可能会丢失，建议升级为手机账号。",
                isForce ? "" : "暂不升级", "立即升级", isForce);
        dialog.setCallback(new UpgradeTipsDialog.UpgradeTipsCallback() {
            @Override
            public void cancel() {
                closeUpgradeTipsDialog();
            }

            @Override
            public void onConfirm() {
                closeUpgradeTipsDialog();
                showVisitorUpgradeDialog(activity, visitor);
            }
        });
        show(activity, UPGRADE_TIPS, dialog);
    }

    /** A stored visitor whose play time reached the limit upgrades before it can log in. */
    public void showForceVisitorUpgradeDialog(Activity activity, UserInfo visitor) {
        showVisitorAccountUpgradeTipsDialog(activity, visitor, true);
    }

    public void closeUpgradeTipsDialog() {
        close(UPGRADE_TIPS);
    }

    public void showVisitorUpgradeDialog(Activity activity, UserInfo visitor) {
        // Called directly or from the upgrade tips' confirm; either way a new form replaces any
        // open one.
        show(activity, VISITOR_UPGRADE, VisitorUpgradeDialog.newInstance(visitor));
    }

    public void closeVisitorUpgradeDialog() {
        close(VISITOR_UPGRADE);
    }

    public void showPrivacyPolicyDialog(Activity activity) {
        // Both document dialogs are created with argument 0. Each has its own tag, so both can be
        // open at once.
        show(activity, PRIVACY_POLICY, PrivacyPolicyFragment.newInstance(0));
    }

    public void closePrivacyPolicyDialog() {
        close(PRIVACY_POLICY);
    }

    public void showUserAgreementDialog(Activity activity) {
        show(activity, USER_AGREEMENT, UserAgreementDialog.newInstance(0));
    }

    public void closeUserAgreementDialog() {
        close(USER_AGREEMENT);
    }

    /**
     * The help page on permissions; type 2 (opened from the login home) returns to the login home
     * once the permissions are granted.
     */
    public void showUserHelpPowerDialog(final Activity activity, final int type) {
        showUserPermissionsDialog(activity, new UserPermissionAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                // Other types do nothing more after the grant.
                if (type == 2) {
                    showHomeDialog(activity);
                }
            }
        });
    }

    public void showUserPermissionsDialog(Activity activity, UserPermissionAuthCallBack callBack) {
        show(activity, USER_PERMISSIONS, UserPermissionDialog.newInstance(callBack));
    }

    public void closeUserPermissionsDialog() {
        close(USER_PERMISSIONS);
    }

    public void showParentCareProjectDiaLog(Activity activity) {
        show(activity, PARENT_CARE, new ParentCareDialog());
    }

    public void closeParentCareProjectDialog() {
        close(PARENT_CARE);
    }

    /**
     * Once the phone is verified, this dialog closes first and the password form opens with the
     * verified account, area code and account type.
     */
    public void showValidPhoneUserCenterDialog(final Activity activity) {
        ValidPhoneDialog dialog = ValidPhoneDialog.newInstance();
        dialog.setListener(new ValidPhoneDialog.OnVerifiedListener() {
            @Override
            public void onVerified(String account, String areaCode, String accountType) {
                closeValidPhoneUserCenterDialog();
                showUpdatePasswordDialog(activity, account, areaCode, accountType);
            }
        });
        show(activity, VALID_PHONE, dialog);
    }

    public void closeValidPhoneUserCenterDialog() {
        close(VALID_PHONE);
    }

    public void showUpdatePasswordDialog(Activity activity, String account, String areaCode, String accountType) {
        show(activity, UPDATE_PASSWORD, UpdatePasswordDialog.newInstance(account, areaCode, accountType));
    }

    public void closeUpdatePasswordDialog() {
        close(UPDATE_PASSWORD);
    }

    public void showBindPhoneDialog(Activity activity) {
        show(activity, BIND_PHONE, new BindPhoneDialog());
    }

    public void closeBindPhoneDialog() {
        close(BIND_PHONE);
    }

    /** The user centre, opened from the floating entry. */
    public void showUserCenterDialog(Activity activity) {
        show(activity, USER_CENTER, new UserCenterWebFragment());
    }

    /** The forced-update prompt. */
    public void showUserCustomDialog(Activity activity) {
        show(activity, USER_CUSTOM, ForceUpdateDialog.newInstance());
    }

    /** The forced update through the TapTap client. */
    public void showTapUpdateDialog(Activity activity) {
        // Uses the same USER_CUSTOM tag as the forced-update prompt, so showing one dismisses the
        // other and closeUserCustomDialog closes whichever is open.
        show(activity, USER_CUSTOM, TapUpdateDialog.newInstance());
    }

    public void closeUserCustomDialog() {
        close(USER_CUSTOM);
    }

    /**
     * The url is handed to PayWebFragment together with the order; XJGame passes
     * ApiClient.newPayViewUrl.
     */
    public void showPayDialog(Activity activity, BuildOrderRequest request, String url) {
        show(activity, PAY, PayWebFragment.newInstance(request, url));
    }

    public void closePayDialog() {
        close(PAY);
    }

    /** Root or VPN tips: its one button leaves the game. */
    public void showVpnTipsDialog(final Activity activity, String message, String buttonText) {
        // The VPN_TIPS entry leaves the map only when this method runs again or closeAllDialog
        // runs.
        AccountTipsDialog dialog = AccountTipsDialog.newInstance(message, buttonText);
        dialog.setListener(new AccountTipsDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppExitHelper.exitApp(activity);
            }
        });
        show(activity, VPN_TIPS, dialog);
    }

    public void showLoadingDialog(Context context, String message) {
        // A non-Activity context, such as the application, falls back to ActivityStack's current
        // activity, because a DialogFragment needs an activity's FragmentManager.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getActivity();
        show(activity, LOADING, LoadingDialog.newInstance(message));
    }

    public void closeLoadingDialog() {
        close(LOADING);
    }

    public void closeAllDialog() {
        // Iterates a copy because close removes from dialogs, and removing from a HashMap while
        // iterating its own key set throws ConcurrentModificationException.
        for (String tag : new HashMap<String, DialogFragment>(dialogs).keySet()) {
            close(tag);
        }
        // Pushed dialogs are forgotten, so a later popDialog has nothing to restore.
        dialogStack.clear();
    }
}
