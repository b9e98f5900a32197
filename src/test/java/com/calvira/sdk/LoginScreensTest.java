/*
 * Drives the login and registration screens from the home dialog, which the SDK's Login or
 * SwitchAccount entry opens, with the inherited backend answering each request. Each test walks
 * one path: account login, phone or email registration, visitor quick login and upgrade, or
 * area-code choice. It finds dialogs with shown, types and taps, and then checks what reached the
 * backend and which result LoginCallback got. The visitor tests share upgradeByPhone, which
 * expects the upgrade tips dialog to be showing already.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.constant.ActiveConfig;
import com.calvira.sdk.constant.SdkConstants;
import com.selsalio.haofansdk.SelsaLioSDK;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

public class LoginScreensTest extends ScreenTestSupport {

    @Test
    public void accountLoginFromHomeAnswersLoginSuccess() throws Exception {
        account("player01", "abc12345");
        login("player01", "abc12345");
        // After login the SDK reports the typed name as the login name and the backend's userNo as
        // the uid.
        assertEquals("player01", SelsaLioSDK.GetLoginName());
        assertEquals(backend.account("player01").userNo, SelsaLioSDK.GetUid());
    }

    @Test
    public void wrongPasswordComesBackToLoginDialog() throws Exception {
        account("player02", "abc12345");
        SelsaLioSDK.Login();
        // The home dialog is walked by hand here, so the wrong password is typed on the login
        // dialog itself.
        tap(shown("home"), "ll_account_login");
        DialogFragment login = shown("normal_login");
        type(login, "et_login_account", "player02");
        type(login, "et_login_password", "wrong123");
        tap(login, "btn_login");
        waitFor(() -> backend.received("/web/login.jhtml").size() == 1);
        // A refused password brings the login dialog back with the account kept, and LoginCallback
        // is never answered.
        DialogFragment again = shown("normal_login");
        assertEquals("player02", ((EditText) view(again, "et_login_account")).getText().toString());
        assertNull(unity("LoginCallback"));
    }

    @Test
    public void newPhoneRegistersAfterAgreementAndSmsCodeThenLogsInByPhone() throws Exception {
        SelsaLioSDK.Login();
        DialogFragment home = shown("home");
        type(home, "et_account", "13800000001");
        // An unknown number on the home dialog leads to phone registration rather than login.
        tap(home, "btn_next");
        DialogFragment register = shown("phone_register");
        // The SMS part stays hidden until the agreement is accepted.
        assertFalse(view(register, "ll_sms").isShown());
        tap(register, "btn_agree");
        tap(register, "ttv_register_code");
        waitFor(() -> backend.lastCode() != null);
        type(register, "et_register_code", backend.lastCode());
        type(register, "et_register_password", "abc12345");
        tap(register, "btn_phone_register");
        waitFor(() -> "RegisterSuccess".equals(unity("LoginCallback")));
        // The backend files the new account under the phone number.
        assertEquals("13800000001", backend.account("13800000001").phone);

        // Switching account brings home back. The same number is now known, so next leads to the
        // login dialog prefilled with it.
        SelsaLioSDK.SwitchAccount();
        home = shown("home");
        type(home, "et_account", "13800000001");
        tap(home, "btn_next");
        DialogFragment login = shown("normal_login");
        assertEquals("13800000001", ((EditText) view(login, "et_login_account")).getText().toString());
        type(login, "et_login_password", "abc12345");
        tap(login, "btn_login");
        waitFor(() -> "LoginSuccess".equals(unity("LoginCallback")));
        assertEquals(backend.account("13800000001").userNo, SelsaLioSDK.GetUid());
    }

    @Test
    public void wrongSmsCodeKeepsPhoneRegisterOpen() throws Exception {
        SelsaLioSDK.Login();
        DialogFragment home = shown("home");
        type(home, "et_account", "13800000002");
        tap(home, "btn_next");
        DialogFragment register = shown("phone_register");
        tap(register, "btn_agree");
        tap(register, "ttv_register_code");
        // the code button counts down (disabled) once the backend has sent the code
        waitFor(() -> backend.lastCode() != null && !view(register, "ttv_register_code").isEnabled());
        // Picks a code that differs from the one sent: 000000, or 111111 when 000000 was the sent
        // code.
        type(register, "et_register_code", backend.lastCode().equals("000000") ? "111111" : "000000");
        type(register, "et_register_password", "abc12345");
        tap(register, "btn_phone_register");
        // After the backend checks the code once, the registration dialog stays open and no
        // account exists.
        waitFor(() -> backend.received("/web/validVerCodeNew.jhtml").size() == 1);
        assertTrue(showing("phone_register"));
        assertNull(backend.account("13800000002"));
    }

    @Test
    public void visitorLoginRegistersVisitorThenUpgradesByPhone() throws Exception {
        SelsaLioSDK.Login();
        // Quick login creates a visitor account and answers RegisterSuccess.
        tap(shown("home"), "ll_quick_login");
        waitFor(() -> "RegisterSuccess".equals(unity("LoginCallback")));
        String visitor = SelsaLioSDK.GetLoginName();
        // The backend marks the visitor with 100; after binding a phone the same account reads
        // 101.
        assertEquals("100", backend.account(visitor).visitor);
        upgradeByPhone("13900000001");
        assertEquals("13900000001", backend.account(visitor).phone);
        assertEquals("101", backend.account(visitor).visitor);
    }

    /** Confirms the upgrade tips and binds the phone with the code the backend sent. */
    private void upgradeByPhone(String phone) throws Exception {
        // A quick login leaves this tips dialog open, which is where the helper starts.
        tap(shown("upgrade_tips"), "btn_confirm");
        DialogFragment upgrade = shown("visitor_upgrade");
        type(upgrade, "et_upgrade_phone", phone);
        tap(upgrade, "ttv_upgrade_code");
        waitFor(() -> backend.lastCode() != null);
        type(upgrade, "et_upgrade_code", backend.lastCode());
        tap(upgrade, "btn_upgrade");
        // The upgrade dialog closes once the binding has succeeded, so this waits for the
        // backend's answer.
        waitFor(() -> !showing("visitor_upgrade"));
    }

    @Test
    public void secondQuickLoginLogsTheStoredVisitorIn() throws Exception {
        SelsaLioSDK.Login();
        tap(shown("home"), "ll_quick_login");
        waitFor(() -> "RegisterSuccess".equals(unity("LoginCallback")));
        String visitor = SelsaLioSDK.GetLoginName();
        // Dismissing the upgrade tips leaves the visitor unbound.
        tap(shown("upgrade_tips"), "btn_cancel");
        SelsaLioSDK.SwitchAccount();
        tap(shown("home"), "ll_quick_login");
        // The second quick login logs the stored visitor in with LoginSuccess instead of
        // registering again, as the single reg.jhtml request confirms.
        waitFor(() -> "LoginSuccess".equals(unity("LoginCallback")));
        assertEquals(visitor, SelsaLioSDK.GetLoginName());
        assertEquals(1, backend.received("/web/reg.jhtml").size());
    }

    @Test
    public void emailAndAccountRegistrationAnswerRegisterSuccess() throws Exception {
        SelsaLioSDK.Login();
        tap(shown("home"), "ll_email_register");
        DialogFragment email = shown("email_register");
        type(email, "et_email", "player@example.com");
        type(email, "et_email_password", "abc12345");
        tap(email, "btn_email_register");
        waitFor(() -> "RegisterSuccess".equals(unity("LoginCallback")));
        assertEquals("player@example.com", backend.account("player@example.com").email);

        // Clears the recorded messages so the next RegisterSuccess check cannot match the one from
        // the email registration.
        messages.clear();
        // These switches change which entries the home dialog offers, so the oversea entry is the
        // one tapped next.
        SdkConstants.visitorLoginSwitch = "101";
        SdkConstants.emailRegisterSwitch = "101";
        SdkConstants.overseaLoginSwitch = "100";
        SelsaLioSDK.SwitchAccount();
        tap(shown("home"), "ll_oversea_login");
        DialogFragment register = shown("normal_register");
        String name = ((EditText) view(register, "et_register_account")).getText().toString();
        // The oversea path prefills a generated ten-character account name, which then becomes the
        // backend's login name.
        assertEquals(10, name.length());
        type(register, "et_register_password", "abc12345");
        tap(register, "btn_register");
        waitFor(() -> "RegisterSuccess".equals(unity("LoginCallback")));
        assertEquals(name, backend.account(name).loginName);
    }

    @Test
    public void visitorOverHeartbeatLimitBindsAPhoneBeforeLoggingInWithIt() throws Exception {
        SelsaLioSDK.Login();
        tap(shown("home"), "ll_quick_login");
        waitFor(() -> "RegisterSuccess".equals(unity("LoginCallback")));
        String visitor = SelsaLioSDK.GetLoginName();
        // Fills the visitor store with as many heartbeats as the limit, and closes it before the
        // SDK reads them.
        VisitorStore store = new VisitorStore(activity);
        for (int i = 0; i < ActiveConfig.visitorHeartbeatLimit; i++) {
            store.addHeartbeat(visitor);
        }
        store.close();
        SelsaLioSDK.SwitchAccount();
        tap(shown("home"), "ll_quick_login");
        // Over the limit, the upgrade tips appear without a cancel button and no login request is
        // made, so the visitor must bind a phone.
        assertFalse(view(shown("upgrade_tips"), "btn_cancel").isShown());
        assertEquals(0, backend.received("/web/login.jhtml").size());
        upgradeByPhone("13900000002");
        assertEquals("13900000002", backend.account(visitor).phone);
        // After binding, next on home logs in, and the uid equals the visitor account's userNo.
        tap(shown("home"), "btn_next");
        waitFor(() -> "LoginSuccess".equals(unity("LoginCallback")));
        assertEquals(backend.account(visitor).userNo, SelsaLioSDK.GetUid());
        // A further quick login still hides the cancel button.
        SelsaLioSDK.SwitchAccount();
        tap(shown("home"), "ll_quick_login");
        assertFalse(view(shown("upgrade_tips"), "btn_cancel").isShown());
    }

    @Test
    public void areaCodeChoiceDecidesThePhoneNumberRule() throws Exception {
        SelsaLioSDK.Login();
        DialogFragment home = shown("home");
        // The area list is fetched once when the home dialog opens, so the test waits for it
        // before using the list.
        waitFor(() -> backend.received("/public/getAreaCode.jhtml").size() == 1);
        // Eight digits are incomplete under the default area code, so next only shows a toast.
        type(home, "et_account", "12345678");
        tap(home, "btn_next");
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2000); // the home dialog drops a second tap within 2 s
        tap(home, "ll_area");
        // The area list sits in its own window rather than in the home dialog, so every window the
        // window manager holds is searched, and the last one containing area_list wins.
        ListView areas = null;
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            View found = window.findViewById(activity.getResources().getIdentifier("area_list", "id", activity.getPackageName()));
            areas = found != null ? (ListView) found : areas;
        }
        // Four areas come back, and choosing position 1 sets the area code shown as +852.
        assertEquals(4, areas.getAdapter().getCount());
        areas.performItemClick(null, 1, 1);
        assertEquals("+852", ((TextView) view(home, "tv_area_code")).getText().toString());
        Thread.sleep(2000);
        // Now the eight digits pass as a full number. The backend is asked whether the number is a
        // user, with the area code sent without its plus sign. The number is unknown, so phone
        // registration opens.
        tap(home, "btn_next");
        shown("phone_register");
        assertEquals(1, backend.received("/web/isUser.jhtml").size());
        assertEquals("852", backend.received("/web/isUser.jhtml").get(0).get("areaCode").getAsString());
    }
}
