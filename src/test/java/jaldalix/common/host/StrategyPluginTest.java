/*
 * Robolectric tests of three host behaviors set up by SDK boot. The first covers launch-crash
 * strategies, read from the host_config setting and run by the uncaught-exception handler that
 * initNpth installs. The second covers the system optimizer hooks that boot switches on. The third
 * covers TooManyReceiverUtils registering a receiver for an activity. The strategy test writes its
 * config before strategies are read or a crash is raised, and removes it in finally.
 */
package jaldalix.common.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bytedance.platform.godzilla.sysopt.PthreadCreateHook;
import com.bytedance.sysoptimizer.MTK_PVR_Optimizer;
import com.bytedance.sysoptimizer.SysOptimizer;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.volcengine.zeus.Zeus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Launch strategies on a crash, the sys-optimizer plugins started at prepare, the receiver workaround. */
@RunWith(RobolectricTestRunner.class)
public class StrategyPluginTest {
    private Application app;

    @Before
    public void prepare() {
        app = RuntimeEnvironment.getApplication();
        GBCommonSDK.onCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchCrashAppliesMatchingStrategiesUpToTheRetryCount() throws Exception {
        // Four strategies: del_folder limited to IllegalStateException, handle_plugin with no
        // throwable filter, del_file limited to OutOfMemoryError, and an unknown type.
        JSONArray strategies = new JSONArray()
                .put(new JSONObject().put("strategy_type", "del_folder").put("param", "files/bad_cache")
                        .put("throwable_class_name", IllegalStateException.class.getName()))
                .put(new JSONObject().put("strategy_type", "handle_plugin")
                        .put("param", "{\"pluginPackageName\":\"jaldalix.plugin.account\",\"version\":3,\"isAllow\":true}"))
                .put(new JSONObject().put("strategy_type", "del_file").put("param", "files/keep.txt")
                        .put("throwable_class_name", OutOfMemoryError.class.getName()))
                .put(new JSONObject().put("strategy_type", "unknown"));
        // retry_count 1 lets the strategies run for one crash only, so the second crash below
        // leaves the folder in place.
        HostSettings.getSettings().put("host_config", new JSONObject().put("launch_strategies", strategies).put("retry_count", 1));
        try {
            File cache = new File(app.getFilesDir(), "bad_cache/data.bin");
            File keep = new File(app.getFilesDir(), "keep.txt");
            cache.getParentFile().mkdirs();
            assertTrue(cache.createNewFile() && keep.createNewFile());
            // All four entries are parsed, but the unknown type gets a null handler.
            assertEquals(4, DownloadStrategies.INSTANCE.getLaunchStrategies(app).size());
            assertNull(DownloadStrategies.INSTANCE.getLaunchStrategies(app).get(3).getHandler());
            assertEquals(10000L, DownloadStrategies.INSTANCE.getSendDuration());

            // initNpth installs the default uncaught-exception handler. Calling that handler
            // directly simulates a crash without ending the test thread.
            ServiceManager.getService(HostService.class).getNpthDelegate().initNpth(app);
            Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
            crash.uncaughtException(Thread.currentThread(), new IllegalStateException("launch crash"));
            // The IllegalStateException matches del_folder, which removes bad_cache with its
            // contents, but not del_file, so keep.txt stays. handle_plugin has no class filter and
            // still ran, allowing version 3 of the plugin, and the crash is recorded first in
            // CrashRecorder.
            assertFalse(cache.getParentFile().exists());
            assertTrue(keep.exists());
            assertTrue(Zeus.isAllowDownloadPlugin("jaldalix.plugin.account", 3));
            assertEquals("launch crash", CrashRecorder.getCrashRecords().get(0).throwable.getMessage());

            cache.getParentFile().mkdirs();
            // The folder is recreated, and a second crash of the same class leaves it alone
            // because the single retry is used up.
            crash.uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
            assertTrue(cache.getParentFile().exists());
        } finally {
            HostSettings.getSettings().remove("host_config");
        }
    }

    @Test
    public void prepareStartsTheSysOptimizerPlugins() {
        // These values are expected right after prepare, with no further setup in the test.
        assertEquals(0, PthreadCreateHook.getMode());
        assertTrue(SysOptimizer.isHookEnabled());
        assertTrue(MTK_PVR_Optimizer.isEnabled());
    }

    @Test
    public void tooManyReceiverUtilsRegistersOnTheBaseContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // The result is expected to be null, and the receiver must still get the broadcast sent
        // through the application below.
        assertNull(TooManyReceiverUtils.registerReceiver(receiver, new IntentFilter("jaldalix.PING"), activity));
        app.sendBroadcast(new Intent("jaldalix.PING"));
        // Idling delivers the queued broadcast to the receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[jaldalix.PING]", received.toString());
    }
}
