/*
 * Drives the account screens end to end through the dialogs, the user-center web page and the
 * cashier page, with the inherited backend answering every request. Each test logs a player in
 * with the inherited helpers. It then finds dialogs by name with shown, fills fields with type and
 * presses views with tap. Finally it checks what the backend received and what the game was
 * answered. openUserCenterPage must run before launcher, because launcher reads the WebView of the
 * dialog that openUserCenterPage opened.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.selsalio.haofansdk.SelsaLioSDK;

import org.junit.Test;

import java.util.Collections;

public class AccountScreensTest extends ScreenTestSupport {

    @Test
    public void uncertifiedLoginAsksForRealNameAndMinorStartsPlayTimeReports() throws Exception {
        account("player03", "abc12345");
        login("player03", "abc12345");
        // An account without real-name certification gets the certification dialog right after
        // login.
        DialogFragment certification = shown("certification");
        type(certification, "et_real_name", "张三");
        // The ten-digit id card does not pass: the backend receives it once, yet the dialog stays
        // open and the account remains uncertified.
        type(certification, "et_id_card", "1101011234");
        tap(certification, "btn_certification");
        waitFor(() -> backend.received("/web/desIdCardUpdate.jhtml").size() == 1);
        assertTrue(showing("certification"));
        assertEquals("0", backend.account("player03").isCertification);

        // The full eighteen-digit id is accepted, so both the backend record and the current user
        // become certified.
        type(certification, "et_id_card", "110101201501011234");
        tap(certification, "btn_certification");
        waitFor(() -> !showing("certification"));
        assertEquals("1", backend.account("player03").isCertification);
        assertEquals("1", UserManager.getCurrentUser().getIsCertification());
        // The first onlineTimeRequest shows that play-time reporting has started for the certified
        // player.
        waitFor(() -> !backend.received("/public/onlineTimeRequest.jhtml").isEmpty());
    }

    /**
     * Opens the user-center dialog from the floating entry and tells its WebViewClient that
     * pageUrl has started. Robolectric's WebView loads nothing, so this call is what sets the page
     * the bridge later checks. Passing a foreign URL lets a test prove that the bridge ignores
     * other pages.
     */
    private void openUserCenterPage(String pageUrl) throws Exception {
        // The floating entry is looked up by resource name in the activity's decor view, not
        // inside a dialog.
        View entry = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("iv_float_entry", "id", activity.getPackageName()));
        entry.performClick();
        WebView page = view(shown("user_center"), "webview");
        shadowOf(page).getWebViewClient().onPageStarted(page, pageUrl, null);
    }

    /**
     * Returns the object the user-center WebView exposes to JavaScript under the name launcher, so
     * tests can call the bridge methods the page would call.
     */
    private UserCenterWebFragment.JsBridge launcher() throws Exception {
        WebView page = view(shown("user_center"), "webview");
        return (UserCenterWebFragment.JsBridge) shadowOf(page).getJavascriptInterface("launcher");
    }

    @Test
    public void userCenterChangesPasswordAfterPhoneCodeThenLogsInAgain() throws Exception {
        // A code is requested before registering because the registration carries it as its
        // message. This makes the user center's later code request the second getVerifyCode call,
        // hence the count of 2 below.
        VerifyCodeRequest code = new VerifyCodeRequest();
        code.setPhone("13700000001");
        ApiClient.getVerifyCode(code, activity);
        RegisterRequest request = new RegisterRequest();
        request.setLoginName("13700000001");
        request.setBindMobileNo("13700000001");
        request.setMessage(backend.lastCode());
        request.setLoginPwd("abc12345");
        request.setYwPwd("abc12345");
        ApiClient.register(activity, request);
        login("13700000001", "abc12345");

        // The page must be the backend's own user-center URL, otherwise the bridge call below
        // opens nothing, as userCenterActsOnlyForItsOwnPagesAndLogsOut shows.
        openUserCenterPage(backend.url() + "/page/userCenter.html");
        launcher().callChangePwdBt();
        DialogFragment valid = shown("valid_phone");
        // The verification dialog is prefilled with the phone bound at registration.
        assertEquals("13700000001", ((EditText) view(valid, "et_account")).getText().toString());
        tap(valid, "ttv_get_code");
        waitFor(() -> backend.received("/web/getVerifyCode.jhtml").size() == 2);
        type(valid, "et_code", backend.lastCode());
        tap(valid, "btn_next");
        DialogFragment update = shown("update_password");
        type(update, "et_password", "new12345");
        type(update, "et_re_password", "new12345");
        tap(update, "btn_update_password");
        // A successful password change logs the player out and reopens the login dialog with the
        // account kept, so only the password needs typing.
        DialogFragment login = shown("normal_login");
        assertNull(UserManager.getCurrentUser());
        assertEquals("13700000001", ((EditText) view(login, "et_login_account")).getText().toString());
        type(login, "et_login_password", "new12345");
        tap(login, "btn_login");
        // Two login requests: the first from the login helper, the second with the new password.
        waitFor(() -> backend.received("/web/login.jhtml").size() == 2);
        waitFor(() -> UserManager.getCurrentUser() != null);
    }

    @Test
    public void leavingThePasswordChangeWhileItRunsClosesItsLoadingDialog() throws Exception {
        // Opens the update dialog directly, skipping the phone verification step.
        DialogManager.getInstance().showUpdatePasswordDialog(activity, "13700000002", "86", "1");
        DialogFragment update = shown("update_password");
        type(update, "et_password", "new12345");
        type(update, "et_re_password", "new12345");
        // The button is clicked on the view itself and back is tapped right after, so the update
        // request is still running when the dialog goes away. The loading dialog it raised must
        // close with it.
        view(update, "btn_update_password").performClick();
        tap(update, "iv_back");
        assertFalse(showing("loading"));
    }

    @Test
    public void userCenterActsOnlyForItsOwnPagesAndLogsOut() throws Exception {
        account("player04", "abc12345");
        login("player04", "abc12345");
        // Cancelling certification lets the test go on without it; the player then logs out and
        // back in before the user-center checks.
        tap(shown("certification"), "btn_cert_cancel");
        SelsaLioSDK.Logout();
        login("player04", "abc12345");

        // A page on another host: the change-password call made from it must open nothing.
        openUserCenterPage("http://127.0.0.2/other.html");
        launcher().callChangePwdBt();
        assertFalse(showing("valid_phone"));

        openUserCenterPage(backend.url() + "/page/userCenter.html");
        // Logging out from the user center answers SwitchAccountCallBack with SwitchSuccess,
        // clears the current user and closes the user-center dialog.
        launcher().callLoginOutBt();
        waitFor(() -> "SwitchSuccess".equals(unity("SwitchAccountCallBack")));
        assertNull(UserManager.getCurrentUser());
        assertFalse(showing("user_center"));
    }

    @Test
    public void validPhoneDialogOpensWithoutUserAndAsksForTheCodeAtTheBoundEmail() throws Exception {
        // With no current user the verification dialog still opens, and its account field is
        // empty.
        UserManager.setCurrentUser(null);
        DialogManager.getInstance().showValidPhoneUserCenterDialog(activity);
        assertEquals("", ((EditText) view(shown("valid_phone"), "et_account")).getText().toString());
        tap(shown("valid_phone"), "iv_back");

        // This account has only a bound email, so the verification dialog shows the email and the
        // code request carries it as bindEmail. No code was requested while registering, so the
        // user center's request is the first one.
        RegisterRequest request = new RegisterRequest();
        request.setLoginName("player07");
        request.setBindEmail("player07@example.com");
        request.setLoginPwd("abc12345");
        request.setYwPwd("abc12345");
        ApiClient.register(activity, request);
        login("player07", "abc12345");
        openUserCenterPage(backend.url() + "/page/userCenter.html");
        launcher().callChangePwdBt();
        DialogFragment valid = shown("valid_phone");
        assertEquals("player07@example.com", ((EditText) view(valid, "et_account")).getText().toString());
        tap(valid, "ttv_get_code");
        waitFor(() -> backend.received("/web/getVerifyCode.jhtml").size() == 1);
        assertEquals("player07@example.com", backend.received("/web/getVerifyCode.jhtml").get(0).get("bindEmail").getAsString());
    }

    @Test
    public void cashierAnswersCancelOnBackAndSuccessOnlyOnceFromItsOwnPage() throws Exception {
        account("player05", "abc12345");
        login("player05", "abc12345");
        // The first payment is only opened and then left with back, which answers PayCallback with
        // Cancel and closes the cashier.
        SelsaLioSDK.Pay(600, "order-1", "role", "gems", "s1", "", "server", "r1", "10", "", 1);
        tap(shown("pay"), "iv_back");
        waitFor(() -> "Cancel".equals(unity("PayCallback")));
        assertFalse(showing("pay"));

        SelsaLioSDK.Pay(600, "order-2", "role", "gems", "s1", "", "server", "r1", "10", "", 1);
        WebView cashier = view(shown("pay"), "web_view");
        // The cashier page reaches the SDK through this registered JavaScript interface.
        PayWebFragment.PayJsBridge js = (PayWebFragment.PayJsBridge) shadowOf(cashier).getJavascriptInterface("calviraSdk");
        // From a foreign page the success call is ignored; idling the main looper runs anything it
        // might have posted before the check.
        shadowOf(cashier).getWebViewClient().onPageStarted(cashier, "http://127.0.0.2/other.html", null);
        js.onPaySuc("6");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(sent("PayCallback").contains("Success"));
        // On the cashier's own page success is reported twice, once by the bridge and once by the
        // paySuccess URL the client intercepts. Even so, PayCallback must get Success only once.
        shadowOf(cashier).getWebViewClient().onPageStarted(cashier, ApiClient.newPayViewUrl, null);
        js.onPaySuc("6");
        shadowOf(cashier).getWebViewClient().shouldOverrideUrlLoading(cashier, backend.url() + "/web/paySuccess.jhtml");
        waitFor(() -> Collections.frequency(sent("PayCallback"), "Success") == 1);
        // The sleep and the idle give a late second report time to arrive before counting again.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(sent("PayCallback"), "Success"));
    }

    @Test
    public void userCenterChangesBoundPhone() throws Exception {
        account("player06", "abc12345");
        login("player06", "abc12345");
        openUserCenterPage(backend.url() + "/page/userCenter.html");
        // The new number receives a code, and once that code is entered the dialog closes and both
        // the backend record and the current user carry the new number.
        launcher().callChangePhoneBt();
        DialogFragment bind = shown("bind_phone");
        type(bind, "et_bind_phone", "13600000001");
        tap(bind, "ttv_bind_code");
        waitFor(() -> backend.lastCode() != null);
        type(bind, "et_bind_code", backend.lastCode());
        tap(bind, "btn_bind");
        waitFor(() -> !showing("bind_phone"));
        assertEquals("13600000001", backend.account("player06").phone);
        assertEquals("13600000001", UserManager.getCurrentUser().getNewBindMobileNo());
    }
}
