/*
 * Builds the home login dialog: a phone-number entry with an area-code picker and a recent-account
 * dropdown, plus entry points for account login, visitor login, registration, email registration,
 * TapTap login, customer service and the policy pages. onCreateView inflates the layout and then
 * runs findViews, initViews, initAccountList and initTasks in that order, because each step uses
 * views, adapters or lists created by the one before. Taps arrive in onClick, which routes them to
 * private handlers. The phone path fills loginRequest from the input and runs loginTask, whose
 * callback chooses the next dialog from the returned flag. currentUser, areaCode and mobileNumber
 * are shared by the dropdown, the area picker, the login callback and the submit path.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.adapter.AccountListAdapter;
import com.calvira.sdk.adapter.AreaListAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ActiveConfig;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.entity.LoginType;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastHelper;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.DataTransformUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.BannerLayout;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 登录对话框
 */
public class HomeLoginDialog extends BaseDialogFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Recent phone users read from UserInfoDao in initAccountList; this list backs the account
     * dropdown adapter.
     */
    private ArrayList<UserInfo> accountList;
    private PopupWindow accountPopup;
    private AccountListAdapter accountAdapter;
    /**
     * Content view of the account popup and its list, both inflated in initViews; the popup itself
     * is built lazily in showAccountOptions.
     */
    private View optionsView;
    private ListView accountListView;
    /**
     * Time of the last click accepted by onClick; it starts at 0, so the first click always passes
     * the 2000 ms guard.
     */
    private long lastClickTime = 0;
    /**
     * Time of the previous tap on the root layout and how many quick taps have followed it; both
     * drive the hidden log switch set up in initViews.
     */
    private long lastTapTime = 0;
    private int tapCount = 0;

    /**
     * Task and request pairs are built once in initTasks; registerVisitor and submitPhoneLogin
     * fill the request fields and then call execute on the matching task.
     */
    private RegisterTask registerTask;
    private RegisterRequest registerRequest;
    private LoginTask loginTask;
    private LoginRequest loginRequest;
    private AreaTask areaTask;
    private DeviceSessionInfo areaRequest;

    /**
     * List held by the area adapter; the area task's callback replaces its contents in place, so
     * the adapter keeps the same reference.
     */
    private List<DictArea> areaList;
    private AreaListAdapter areaAdapter;

    private PopupWindow areaPopup;
    private View areaPopupView;
    private LocalBroadcastHelper localBroadcastHelper;
    /**
     * Registered in initTasks for the calvira.orientation_change action and unregistered in
     * releaseListeners. A true isOrientation extra hides the banner; false or a missing extra,
     * which defaults to false, shows it.
     */
    private BroadcastReceiver orientationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("context = " + context + ", intent = " + intent);
            boolean isOrientation = intent.getBooleanExtra("isOrientation", false);
            if (isOrientation) {
                bannerLayout.setVisibility(View.GONE);

            } else {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Fields marked ViewInject are filled by injectDeclaredViews in initViews, matched by the
     * given name. They stay null until then, which is why releaseListeners checks each one before
     * use.
     */
    @ViewInject("banner_layout")
    private BannerLayout bannerLayout;
    @ViewInject("view_content")
    private ImageView viewContent;

    @ViewInject("ll_area")
    private LinearLayout areaLayout;

    @ViewInject("ll_base_line")
    private LinearLayout baseLineLayout;
    /**
     * 区号
     */
    @ViewInject("tv_area_code")
    private TextView areaCodeText;
    @ViewInject("ll_account")
    private LinearLayout accountLayout;

    @ViewInject("et_account")
    private EditText accountEdit;

    @ViewInject("iv_del_account")
    private ImageView clearAccountIcon;

    @ViewInject("iv_select")
    private ImageView selectIcon;

    @ViewInject("btn_next")
    private Button nextButton;

    @ViewInject("ll_quick_login")
    private LinearLayout quickLoginLayout;

    @ViewInject("ll_oversea_login")
    private LinearLayout overseaLoginLayout;

    @ViewInject("ll_customer")
    private LinearLayout customerLayout;

    @ViewInject("ll_email_register")
    private LinearLayout emailRegisterLayout;

    @ViewInject("ll_account_login")
    private LinearLayout accountLoginLayout;

    @ViewInject("ll_taptap_login")
    private LinearLayout taptapLoginLayout;

    @ViewInject("tv_user_agreement")
    private TextView userAgreementText;

    @ViewInject("tv_privacy_policy")
    private TextView privacyPolicyText;

    @ViewInject("ll_xj_phone_register_login")
    private LinearLayout phoneRegisterLoginLayout;

    @ViewInject("ll_xj_other_title")
    private LinearLayout otherTitleLayout;

    @ViewInject("ll_xj_root")
    private LinearLayout rootLayout;

    @ViewInject("tv_version")
    private TextView versionText;

    /**
     * User shown or being logged in. It is loaded from the last phone login, replaced by a
     * dropdown pick, reset on delete or when a different number is submitted, and updated by the
     * area picker and the login callback.
     */
    private UserInfo currentUser;
    /**
     * mobileNumber is set only in submitPhoneLogin. areaCode holds the code without its leading
     * plus, e.g. "86" from "+86", and is also set by the area picker; before either runs it is
     * null.
     */
    private String mobileNumber;
    private String areaCode;
    private ListView areaListView;
    private CloseableTextWatcher accountWatcher;

    /**
     * Builds the area popup on first use and reuses it afterwards, so its width is
     * baseLineLayout's width at that first call and its height is 160 dp. With the transparent
     * background and outside touch enabled, a touch outside the popup dismisses it.
     */
    private void showAreaOptions() {
        if (null == areaPopup) {
            areaPopup = new PopupWindow(areaPopupView, baseLineLayout.getWidth(),
                    ScreenUtil.dip2px(activity, 160), true);
            areaPopup.setOutsideTouchable(true);
            areaPopup.setBackgroundDrawable(ResourceHelper.getInstance(activity)
                    .getDrawable("yl_bg_transparent"));
            areaPopup.setFocusable(true);
        }

        areaPopup.showAsDropDown(baseLineLayout, 0, 0);
        // The adapter is notified on every show, so entries the area task added after the popup
        // was built are drawn.
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Same lazy setup as the area popup, but 5 dp wider than the account row and dropped 5 dp
     * below it.
     */
    private void showAccountOptions() {
        if (null == accountPopup) {
            accountPopup = new PopupWindow(optionsView,
                    accountLayout.getWidth() + ScreenUtil.dip2px(activity, 5),
                    ScreenUtil.dip2px(activity, 160), true);
            accountPopup.setOutsideTouchable(true);
            accountPopup.setBackgroundDrawable(ResourceHelper.getInstance(activity)
                    .getDrawable("yl_bg_transparent"));
            accountPopup.setFocusable(true);
        }

        accountPopup.showAsDropDown(accountLayout, 0, ScreenUtil.dip2px(activity, 5));
        accountAdapter.notifyDataSetChanged();
    }

    private void openCustomerService() {
        activity.startActivity(new Intent(activity, CustomServiceActivity.class));
    }

    /**
     * Does nothing unless a register callback is set. Otherwise it closes this dialog and opens
     * normal login with the current areaCode, which is still null if no area was picked and no
     * phone submit happened.
     */
    private void showNormalLoginDialog() {
        if (!checkSdkRegistered()) {
            return;
        }

        DialogManager.getInstance().closeHomeDialog();
        DialogManager.getInstance().showNormalUserLoginDialog(activity, areaCode);
    }

    /**
     * Suggests an account name made of three getRandomCharacter results, upper-cased, followed by
     * now.substring(7). Of the 14-character yyyyMMddHHmmss stamp, this keeps the second digit of
     * the day plus HHmmss, seven characters. registerVisitor builds its name the same way.
     */
    private void showRegisterDialog() {
        String now = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        String prefix = "";
        for (int i = 0; i < 3; i++) {
            prefix += DataTransformUtil.getRandomCharacter();
        }

        prefix = prefix.toUpperCase();
        String account = prefix + now.substring(7);
        DialogManager.getInstance().closeHomeDialog();
        DialogManager.getInstance().showNormalRegisterDialog(activity, account);

    }

    /**
     * Closes this dialog before handing off to ThirdPartyLogin for TapTap; initTasks has already
     * given ThirdPartyLogin the login callback from CallBackManager.
     */
    private void loginWithTaptap() {
        DialogManager.getInstance().closeHomeDialog();
        ThirdPartyLogin.getInstance().login(LoginType.TAPTAP, activity);
    }

    /**
     * Looks up the root layout and two title layouts by view tag rather than by injection, and
     * returns early if the root view or root layout is missing. The two sub-layouts are searched
     * only while still null. Each result's tag is logged, or an empty string when the view is not
     * found.
     */
    private void findViews() {
        if (rootView == null) {
            return;
        }
        rootLayout = rootView.findViewWithTag("ll_xj_root");
        if (rootLayout == null) {
            return;
        }
        LogManager.getLogger().d("findNullViewForTag", rootLayout == null ? "" : (String) rootLayout.getTag());
        if (phoneRegisterLoginLayout == null) {
            phoneRegisterLoginLayout = rootLayout.findViewWithTag("ll_xj_phone_register_login");
        }
        LogManager.getLogger().d("findNullViewForTag", phoneRegisterLoginLayout == null ? "" : (String) phoneRegisterLoginLayout.getTag());
        if (otherTitleLayout == null) {
            otherTitleLayout = rootLayout.findViewWithTag("ll_xj_other_title");
        }
        LogManager.getLogger().d("findNullViewForTag", otherTitleLayout == null ? "" : (String) otherTitleLayout.getTag());
    }

    /**
     * Needs accountAdapter from initAccountList, so it must run after it. Registers the
     * orientation receiver, creates the register, login and area tasks with their result
     * callbacks, starts the area query at once, and wires account deletion and the third-party
     * login callback.
     */
    private void initTasks() {
        if (null == activity) {
            return;
        }

        localBroadcastHelper = LocalBroadcastHelper.getInstance(activity);
        localBroadcastHelper.registerReceiver(orientationReceiver, new IntentFilter("calvira.orientation_change"));

        registerRequest = new RegisterRequest();
        registerTask = new RegisterTask(activity, registerRequest, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {

                // Flag "100" after registering leads straight to the visitor upgrade tips. "201"
                // shows the returned message and the home dialog again.
                if ("100".equals(flag)) {
                    showVisitorUpgradeTips();
                } else if ("201".equals(flag)) {
                    ToastUtil.showToast((String) incoming, activity);
                    DialogManager.getInstance().showHomeDialog(activity);
                }
            }
        });

        loginRequest = new LoginRequest();
        loginTask = new LoginTask(activity, loginRequest, "加载中", new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                if ("100".equals(flag)) {
                    // The saved login type is read before UserManager.refresh. currentUser is
                    // marked type 2 and visitor 101 with the submitted areaCode, and
                    // currentLoginType becomes 1 unless the TapTap branch below changes it to 12.
                    int userType = UserManager.getLoginType(activity);
                    currentUser.setTypeId("2");
                    currentUser.setVisitor("101");
                    currentUser.setAreaCode(areaCode);
                    SdkConstants.currentLoginType = 1;
                    DialogManager.getInstance().closeHomeDialog();
                    UserManager.refresh();

                    // The TapTap branch needs both the switch at "100" and a saved login type of
                    // 12; comparing the two strings is the same as userType == 12.
                    if ("100".equals(SdkConstants.tapTapLoginSwitch)
                            && String.valueOf(12).equals(String.valueOf(userType))) {
                        currentUser.setTypeId("12");
                        SdkConstants.currentLoginType = 12;
                        DialogManager.getInstance().showLoginLoadingDialog(activity, currentUser, new ActionCallBack() {
                            @Override
                            public void onActionResult(String flag, Object incoming) {
                                // In the loading callback, "100" shows certification tips only
                                // when isCertification is "0", forcing them when
                                // forceCertificationSwitch is "100". Any other flag falls back to
                                // the normal login dialog with currentUser.
                                if ("100".equals(flag)) {
                                    if ("0".equals(SdkConstants.isCertification)) {
                                        DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(SdkConstants.forceCertificationSwitch));
                                    }
                                } else {
                                    DialogManager.getInstance().showNormalUserLoginDialog(activity, currentUser, false);
                                }
                            }
                        });
                    } else {
                        // Without a stored login name and password there is nothing to auto-login
                        // with, so the normal login dialog opens directly.
                        if (null != currentUser && !TextUtils.isEmpty(currentUser.getLoginName())
                                && !TextUtils.isEmpty(currentUser.getLoginPwd())) {
                            DialogManager.getInstance().showLoginLoadingDialog(activity, currentUser, new ActionCallBack() {
                                @Override
                                public void onActionResult(String flag, Object incoming) {
                                    if ("100".equals(flag)) {
                                        if ("0".equals(SdkConstants.isCertification)) {
                                            DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(SdkConstants.forceCertificationSwitch));
                                        }
                                    } else {
                                        DialogManager.getInstance().showNormalUserLoginDialog(activity, currentUser, false);
                                    }
                                }
                            });

                        } else {
                            DialogManager.getInstance().showNormalUserLoginDialog(activity, currentUser, false);
                        }
                    }
                } else if ("101".equals(flag)) {
                    // Flag "101" closes this dialog and opens the privacy and agreement dialog for
                    // the submitted number and areaCode. "102" shows the returned object as text,
                    // and any other flag shows a generic network message.
                    DialogManager.getInstance().closeHomeDialog();
                    DialogManager.getInstance().showPrivacyPolicyUserAgreemtDialog(activity, mobileNumber, areaCode, 1);

                } else if ("102".equals(flag)) {
                    ToastUtil.showToast("" + incoming, activity);
                } else {
                    ToastUtil.showToast("网络似乎有问题", activity);
                }
            }
        });

        areaRequest = new DeviceSessionInfo();
        areaTask = new AreaTask(activity, areaRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                // A null or empty area list leaves the current entries untouched. Otherwise the
                // entries are replaced in place, and the adapter refresh is posted through
                // MAIN_HANDLER instead of being called inside the callback.
                List<DictArea> areas = (List<DictArea>) incoming;
                if (areas != null && areas.size() > 0) {
                    areaList.clear();
                    areaList.addAll(areas);
                    XJGame.MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            areaAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        // The area query starts as soon as the dialog is built, not when the picker opens, so the
        // list may already be filled by the first showAreaOptions.
        areaTask.execute();

        accountAdapter.setOnAccountDeleteListener(new AccountListAdapter.OnAccountDeleteListener() {
            @Override
            public void delete(UserInfo deletedInfo) {
                //当前在输入框中显示的是被删除的用户信息时，清除输入框中的内容
                if (deletedInfo != null && deletedInfo.equals(currentUser)) {
                    // Both equals and a matching login name are required before the input is
                    // cleared. currentUser becomes an empty UserInfo rather than null, so
                    // submitPhoneLogin and the area picker can still call its methods.
                    String curName = currentUser.getLoginName();
                    String delName = deletedInfo.getLoginName();
                    if (curName != null && curName.equals(delName)) {
                        currentUser = new UserInfo();
                        accountEdit.setText("");
                        // When the deletion empties the list there is nothing left to choose, so
                        // the dropdown closes.
                        if (0 == accountAdapter.getCount()) {
                            dismissAccountPopup();
                        }
                    }
                }
            }
        });

        ThirdPartyLogin.getInstance().setLoginCallBack(
                CallBackManager.getInstance().getLoginCallBack());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before findViews and initViews, because both return early without
        // it.
        rootView = ResourceHelper.getInstance(activity).inflateLayout("dialog_home");
        findViews();
        initViews();
        initAccountList();
        initTasks();
        return rootView;
    }

    /**
     * Every clickable view routes to this fragment's onClick. The text watcher is kept in
     * accountWatcher so releaseListeners can remove the same instance. The root layout's tap
     * counter is set separately in initViews.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        clearAccountIcon.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        accountListView.setOnItemClickListener(this);
        nextButton.setOnClickListener(this);
        accountLoginLayout.setOnClickListener(this);
        quickLoginLayout.setOnClickListener(this);

        emailRegisterLayout.setOnClickListener(this);
        accountWatcher = new CloseableTextWatcher(clearAccountIcon);
        accountEdit.addTextChangedListener(accountWatcher);
        areaLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        overseaLoginLayout.setOnClickListener(this);

        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        bannerLayout.setOnClickListener(this);
        viewContent.setOnClickListener(this);
        taptapLoginLayout.setOnClickListener(this);
    }

    /**
     * Undoes initListeners and the receiver registration from initTasks. Each view is null-checked
     * because injection or initTasks may have returned early.
     */
    @Override
    public void releaseListeners() {
        super.releaseListeners();
        if (null != accountEdit) {
            accountEdit.removeTextChangedListener(accountWatcher);
        }
        if (null != localBroadcastHelper) {
            localBroadcastHelper.unregisterReceiver(orientationReceiver);
        }
        if (null != selectIcon) {
            selectIcon.setOnClickListener(null);
        }
        if (null != clearAccountIcon) {
            clearAccountIcon.setOnClickListener(null);
        }
        if (null != accountListView) {
            accountListView.setOnItemClickListener(null);
        }
        if (null != nextButton) {
            nextButton.setOnClickListener(null);
        }
        if (null != accountLoginLayout) {
            accountLoginLayout.setOnClickListener(null);
        }
        if (null != quickLoginLayout) {
            quickLoginLayout.setOnClickListener(null);
        }
        if (null != emailRegisterLayout) {
            emailRegisterLayout.setOnClickListener(null);
        }
        if (null != areaLayout) {
            areaLayout.setOnClickListener(null);
        }
        if (null != customerLayout) {
            customerLayout.setOnClickListener(null);
        }
        if (null != overseaLoginLayout) {
            overseaLoginLayout.setOnClickListener(null);
        }
        if (null != userAgreementText) {
            userAgreementText.setOnClickListener(null);
        }
        if (null != privacyPolicyText) {
            privacyPolicyText.setOnClickListener(null);
        }
        if (null != bannerLayout) {
            bannerLayout.setOnClickListener(null);
        }
        if (null != viewContent) {
            viewContent.setOnClickListener(null);
        }
        if (null != taptapLoginLayout) {
            taptapLoginLayout.setOnClickListener(null);
        }
    }

    /**
     * Only the account dropdown uses this listener; the area list has its own. The input shows the
     * picked user's typed mobile number when present, else the login name, and the area text shows
     * "+" followed by the stored code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        currentUser = (UserInfo) accountAdapter.getItem(position);
        accountEdit.setText(
                StringUtils.isNull(currentUser.getInputMobileNo())
                        ? currentUser.getLoginName()
                        : currentUser.getInputMobileNo());
        areaCodeText.setText("+" + currentUser.getAreaCode());
        dismissAccountPopup();
    }

    /**
     * Both dismiss helpers do nothing when the popup was never created.
     */
    private void dismissAreaPopup() {
        if (null != areaPopup) {
            areaPopup.dismiss();
        }
    }

    private void dismissAccountPopup() {
        if (null != accountPopup) {
            accountPopup.dismiss();
        }
    }

    /**
     * Must run after initViews, which creates accountListView and areaListView. The DAO is closed
     * right after both reads.
     */
    private void initAccountList() {
        if (null == activity) {
            return;
        }
        UserInfoDao dao = new UserInfoDao(activity);
        accountList = dao.getRecentPhoneUsers();

        currentUser = dao.getLastPhoneLoginUser();//上次登录成功的手机号用户信息
        dao.close();
        // The input is prefilled only when both checkUserInfo and checkNull return false. The
        // typed mobile number is preferred over the login name, the cursor moves to the end, and a
        // missing area code shows as +86.
        if (!CheckUtil.checkUserInfo(currentUser)
                && !CheckUtil.checkNull(currentUser.getNewBindMobileNo())) {
            accountEdit.setText(
                    !StringUtils.isNull(currentUser.getInputMobileNo())
                            ? currentUser.getInputMobileNo()
                            : currentUser.getLoginName());
            accountEdit.setSelection(accountEdit.getText().length());
            clearAccountIcon.setVisibility(View.VISIBLE);
            areaCodeText.setText("+"
                    + (CheckUtil.checkNull(currentUser.getAreaCode())
                    ? "86"
                    : currentUser.getAreaCode()));
            accountEdit.requestFocus();
        }

        // The adapter is created even when accountList is empty, because initTasks registers the
        // delete listener on it.
        accountAdapter = new AccountListAdapter(activity, accountList, true);
        accountListView.setAdapter(accountAdapter);

        // Starts empty; the area task fills it later.
        areaList = new ArrayList<DictArea>();
        areaAdapter = new AreaListAdapter(activity, areaList);
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Picking an area sets the shared areaCode and currentUser's code, so the next
                // submit or switch to normal login uses it.
                DictArea area = (DictArea) areaAdapter.getItem(position);
                areaCode = area.getAreaCode();
                areaCodeText.setText(
                        "+" + areaCode);
                currentUser.setAreaCode(area.getAreaCode());
                dismissAreaPopup();
            }
        });
    }

    /**
     * Injects the declared views, inflates both popup contents, then sets visibility from the
     * SdkConstants switches. Most switches compare against "100"; the phone register/login pair is
     * hidden only when both of its switches are "101".
     */
    private void initViews() {
        if (null == activity || null == rootView) {
            return;
        }

        ResourceHelper.getInstance(activity).injectDeclaredViews(rootView, this);
        optionsView = ResourceHelper.getInstance(activity).inflateLayout("pop_options");
        accountListView = (ListView) ResourceHelper.getInstance(activity)
                .findView(optionsView, "list");

        areaPopupView = ResourceHelper.getInstance(activity).inflateLayout(
                "pop_area_options");
        areaListView = (ListView) ResourceHelper.getInstance(activity)
                .findView(areaPopupView, "area_list");
        versionText.setText(XJGame.getSDKVersion());
        if ("100".equals(SdkConstants.hideVersionSwitch)) {
            versionText.setVisibility(View.GONE);
        }
        CheckUtil.inputFilterSpace(accountEdit);
        accountEdit.setFocusable(true);
        accountEdit.setFocusableInTouchMode(true);
        accountEdit.requestFocus();

        ViewUtil.switchBannerVisible(activity, bannerLayout);

        if ("101".equals(SdkConstants.phoneRegisterSwitch) &&
                "101".equals(SdkConstants.phoneLoginSwitch)) {
            phoneRegisterLoginLayout.setVisibility(View.GONE);
            otherTitleLayout.setVisibility(View.GONE);
        } else {
            phoneRegisterLoginLayout.setVisibility(View.VISIBLE);
            otherTitleLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(SdkConstants.customerServiceContact)) {
            customerLayout.setVisibility(View.VISIBLE);
        } else {
            customerLayout.setVisibility(View.GONE);
        }
        // Visitor and overseas entries are exclusive: a visitorLoginSwitch of "100" shows quick
        // login and hides overseas, otherwise overseas follows overseaLoginSwitch. An email switch
        // of "100" then hides overseas regardless, so visitor "101", overseas "100" and email
        // "100" leave overseas hidden.
        accountLoginLayout.setVisibility("100".equals(SdkConstants.accountLoginSwitch) ? View.VISIBLE : View.GONE);
        if ("100".equals(SdkConstants.visitorLoginSwitch)) {
            quickLoginLayout.setVisibility(View.VISIBLE);
            overseaLoginLayout.setVisibility(View.GONE);
        } else {
            overseaLoginLayout.setVisibility("100".equals(SdkConstants.overseaLoginSwitch) ? View.VISIBLE : View.GONE);
            quickLoginLayout.setVisibility(View.GONE);
        }
        emailRegisterLayout.setVisibility("100".equals(SdkConstants.emailRegisterSwitch) ? View.VISIBLE : View.GONE);

        if ("100".equals(SdkConstants.emailRegisterSwitch)) {
            overseaLoginLayout.setVisibility(View.GONE);
        }
        // 一秒内连续点击五次以上时开启日志
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap within 1000 ms of the previous one adds one, and any slower tap resets
                // the count to zero. Logging therefore turns on at the sixth tap when each of the
                // five gaps before it is under a second, and the counter then restarts.
                long now = System.currentTimeMillis();
                if (now - lastTapTime < 1000) {
                    tapCount++;
                } else {
                    tapCount = 0;
                }
                lastTapTime = now;
                if (tapCount >= 5) {
                    LogManager.setupLogger(getActivity());
                    tapCount = 0;
                }
            }
        });
        // The TapTap entry follows whether ThirdPartyLogin reports that login type as enabled.
        taptapLoginLayout.setVisibility(ThirdPartyLogin.getInstance().isLoginTypeEnabled(LoginType.TAPTAP) ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing register callback blocks login: the user sees a toast naming XJGame.register, and
     * the game's login callback gets onLoginFail. Callers must return when this is false.
     */
    private boolean checkSdkRegistered() {
        if (null == CallBackManager.getInstance().getRegisterCallBack()) {
            ToastUtil.showToast("请调用XJGame.register方法", activity);
            CallBackManager.getInstance().getLoginCallBack().onLoginFail();
            return false;
        }

        return true;

    }
    /**
     * This dialog is handed to pushDialog before the policy dialog opens, instead of being closed
     * as most other branches do; showUserAgreement does the same.
     */
    private void showPrivacyPolicy() {
        DialogManager.getInstance().pushDialog(activity, this);
        DialogManager.getInstance().showPrivacyPolicyDialog(activity);
    }

    private void showUserAgreement() {
        DialogManager.getInstance().pushDialog(activity, this);
        DialogManager.getInstance().showUserAgreementDialog(activity);
    }

    /**
     * Dismisses itself directly rather than through closeHomeDialog, then opens the help dialog
     * with argument 2.
     */
    private void showHelpPower() {
        this.dismiss();
        DialogManager.getInstance().showUserHelpPowerDialog(activity, 2);
    }

    /**
     * Requires initTasks to have created registerRequest and registerTask. Both password fields
     * get the same value, and visitor "100" with type 1 marks the request. The registerTask
     * callback then shows upgrade tips on "100" or returns home on "201".
     */
    private void registerVisitor() {
        String now = DateUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        String prefix = "";
        for (int i = 0; i < 3; i++) {
            prefix += DataTransformUtil.getRandomCharacter();
        }
        prefix = prefix.toUpperCase();
        String account = prefix + now.substring(7);
        registerRequest.setLoginName(account);

        // 随机数字密码，长度与毫秒时间戳相同
        SecureRandom random = new SecureRandom();
        StringBuilder passwordBuilder = new StringBuilder();
        // A millisecond timestamp has 13 digits in the present era, so the password is 13
        // independent SecureRandom digits, each from 0 to 9.
        int passwordLength = String.valueOf(System.currentTimeMillis()).length();
        for (int i = 0; i < passwordLength; i++) {
            passwordBuilder.append(random.nextInt(10));
        }
        String password = passwordBuilder.toString();
        registerRequest.setLoginPwd(password);
        registerRequest.setYwPwd(password);
        registerRequest.setVisitor("100");
        registerRequest.setTypeId(1);
        registerTask.execute();
    }

    /**
     * Reached from the register task's "100" result; the tips use UserManager's current user with
     * false as the last argument.
     */
    private void showVisitorUpgradeTips() {
        DialogManager.getInstance().closeHomeDialog();
        DialogManager.getInstance().showVisitorAccountUpgradeTipsDialog(activity, UserManager.getCurrentUser(), false);
    }

    /**
     * One 2000 ms guard covers every view, so a tap on any view within two seconds of an accepted
     * tap is dropped without updating lastClickTime. Views are matched by id in order, and the
     * banner branch accepts its clicks but does nothing with them.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if ((System.currentTimeMillis() - lastClickTime) < 2000L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        if (viewId == nextButton.getId()) {
            submitPhoneLogin();
        } else if (viewId == clearAccountIcon.getId()) {
            ViewUtil.clearInput(accountEdit);
        } else if (viewId == selectIcon.getId()) {
            showAccountOptions();
        } else if (viewId == accountLoginLayout.getId()) {
            showNormalLoginDialog();
        } else if (viewId == quickLoginLayout.getId()) {
            visitorLogin();
        } else if (viewId == emailRegisterLayout.getId()) {
            showEmailRegister();
        } else if (viewId == areaLayout.getId()) {
            showAreaOptions();
        } else if (viewId == customerLayout.getId()) {
            openCustomerService();
        } else if (viewId == overseaLoginLayout.getId()) {
            showRegisterDialog();
        } else if (viewId == bannerLayout.getId()) {
            // 轮播图点击不做处理
        } else if (view.getId() == userAgreementText.getId()) {
            showUserAgreement();
        } else if (view.getId() == privacyPolicyText.getId()) {
            showPrivacyPolicy();
        } else if (view.getId() == viewContent.getId()) {
            showHelpPower();
        } else if (view.getId() == taptapLoginLayout.getId()) {
            loginWithTaptap();
        }
    }

    private void showEmailRegister() {
        DialogManager.getInstance().closeHomeDialog();
        DialogManager.getInstance().showEmailRegisterInputDialog();
    }

    /**
     * Reads the number and the displayed area code, which includes a leading plus, and validates
     * both before changing any shared state.
     */
    private void submitPhoneLogin() {
        if (!checkSdkRegistered()) {
            return;
        }

        String account = accountEdit.getText().toString();
        String tempAreaCode = areaCodeText.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("手机号不能为空", activity);
            return;
        }

        if (TextUtils.isEmpty(tempAreaCode)) {
            ToastUtil.showToast("必须选择一个区号", activity);
            return;
        }

        if (!TextUtils.isEmpty(tempAreaCode)) {
            // For "+86" the number must pass isPhoneNumberValid. Every number that gets past that,
            // including valid +86 ones, must also be all digits, so "+44" with "0791a" fails the
            // second check.
            if ("+86".equals(tempAreaCode) && !CheckUtil.isPhoneNumberValid(account)) {
                ToastUtil.showToast("请输入完整的手机号", activity);
                return;
            } else if (!account.matches("\\d+")) {
                ToastUtil.showToast("手机号必须全为数字", activity);
                return;
            }
        }

        mobileNumber = account;
        // Drops the plus, so "+86" becomes "86".
        areaCode = tempAreaCode.substring(1);

        // currentUser is kept only when the number matches its typed or newly bound mobile number.
        // Otherwise a fresh UserInfo replaces it, so the login callback finds no stored password
        // and opens the normal login dialog.
        if (!mobileNumber.equals(currentUser.getInputMobileNo())
                && !mobileNumber.equals(currentUser.getNewBindMobileNo())) {

            currentUser = new UserInfo();
        }
        currentUser.setLoginName(mobileNumber);
        currentUser.setAreaCode(areaCode);
        // The typed number is stored as inputMobileNo only when isPhoneNumberValid accepts it, so
        // the dropdown later shows it instead of the login name.
        if (CheckUtil.isPhoneNumberValid(account)) {
            currentUser.setInputMobileNo(account);
        }
        // The request carries the raw input and the code without its plus; the result reaches the
        // loginTask callback built in initTasks.
        loginRequest.setLoginId(account);
        loginRequest.setAreaCode(areaCode);
        loginTask.execute();
    }

    /**
     * Closes this dialog first, then decides from the saved visitor_account name. With no name
     * stored, the visitor store is cleared and a new visitor is registered. A stored name whose
     * record checkUserInfo flags is blanked and also re-registered.
     */
    private void visitorLogin() {
        DialogManager.getInstance().closeHomeDialog();
        String recentName = SpCache.getInstance(activity).getString("visitor_account");

        final VisitorStore store = new VisitorStore(activity);
        if (TextUtils.isEmpty(recentName)) {
            store.clear();
            store.close();
            registerVisitor();

        } else {
            VisitorUserInfo user = store.getVisitor(recentName);
            // The store is closed before the record is checked, so only the returned object is
            // used afterwards.
            store.close();
            if (CheckUtil.checkUserInfo(user)) {
                SpCache.getInstance(activity).putString("visitor_account", "");
                registerVisitor();
                return;
            }

            // A heartbeat at or above ActiveConfig.visitorHeartbeatLimit forces the upgrade dialog
            // instead of logging in. Below it, the visitor logs in as type 1 with currentLoginType
            // 2, and a "201" result reopens the home dialog on the activity that ActivityStack
            // returns.
            int interval = Integer.parseInt(user.getHeartbeat());
            if (interval >= ActiveConfig.visitorHeartbeatLimit) {
                DialogManager.getInstance().showForceVisitorUpgradeDialog(activity, user);

            } else {
                user.setVisitor("100");
                user.setTypeId("1");
                SdkConstants.currentLoginType = 2;
                DialogManager.getInstance().showLoginLoadingDialog(activity, user, new ActionCallBack() {
                    @Override
                    public void onActionResult(String flag, Object incoming) {
                        if ("201".equals(flag)) {
                            DialogManager.getInstance().showHomeDialog(
                                    ActivityStack.getInstance().getActivity());
                        }
                    }
                });
            }
        }
    }
}
