/*
 * Drives the SDK through GBCommonSDK on Robolectric and checks outcomes two ways. Init callbacks
 * append to results, and AppLog's recorded events are searched by name from an index taken before
 * the step under test. Each test starts from prepare, which calls onCreate and drains the main
 * looper. Tests run in name order.
 */
package com.bytedance.ttgame.tob.common.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.common.host.api.event.IEventReporter;
import com.bytedance.ttgame.tob.common.host.api.event.data.LoginResultData;
import com.bytedance.ttgame.tob.common.host.api.event.data.PayResultData;
import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host layer from GBCommonSDK's static API: prepare, init, data-link events, event reporter
 * and core data.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostCoreTest {
    /**
     * Built fresh for every test after onCreate, and passed to each init.
     */
    private Activity activity;
    /**
     * Success is recorded as success and failure as code:message, so one list comparison checks
     * both the order and the content of answers.
     */
    private final List<String> results = new ArrayList<>();
    private final InitCallback callback = new InitCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed(int code, String message) {
            results.add(code + ":" + message);
        }
    };

    /**
     * The looper is drained before the activity is built, so tasks posted during onCreate have
     * already run.
     */
    @Before
    public void prepare() {
        GBCommonSDK.onCreate(RuntimeEnvironment.getApplication());
        idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Robolectric holds main-looper tasks until idled, so results and sent events are asserted
     * only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the three-argument init so InitConfig carries the package channel that
     * coreDataGettersAnswerForTheGame reads back.
     */
    private void init() {
        GBCommonSDK.init(activity, callback, new InitConfig.Builder().packageChannel("bilibili").build());
        idle();
    }

    /** The params of the last event of that name sent since {@code from}, or null. */
    private static JSONObject sent(int from, String event) throws Exception {
        // The recorded-event list grows across steps, so callers pass its size from before their
        // action and only newer events count.
        List<JSONObject> events = AppLog.getSentEvents();
        JSONObject found = null;
        for (JSONObject e : events.subList(from, events.size())) {
            if (e.getString("event").equals(event)) {
                found = e.getJSONObject("params");
            }
        }
        return found;
    }

    /** Runs first (name order): AppLog has not started yet, so prepare's events are held and init waits for the did. */
    @Test
    public void appLogDeviceIdGatesInitAfterPrepare() throws Exception {
        assertFalse(GBCommonSDK.isInited());
        // AppLog may already have started in this JVM, so the assertions about a fresh start run
        // only when it has not.
        boolean fresh = !AppLog.hasStarted();
        if (fresh) {
            assertNull(sent(0, "game_launch"));
        }
        // Nothing is drained yet, so on a fresh start no callback can have fired.
        GBCommonSDK.init(activity, callback, new InitConfig.Builder().packageChannel("bilibili").build());
        if (fresh) {
            assertTrue(results.isEmpty());
        }
        GBCommonSDK.init(activity, new InitCallback() { // a second call while init runs hears the same result
            @Override
            public void onSuccess() {
                results.add("second");
            }

            @Override
            public void onFailed(int code, String message) {
                results.add("second " + code);
            }
        });
        // Draining lets AppLog produce the did, re-enter init and answer both callbacks.
        idle();
        // The waiting call is answered first, then the callback added while init was INITING.
        assertEquals(List.of("success", "second"), results);
        assertTrue(GBCommonSDK.isInited());
        assertFalse(AppLog.getDid().isEmpty());
        assertNotNull(sent(0, "game_launch"));
        assertEquals("success", sent(0, "game_initialize").getString("result"));
        // AppLog's active params carry the app id from the SDK config.
        assertEquals("100000", AppLog.getActiveParams().get("app_id"));

        // After INITED, a new call is answered at once without a second run, adding one more
        // success.
        GBCommonSDK.init(activity, callback);
        idle();
        assertEquals(List.of("success", "second", "success"), results);
    }

    /**
     * Checks that failed init checks answer the callback with their code and leave the SDK
     * uninitialized.
     */
    @Test
    public void initAnswersMinus4OutsideTheMainProcessAndMinus5OnAComponentMismatch() throws Exception {
        // The suffixed process name makes this run count as a sub-process.
        ShadowApplication.setProcessName(activity.getPackageName() + ":push");
        init();
        // Restored right after the call, so the process name cannot affect later init attempts.
        ShadowApplication.setProcessName(activity.getPackageName());
        assertEquals(List.of("-4:init is only allowed to use in main process"), results);
        results.clear();

        // The private config field is swapped through reflection for a config whose components
        // list only datalink.
        Field config = CommonCoreData.class.getDeclaredField("config");
        config.setAccessible(true);
        Object shipped = config.get(CommonCoreData.getInstance());
        config.set(CommonCoreData.getInstance(), new CommonConfig(
                new JSONObject("{\"app_id\":\"1\",\"osdk_type\":\"Android_Official\",\"components\":\"datalink\"}")));
        // Taken after the swap, so only events from this failing init are searched.
        int from = AppLog.getSentEvents().size();
        try {
            init();
        } finally {
            // The shipped config is restored even if init throws, so later tests see the real
            // components.
            config.set(CommonCoreData.getInstance(), shipped);
        }
        assertEquals(1, results.size());
        // Passing the result as the assertion message shows the actual answer if the prefix
        // differs.
        assertTrue(results.get(0), results.get(0).startsWith("-5:"));
        assertTrue(results.get(0).contains("cps") && results.get(0).contains("datalink"));
        assertFalse(GBCommonSDK.isInited());
        // The failure event is checked only when AppLog is running to record it.
        if (AppLog.hasStarted()) {
            assertEquals("fail", sent(from, "game_initialize").getString("result"));
        }
    }

    /**
     * Checks that each data-link call is accepted and that its arguments land in the params of the
     * matching event.
     */
    @Test
    public void dataLinkEventsAreLoggedWithTheirFields() throws Exception {
        init();
        int from = AppLog.getSentEvents().size();
        // An external param added before the calls must show up in the events, here game_ver in
        // osdk_game_active.
        ServiceManager.getService(ICoreDataService.class).addEventExternalParam("game_ver", "1.2");
        IDataLinkService dataLink = GBCommonSDK.getService(IDataLinkService.class);
        assertTrue(dataLink.onGameActive());
        assertTrue(dataLink.onAccountRegister("player1"));
        assertTrue(dataLink.onAccountLogin("player1", 1700000000L));
        assertTrue(dataLink.onPay("player1", "role9", "order7", 600, "p1", "Gems", "60 gems"));

        assertEquals("1.2", sent(from, "osdk_game_active").getString("game_ver"));
        assertEquals("player1", sent(from, "osdk_account_register").getString("game_user_id"));
        assertEquals(1700000000L, sent(from, "osdk_account_login").getLong("game_user_last_login_time"));
        JSONObject pay = sent(from, "osdk_pay");
        assertEquals("role9", pay.getString("game_role_id"));
        assertEquals("order7", pay.getString("game_order_id"));
        assertEquals(600, pay.getLong("total_amount"));
        assertEquals("Gems", pay.getString("product_name"));
        assertEquals("60 gems", pay.getString("product_desc"));
    }

    /**
     * Checks that GBCommonSDK.getService hides internal services while ServiceManager still has
     * them.
     */
    @Test
    public void getServiceHandsOutOnlyPublicServices() {
        assertNull(GBCommonSDK.getService(ICoreDataService.class));
        assertNotNull(ServiceManager.getService(ICoreDataService.class));
        // The public data-link interface resolves to the very object registered as the inner
        // service.
        assertSame(ServiceManager.getService(IDataLinkInnerService.class), GBCommonSDK.getService(IDataLinkService.class));
    }

    /**
     * Checks that the event reporter sends nothing before init, and maps its data objects into
     * event params after.
     */
    @Test
    public void eventReporterDropsEventsBeforeInitAndSendsThemAfter() throws Exception {
        IEventReporter reporter = GBCommonSDK.getEventReporter();
        int from = AppLog.getSentEvents().size();
        // Sent before init, so no login_result is recorded from this index.
        reporter.onLoginResult(new LoginResultData("u1", false, true));
        assertNull(sent(from, "login_result"));

        init();
        reporter.onLoginResult(new LoginResultData("u2", true, false));
        // sent returns the last login_result, which is the one reported after init.
        JSONObject login = sent(from, "login_result");
        assertEquals("u2", login.getString("user_id"));
        // With these LoginResultData arguments, the event carries account_type 0 and result fail.
        assertEquals(0, login.getInt("account_type"));
        assertEquals("fail", login.getString("result"));

        reporter.onPayResult(new PayResultData("u2", false, "o1", "wx", "m1", "p1", "Gems", 600, 500, true));
        JSONObject pay = sent(from, "pay_result");
        assertEquals("o1", pay.getString("cp_order_id"));
        // actually_amount carries the 500 argument, not the 600 also passed in.
        assertEquals(500, pay.getLong("actually_amount"));
        assertEquals("success", pay.getString("result"));
        // Reporting the payment also sets the core-data user id to the reporting user.
        assertEquals("u2", ServiceManager.getService(ICoreDataService.class).getUserId());
    }

    /**
     * Checks the getters the game reads after init, the open-URL parsing, and the setters that
     * overwrite core data.
     */
    @Test
    public void coreDataGettersAnswerForTheGame() {
        init();
        ICoreDataService coreData = ServiceManager.getService(ICoreDataService.class);
        assertEquals("bilibili", GBCommonSDK.getPackageChannel());
        assertEquals("Omnichannel_DataLink", coreData.getOsdkType());
        assertFalse(coreData.isDouyinChannel());
        assertTrue(coreData.isOmnichannel());
        // With no attribution or channel data, these getters answer with empty strings and false
        // rather than null.
        assertEquals("", GBCommonSDK.getApkAttribution());
        assertEquals("", GBCommonSDK.getChannelVersion().first);
        assertFalse(GBCommonSDK.isRunningCloud());

        // A URL without log_extra is not handled.
        assertFalse(GBCommonSDK.handleOpenURL("game://open?from=ad"));
        // log_extra is URL-decoded into the JSON kept as open extra info, and its click_id is
        // copied into ad attribution.
        assertTrue(GBCommonSDK.handleOpenURL("game://open?log_extra=%7B%22click_id%22%3A%22c1%22%7D"));
        assertEquals("{\"click_id\":\"c1\"}", GBCommonSDK.getOpenExtraInfo());
        assertEquals("c1", coreData.getAdAttribution().get("click_id"));

        GBCommonSDK.setUserId("u9");
        assertEquals("u9", coreData.getUserId());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // setGameActivity replaces the activity recorded during init.
        GBCommonSDK.setGameActivity(game);
        assertEquals(game, coreData.getGameActivity());
        Application app = RuntimeEnvironment.getApplication();
        // The app context is the Robolectric application passed to onCreate.
        assertEquals(app, coreData.getAppContext());
    }
}
