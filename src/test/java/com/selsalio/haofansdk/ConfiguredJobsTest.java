/*
 * Runs with a service config that switches on several optional jobs, set in configure before Init
 * fetches it, and checks each one end to end. One test finds the crash log written before Init
 * among the backend's received requests. Another counts AppLog events by name before and after
 * login, pay and quick login, so events logged earlier do not matter. Two more drive TapTap login
 * by registering a TapTap login activity in the package manager and feeding back its result, then
 * walk through the certification dialog the config makes compulsory.
 */
package com.selsalio.haofansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.calvira.sdk.ScreenTestSupport;
import com.calvira.sdk.constant.PathConstants;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs that the service config switches on: TapTap login, forced certification, the crash-log upload and the
 * host layer's data link.
 */
public class ConfiguredJobsTest extends ScreenTestSupport {

    @Override
    protected void configure() {
        backend.putConfig("tapTapLoginSwitch", "100");
        backend.putConfig("tapTapLoginClientId", "tap-client");
        backend.putConfig("logUploadEnabled", "100");
        backend.putConfig("douYinDataLinkStatus", "100");
        backend.putConfig("forceCertificationSwitch", "100");
        try {
            // The crash file is written in configure, before Init runs, so the upload at Init
            // finds it waiting.
            File dir = new File(PathConstants.getCrashPath(RuntimeEnvironment.getApplication()));
            dir.mkdirs();
            Files.write(new File(dir, "crash.log").toPath(), "boom".getBytes());
        } catch (Exception e) {
            // configure declares no checked exceptions, so IO failures are rethrown unchecked and
            // fail setup.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void crashLogIsUploadedAtInit() throws Exception {
        waitFor(() -> backend.received("/public/userFeedBackLog.jhtml").size() == 1);
        // The upload carries the file's contents in its content field.
        assertEquals("boom", backend.received("/public/userFeedBackLog.jhtml").get(0).get("content").getAsString());
    }

    /** The names of the events the host layer handed to AppLog, in order. */
    private static List<String> appLogEvents() throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : AppLog.getSentEvents()) {
            names.add(event.getString("event"));
        }
        return names;
    }

    @Test
    public void initStartsTheHostLayerAndItsDataLinkEvents() throws Exception {
        waitFor(GBCommonSDK::isInited);
        waitFor(() -> appLogEvents().contains("osdk_game_active"));
        // Counts are taken first because Init may already have logged events; login, pay and quick
        // login must each then add exactly one.
        int logins = Collections.frequency(appLogEvents(), "osdk_account_login");
        int pays = Collections.frequency(appLogEvents(), "osdk_pay");
        int registers = Collections.frequency(appLogEvents(), "osdk_account_register");
        account("player31", "abc12345");
        login("player31", "abc12345");
        assertEquals(logins + 1, Collections.frequency(appLogEvents(), "osdk_account_login"));
        SelsaLioSDK.Pay(600, "order-1", "Hero", "Gems", "s1", "", "Server 1", "r1", "10", "", 1);
        waitFor(() -> Collections.frequency(appLogEvents(), "osdk_pay") == pays + 1);
        SelsaLioSDK.SwitchAccount();
        // Quick login from the reopened home dialog is the step expected to log one register
        // event.
        tap(shown("home"), "ll_quick_login");
        waitFor(() -> Collections.frequency(appLogEvents(), "osdk_account_register") == registers + 1);
    }

    /** TapTap login from the home dialog, answered by the TapTap app as this player. */
    private void tapTapLogin(String openId) throws Exception {
        int before = Collections.frequency(sent("LoginCallback"), "LoginSuccess");
        ComponentName tapApp = new ComponentName("com.taptap", "com.taptap.Login");
        // Registering an activity with the login action and the default category lets the SDK find
        // an app that answers TapTap login and start it for a result.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(tapApp);
        IntentFilter filter = new IntentFilter(TapLoginHelper.ACTION_LOGIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(tapApp, filter);
        SelsaLioSDK.Login();
        tap(shown("home"), "ll_taptap_login");
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result carries the open id and a name as the app would, and the wait below ends on a
        // new LoginSuccess.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(TapLoginHelper.EXTRA_OPENID, openId).putExtra(TapLoginHelper.EXTRA_NAME, "Tap"));
        waitFor(() -> Collections.frequency(sent("LoginCallback"), "LoginSuccess") > before);
    }

    @Test
    public void tapTapLoginFailsWithoutTheAppAndLogsInWithIt() throws Exception {
        SelsaLioSDK.Login();
        // With no TapTap activity registered yet, the tap reports LoginFail; the helper then
        // registers one, and the same login succeeds.
        tap(shown("home"), "ll_taptap_login");
        waitFor(() -> "LoginFail".equals(unity("LoginCallback")));
        tapTapLogin("open-1");
    }

    @Test
    public void tapTapLoginForcesCertificationUntilThePlayerIsCertified() throws Exception {
        tapTapLogin("open-2");
        DialogFragment certification = shown("certification");
        // Forced certification hides the cancel button, so the player cannot leave the dialog that
        // way.
        assertFalse(view(certification, "btn_cert_cancel").isShown());
        type(certification, "et_real_name", "张三");
        type(certification, "et_id_card", "110101199001011234");
        tap(certification, "btn_certification");
        waitFor(() -> !showing("certification"));
        SelsaLioSDK.SwitchAccount();
        // Logging in again with the same open id must not show certification, since that player is
        // now certified.
        tapTapLogin("open-2");
        assertFalse(showing("certification"));
    }
}
