/*
 * Robolectric tests that drive the host's debug screens end to end. Each test boots the SDK in
 * prepare, then feeds an error in, either through the host service's crash delegate or through an
 * HTTP call answered by a LocalServer. It then opens the resulting activity, clicks its buttons
 * and checks the clipboard, the started intents or the requests the server captured. Report
 * buttons reach the LocalServer only because its URL is written into the shared HostSettings map
 * under report_base_url, so that entry must be set before the button is clicked.
 */
package jaldalix.common.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.retrofit2.SsHttpCall;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.main.debug.DebugModeActivity;
import com.bytedance.ttgame.tob.common.host.main.debug.InterceptorActivity;
import com.bytedance.ttgame.tob.common.host.main.plugin.update.UpdateNoticeActivity;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.selsalio.haofansdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The debug screens (last crash, intercepted API errors, update notice). */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    private Application app;

    @Before
    public void prepare() {
        app = RuntimeEnvironment.getApplication();
        GBCommonSDK.onCreate(app);
        // Idling the main looper runs whatever onCreate posted there, so the SDK is fully set up
        // before any test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a view's current text by id; the cast fails with a ClassCastException if the id
     * belongs to a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String clip() {
        // Reads the first item of the primary clip, which is null when nothing was copied, so call
        // this only after a copy button has been clicked.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void crashScreenShowsCopiesAndReportsTheLastCrash() throws Exception {
        HostService host = ServiceManager.getService(HostService.class);
        // Two errors are reported so that the screen can be checked to show the later one,
        // last-crash, and not the first.
        host.getNpthDelegate().reportCustomError("tag", "msg", new IllegalStateException("first-crash"));
        host.getNpthDelegate().reportCustomError("tag", "msg", new IllegalStateException("last-crash"));
        Activity a = Robolectric.buildActivity(DebugModeActivity.class).setup().get();
        assertTrue(text(a, R.id.no_record_hint).contains("last-crash"));

        // The copy button is expected to put the exception's toString form, class name then
        // message, on the clipboard.
        a.findViewById(R.id.debug_mode_btn_copy_error).performClick();
        assertTrue(clip().contains("IllegalStateException: last-crash"));

        try (LocalServer server = new LocalServer()) {
            server.answers.put("/cloud_utools/invoke/reportCrash", "200 ok");
            // server.url("") gives the bare host and port with no trailing slash, so the screen
            // itself appends the /cloud_utools/invoke path.
            HostSettings.getSettings().put("report_base_url", server.url(""));
            a.findViewById(R.id.debug_mode_btn_report).performClick();
            String request = server.next();
            assertTrue(request.startsWith("/cloud_utools/invoke/reportCrash "));
            // Captured requests have the form "path body", so the JSON body starts right after the
            // first space.
            JSONObject body = new JSONObject(request.substring(request.indexOf(' ') + 1));
            assertTrue(body.getString("crash").contains("last-crash"));
            assertEquals("100000", body.getString("app_id"));
        }
    }

    @Test
    public void interceptorOpensTheErrorScreenForFailedApiCalls() throws Exception {
        // The interceptor joins the static call chain, so every SsHttpCall.execute below passes
        // through it.
        SsHttpCall.addInterceptor(new DebugModeInterceptor());
        try (LocalServer server = new LocalServer()) {
            // Code 0 counts as success, and any other code (here 1001) should open the error
            // screen with the server's message.
            server.answers.put("/api/ok", "200 {\"code\":0}");
            server.answers.put("/api/fail", "200 {\"code\":1001,\"message\":\"bad sign\"}");
            server.answers.put("/cloud_utools/invoke/reportApiError", "200 ok");
            SsHttpCall.execute(app, new Request(server.url("/api/ok")));
            // getNextStartedActivity consumes the recorded intent, so null here means the
            // successful call started nothing.
            assertNull(shadowOf(app).getNextStartedActivity());

            SsHttpCall.execute(app, new Request(server.url("/api/fail")));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(InterceptorActivity.class.getName(), intent.getComponent().getClassName());
            // The intent carries both the JSON code and the HTTP status, which is 200 even though
            // the API call failed.
            assertEquals(1001, intent.getIntExtra("code", 0));
            assertEquals(200, intent.getIntExtra("status_code", 0));

            Activity a = Robolectric.buildActivity(InterceptorActivity.class, intent).setup().get();
            assertEquals("接口名称: /api/fail", text(a, R.id.debug_mode_error_path));
            a.findViewById(R.id.debug_mode_btn_copy_error).performClick();
            // The copied text has three lines: the path label, a line holding log-42 (the
            // X-Tt-Logid header LocalServer adds to every answer), and the error message; (?s)
            // lets .* cross newlines.
            assertTrue(clip().matches("(?s)接口名称: /api/fail\n.*log-42.*\n报错信息: bad sign"));

            HostSettings.getSettings().put("report_base_url", server.url(""));
            // Earlier API calls are dropped from the queue so next() returns the report request.
            server.requests.clear();
            a.findViewById(R.id.debug_mode_btn_report_error).performClick();
            String request = server.next();
            assertTrue(request.startsWith("/cloud_utools/invoke/reportApiError "));
            assertEquals("报错信息: bad sign", new JSONObject(request.substring(request.indexOf(' ') + 1)).getString("error_msg"));

            // A 404 makes execute throw, yet the interceptor still opens the error screen with
            // status_code 404; the size check shows that only /api/missing was requested, with no
            // report sent.
            server.requests.clear();
            try {
                SsHttpCall.execute(app, new Request(server.url("/api/missing")));
                fail();
            } catch (CronetIOException expected) {
                assertEquals(404, shadowOf(app).getNextStartedActivity().getIntExtra("status_code", 0));
            }
            assertEquals(1, server.requests.size());
        }
    }

    @Test
    public void updateNoticeShowsTheConfiguredHintsAndExitEndsTheProcess() throws Exception {
        Activity a = Robolectric.buildActivity(UpdateNoticeActivity.class).setup().get();
        // With no update_hint_config set, the first hint falls back to the string resource.
        assertEquals(app.getString(R.string.union_update_update_text_one), text(a, R.id.tv_update_hints_one));

        // The test expects the first comma-separated element to be skipped, so "x,Line A,Line B"
        // fills the two hint views with Line A and Line B.
        HostSettings.getSettings().put("update_hint_config", new JSONObject().put("hint_text", "x,Line A,Line B"));
        try {
            a = Robolectric.buildActivity(UpdateNoticeActivity.class).setup().get();
            assertEquals("Line A", text(a, R.id.tv_update_hints_one));
            assertEquals("Line B", text(a, R.id.tv_update_hints_two));
            // Earlier kill records are cleared so that wasKilled reflects only the exit click.
            ShadowProcess.clearKilledProcesses();
            a.findViewById(R.id.btn_exit).performClick();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // Removing the entry in finally keeps the custom hints out of HostSettings after this
            // test, even when an assert fails.
            HostSettings.getSettings().remove("update_hint_config");
        }
    }
}
