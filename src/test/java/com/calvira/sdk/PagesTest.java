/*
 * Drives the SDK's dialog screens as a player would, using the shared harness. Each test calls
 * Login to bring up the home dialog, taps views by their resource id names, and checks which
 * dialog tags are showing. It also checks which backend URL each page's WebView last loaded and
 * which activity intents were started. Child pages stack over the home dialog, which hides while
 * they are open, so closing a child with its back view must leave its parent showing again.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.manager.DialogManager;
import com.selsalio.haofansdk.SelsaLioSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends ScreenTestSupport {

    /**
     * Returns the last URL handed to the page's WebView, as the Robolectric shadow recorded it; a
     * page that loaded nothing gives null, which fails the equality checks below.
     */
    private String loaded(DialogFragment page, String id) {
        return shadowOf((WebView) view(page, id)).getLastLoadedUrl();
    }

    @Test
    public void agreementPrivacyAndParentCarePagesLeadBackToHome() throws Exception {
        SelsaLioSDK.Login();
        DialogFragment home = shown("home");
        tap(home, "tv_user_agreement");
        DialogFragment agreement = shown("user_agreement");
        // Opening a child page hides home rather than dismissing it, so the same home fragment can
        // be checked as showing again at the end.
        assertFalse(home.getDialog().isShowing());
        assertEquals(backend.url() + "/page/agreement.html", loaded(agreement, "webView"));
        // The parent-care page opens from inside the agreement page, so three dialogs are alive at
        // once; they are closed in reverse order, and each back tap must reveal the one beneath.
        tap(agreement, "user_agreement_parent_works");
        DialogFragment parentCare = shown("parent_care");
        assertEquals(backend.url() + "/page/parentCare.html", loaded(parentCare, "webView"));
        assertEquals("家长监护工程", ((TextView) view(parentCare, "tv_title")).getText().toString());
        tap(parentCare, "iv_back");
        assertFalse(showing("parent_care"));
        tap(agreement, "iv_back");
        assertFalse(showing("user_agreement"));
        assertTrue(home.getDialog().isShowing());

        Thread.sleep(2000); // the home dialog drops a second tap within 2 s
        tap(home, "tv_privacy_policy");
        DialogFragment privacy = shown("privacy_policy");
        assertEquals(backend.url() + "/page/privacy.html", loaded(privacy, "webView"));
        tap(privacy, "iv_back");
        assertTrue(home.getDialog().isShowing());
    }

    @Test
    public void helpPageSendsToSettingsUntilPermissionsAreGranted() throws Exception {
        SelsaLioSDK.Login();
        // Tapping the content area of home opens the permission help page in place of home.
        tap(shown("home"), "view_content");
        DialogFragment help = shown("user_permissions");
        assertFalse(showing("home"));
        // With no permissions granted, agree sends the player to this app's system settings page
        // and keeps help up; only the same tap after both permissions are granted closes help and
        // brings home back.
        tap(help, "btnPowerAgree");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(showing("user_permissions"));
        // Grants the two permissions directly on the application shadow, as if the player had
        // switched them on in settings.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        tap(help, "btnPowerAgree");
        shown("home");
        assertFalse(showing("user_permissions"));
    }

    @Test
    public void customerServiceShowsTheConfiguredContact() throws Exception {
        SelsaLioSDK.Login();
        tap(shown("home"), "ll_customer");
        // Customer service is a separate activity, not a dialog, so the test builds it from the
        // started intent to read its contact text.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomServiceActivity.class.getName(), intent.getComponent().getClassName());
        CustomServiceActivity page = Robolectric.buildActivity(CustomServiceActivity.class, intent).setup().get();
        TextView contact = page.findViewById(page.getResources().getIdentifier("tv_contact", "id", page.getPackageName()));
        assertEquals("客服QQ：10000", contact.getText().toString());
    }

    @Test
    public void updateSwitchesOpenTheUpdateDialogsAtInit() throws Exception {
        // With this switch in the config, a second Init opens the update dialog under tag
        // user_custom; refusing it shows a toast and leaves the dialog up.
        backend.putConfig("tapUpdateSwitch", "100");
        SelsaLioSDK.Init("1001", "2002", "Demo");
        tap(shown("user_custom"), "no");
        assertEquals("不更新至最新版本，游戏无法玩", ShadowToast.getTextOfLatestToast());
        assertTrue(showing("user_custom"));

        backend.putConfig("forceUpdateSwitch", "100");
        SelsaLioSDK.Init("1001", "2002", "Demo");
        // Both update dialogs use the user_custom tag, so the wait checks the fragment's class;
        // waiting on the tag alone would pass at once on the earlier dialog.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("user_custom") instanceof ForceUpdateDialog);
        assertTrue(view(shown("user_custom"), "message").isShown());
    }

    @Test
    public void tipsAndExitDialogsShowTheirTexts() throws Exception {
        // These dialogs are shown directly, without Login, so they need only the activity the
        // harness started.
        DialogManager.getInstance().showVpnTipsDialog(activity, "检测到网络代理，请关闭后再试", "离开游戏");
        DialogFragment tips = shown("vpn_tips");
        assertEquals("离开游戏", ((TextView) view(tips, "btn_confirm")).getText().toString());

        ExitGameDialog.show(activity);
        DialogFragment exit = shown("ExitGameDialog");
        assertTrue(((TextView) view(exit, "tv_error_msg")).getText().toString().contains("13032"));
        assertFalse(exit.isCancelable());
        // Showing the exit dialog sends nothing on LoginCallback; it only shows its error text and
        // cannot be cancelled.
        assertNull(unity("LoginCallback"));
    }
}
