/*
 * Exercises the static SelsaLioSDK jobs that Unity calls, one job per test, on top of the shared
 * harness. Most tests first register and log in a new player, then call a job and wait until the
 * expected message appears on that job's Unity callback method. Side effects are checked where
 * they land: the clipboard, started activities and their results, requests the backend received,
 * log lines, or views in the game activity.
 */
package com.selsalio.haofansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sina.weibo.sdk.openapi.WBAPIFactory;

import com.calvira.sdk.ScreenTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;

/** Each SelsaLioSDK job as Unity calls it, against the stand-in backend. */
public class BridgeJobsTest extends ScreenTestSupport {

    /**
     * All players here share one password; the account must exist on the backend before login can
     * succeed.
     */
    private void login(String name) throws Exception {
        account(name, "abc12345");
        login(name, "abc12345");
    }

    @Test
    public void rewardAdLoadsAtInitPlaysThroughAndFailsWhileReloading() throws Exception {
        // Init already starts loading a reward ad, so the test waits for that load and clears
        // messages to count from a known point.
        waitFor(() -> sent("RewardAdCallback").contains("LoadSuccess"));
        messages.clear();
        SelsaLioSDK.ShowRewardAd();
        // The second call is answered first, with LoadFailed, because the loaded ad is already in
        // use by the first call. The first call then reports display, reward and close, and the
        // reload reports LoadSuccess: five messages in the order asserted.
        SelsaLioSDK.ShowRewardAd();
        waitFor(() -> sent("RewardAdCallback").size() >= 5);
        assertEquals("[LoadFailed, DisplaySuccess, Success, AdClose, LoadSuccess]", sent("RewardAdCallback").toString());
    }

    @Test
    public void rewardAdLoadedAfterLoginCarriesThePlayersNumber() throws Exception {
        // After login, the next ad reload must name the player: an ads log line has to contain
        // UserId: followed by the uid and a bar.
        login("player20");
        waitFor(() -> sent("RewardAdCallback").contains("LoadSuccess"));
        messages.clear();
        // Clearing the log makes sure the matched line comes from the reload after this show, not
        // from the load at login.
        ShadowLog.clear();
        SelsaLioSDK.ShowRewardAd();
        waitFor(() -> sent("RewardAdCallback").contains("LoadSuccess"));
        assertTrue(ShadowLog.getLogsForTag("XJ_SDK_ADS_LOG").stream().anyMatch(l -> l.msg.contains("UserId:" + SelsaLioSDK.GetUid() + "|")));
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        login("player11");
        SelsaLioSDK.Logout();
        assertEquals("LogoutSuccess", unity("LogoutCallback"));
        // Exactly two TrackEvents messages have reached Unity by the end of login and logout.
        assertEquals(2, sent("TrackEvents").size());
        // After logout the uid is the empty string, not null.
        assertEquals("", SelsaLioSDK.GetUid());
    }

    @Test
    public void floatEntryShownAtLoginIsFoundByItsId() throws Exception {
        login("player19");
        // The float entry sits in the activity's own view tree, not in a dialog, so it is looked
        // up on the activity.
        View entry = activity.findViewById(activity.getResources().getIdentifier("iv_float_entry", "id", activity.getPackageName()));
        assertEquals("iv_float_entry", activity.getResources().getResourceEntryName(entry.getId()));
    }

    @Test
    public void floatEntryHiddenByHomeComesBackOnResumeAndOpensTheUserCentre() throws Exception {
        login("player18");
        int entry = activity.getResources().getIdentifier("iv_float_entry", "id", activity.getPackageName());
        assertTrue(activity.findViewById(entry) != null);
        // Sends the broadcast the home key produces, with reason homekey, which makes the SDK
        // remove the float entry.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        waitFor(() -> activity.findViewById(entry) == null);
        // A pause and resume of the activity must bring the entry back, because the click below
        // needs it to exist.
        game.pause().resume();
        activity.findViewById(entry).performClick();
        shown("user_center");
    }

    @Test
    public void switchAccountReopensLogin() throws Exception {
        login("player12");
        SelsaLioSDK.SwitchAccount();
        assertEquals("SwitchSuccess", unity("SwitchAccountCallBack"));
        // Switching account clears the token to the empty string and reopens the home dialog.
        assertEquals("", SelsaLioSDK.GetToken());
        assertTrue(showing("home"));
    }

    /**
     * The %d is filled with the platform value; every other field stays the same across the share
     * tests.
     */
    private static final String LINK = "{\"shareType\":1,\"platform\":%d,\"title\":\"Come\",\"description\":\"Play\",\"scene\":0}";

    @Test
    public void shareLinkComesDecodedOnlyForALoggedInPlayer() throws Exception {
        // Before login the share link request answers on ShareLinkFailCallback; after login the
        // same call answers on ShareLinkSuccessCallback with a share page URL on this backend.
        SelsaLioSDK.GetShareLink();
        waitFor(() -> unity("ShareLinkFailCallback") != null);
        login("player19");
        SelsaLioSDK.GetShareLink();
        waitFor(() -> unity("ShareLinkSuccessCallback") != null);
        assertTrue(unity("ShareLinkSuccessCallback").startsWith(backend.url() + "/page/share.html?code=shareCode"));
    }

    @Test
    public void shareCopiesTheLinkForALoggedInPlayer() throws Exception {
        login("player13");
        // This platform value copies the link to the clipboard and reports ShareSuccess; messages
        // is cleared before the next call so the wait sees only the new result.
        SelsaLioSDK.Share(String.format(LINK, 5));
        waitFor(() -> "ShareSuccess".equals(unity("ShareCallback")));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("/page/share.html?code=shareCode"));
        messages.clear();
        SelsaLioSDK.Share(String.format(LINK, 2));
        waitFor(() -> "ShareFail".equals(unity("ShareCallback")));
    }

    @Test
    public void weiboShareAnswersFromTheActivityResult() throws Exception {
        login("player14");
        SelsaLioSDK.Share(String.format(LINK, 3));
        ShadowActivity shadow = shadowOf(activity);
        // The share activity is started for a result, and not necessarily right away, so the test
        // polls for it; the result it receives carries code 0 in the extras, and the SDK answers
        // it with ShareSuccess.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent share = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        shadow.receiveResult(share, Activity.RESULT_OK, new Intent().putExtra(WBAPIFactory.RESULT_CODE, 0));
        waitFor(() -> "ShareSuccess".equals(unity("ShareCallback")));
    }

    @Test
    public void weChatShareWithoutWeChatFails() throws Exception {
        login("player17");
        SelsaLioSDK.Share(String.format(LINK, 1));
        waitFor(() -> "ShareFail".equals(unity("ShareCallback")));
        // The sleep and idle give any late second callback time to arrive, so the size check
        // proves the failure is reported exactly once.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, sent("ShareCallback").size());
    }

    @Test
    public void gameRoleReachesTheBackend() throws Exception {
        login("player15");
        SelsaLioSDK.SubmitGameRole("10", "Hero", "r1", "s1", "Server 1");
        // The role is sent off the main thread, so the test polls the backend's received log for
        // it.
        waitFor(() -> backend.received("/web/submitUserGameRole.jhtml").size() == 1);
        assertEquals("Hero", backend.received("/web/submitUserGameRole.jhtml").get(0).get("gamersRole").getAsString());
    }

    @Test
    public void unpaidOrderFailsAndClosingCancels() throws Exception {
        login("player16");
        SelsaLioSDK.Pay(600, "order-1", "Hero", "Gems", "s1", "", "Server 1", "r1", "10", "", 1);
        WebView web = view(shown("pay"), "web_view");
        // The pay page's WebView exposes a JavaScript interface named calviraSdk; calling its
        // onPayFail by reflection stands in for page script reporting an unpaid order.
        Object bridge = shadowOf(web).getJavascriptInterface("calviraSdk");
        Method fail = bridge.getClass().getMethod("onPayFail", int.class, String.class);
        fail.setAccessible(true);
        fail.invoke(bridge, 1, "未支付");
        waitFor(() -> "Fail".equals(unity("PayCallback")));
        // A second order closed with its back view reports Cancel rather than Fail.
        SelsaLioSDK.Pay(600, "order-2", "Hero", "Gems", "s1", "", "Server 1", "r1", "10", "", 1);
        tap(shown("pay"), "iv_back");
        waitFor(() -> "Cancel".equals(unity("PayCallback")));
    }

    @Test
    public void installHandsTheApkToTheInstallerOrSaysItIsMissing() throws Exception {
        File apk = new File(activity.getFilesDir(), "game.apk");
        // The file does not exist yet, so this call reports it missing; after it is created, the
        // same path is handed to the installer with the package-archive MIME type.
        SelsaLioSDK.InstallApk(apk.getPath());
        assertEquals("InstallApk File Not Exists ", unity("InstallApkCallBack"));
        assertTrue(apk.createNewFile());
        SelsaLioSDK.InstallApk(apk.getPath());
        assertEquals("InstallApk:/files/game.apk", unity("InstallApkCallBack"));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
