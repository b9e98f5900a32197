/*
 * Robolectric tests of the host download service and the plugin service, both reached through
 * ServiceManager after prepare boots the SDK. The download tests serve files from a LocalServer
 * and share one listener. Its success, failure and cancel callbacks append lines to the events
 * list, and await() polls that list while idling the main looper, since the listener is registered
 * as a main-thread listener and its callbacks run only when the looper is drained. One test blocks
 * downloader setup inside a JSONObject override to show that a second caller waits for the first
 * setup to finish.
 */
package jaldalix.common.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginService;
import com.bytedance.ttgame.tob.common.host.base.api.download.IBaseDownloadService;
import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance;
import com.bytedance.ttgame.tob.common.host.base.impl.download.BaseDownloadService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import osdk.com.ss.android.socialbase.downloader.depend.IDownloadListener;
import osdk.com.ss.android.socialbase.downloader.exception.BaseException;
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The download service (real downloads through the downloader replacement) and the plugin service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPluginTest {
    private Application app;
    /**
     * Holds one entry per finished download, in arrival order; await() removes them one at a time.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void prepare() {
        app = RuntimeEnvironment.getApplication();
        GBCommonSDK.onCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * onStart and onProgress add nothing, so each download leaves exactly one entry: "ok <path>",
     * "failed <code>" or "canceled".
     */
    private final IDownloadListener listener = new IDownloadListener() {
        public void onStart(DownloadInfo info) { }
        public void onProgress(DownloadInfo info) { }
        public void onSuccessed(DownloadInfo info) { events.add("ok " + info.getTargetFilePath()); }
        public void onFailed(DownloadInfo info, BaseException e) { events.add("failed " + e.getErrorCode()); }
        public void onCanceled(DownloadInfo info) { events.add("canceled"); }
    };

    /**
     * Polls up to 200 times with 25 ms sleeps (about five seconds), idling the main looper each
     * time so posted callbacks run. It removes and returns the oldest event, or returns null on
     * timeout.
     */
    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.isEmpty() ? null : events.remove(0);
    }

    @Test
    public void downloadServiceDownloadsAndClearsThroughItsInstances() throws Exception {
        IBaseDownloadService service = ServiceManager.getService(IBaseDownloadService.class);
        String dir = new File(app.getFilesDir(), "dl").getPath();
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/game.apk", "200 apk-bytes");
            String url = server.url("/game.apk");
            service.getDownloaderTaskBuilder(app).url(url).savePath(dir).mainThreadListener(listener).download();
            // The test expects the saved file to be named after the URL's last path segment, so
            // /game.apk lands at dl/game.apk.
            File file = new File(dir, "game.apk");
            assertEquals("ok " + file.getPath(), await());
            assertEquals("apk-bytes", new String(Files.readAllBytes(file.toPath())));

            // Instances are cached: the same url, dir and flags return the same object, while
            // changing the flags returns a different one.
            IDownloadInstance instance = service.getDownloadInstance(app, url, dir, true, false);
            assertSame(instance, service.getDownloadInstance(app, url, dir, true, false));
            assertNotSame(instance, service.getDownloadInstance(app, url, dir, false, true));
            // Removing with the last argument true is expected to delete the downloaded file as
            // well.
            service.removeDownloadInstance(app, url, dir, true);
            assertFalse(file.exists());
            File custom = new File(app.getFilesDir(), "custom/dl");
            // Asking for an instance in a directory that does not exist is expected to create it,
            // parent directories included.
            service.getDownloadInstance(app, url, custom.getPath(), true, false);
            assertTrue(custom.isDirectory());

            service.getDownloaderTaskBuilder(app).url(server.url("/missing.apk")).savePath(dir).mainThreadListener(listener).download();
            // The HTTP 404 reaches onFailed as error code 404.
            assertEquals("failed 404", await());
        }
    }

    @Test
    public void aSecondCallerWaitsUntilTheDownloaderSetupHasFinished() throws Exception {
        // inSetup signals that the first thread has entered setup, and release holds it there
        // until the test lets it go.
        CountDownLatch inSetup = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The overridden optBoolean blocks whichever setup code reads download_setting, which pins
        // the first thread inside setup.
        HostSettings.getSettings().put("download_setting", new JSONObject() {
            @Override
            public boolean optBoolean(String name, boolean fallback) {
                inSetup.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.optBoolean(name, fallback);
            }
        });
        try {
            // A fresh service is used instead of the registered one so that its downloader has not
            // been set up yet.
            BaseDownloadService service = new BaseDownloadService();
            Thread first = new Thread(() -> service.getDownloader(app));
            Thread second = new Thread(() -> service.getAppDownloader(app));
            first.start();
            inSetup.await();
            // The second thread starts only once the first is inside setup. It is still alive
            // after 500 ms, which shows that getAppDownloader waits for the unfinished setup.
            second.start();
            second.join(500);
            assertTrue(second.isAlive());
            release.countDown();
            // Once released, the second thread must finish within five seconds.
            second.join(5000);
            assertFalse(second.isAlive());
            first.join(5000);
        } finally {
            // Counting down again is harmless when the latch is already at zero, and it frees the
            // first thread if an earlier assert failed.
            release.countDown();
            HostSettings.getSettings().remove("download_setting");
        }
    }

    @Test
    public void appDownloaderInstallsTheApkThroughTheServiceFileProvider() throws Exception {
        IBaseDownloadService service = ServiceManager.getService(IBaseDownloadService.class);
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/update.apk", "200 new-version");
            // The builder gets null as its third argument, and the task is queued through
            // addDownloadTask with the files dir as save path.
            service.getAppDownloader(app).addDownloadTask(service.getAppDownloaderTaskBuilder(app, server.url("/update.apk"), null)
                    .savePath(app.getFilesDir().getPath()).mainThreadListener(listener));
            assertTrue(await().startsWith("ok "));
            // After a successful download, the app downloader is expected to start an ACTION_VIEW
            // install intent whose URI comes from the file provider with this authority.
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("com.selsalio.haofansdk.osdkcommon.fileprovider", install.getData().getAuthority());
        }
    }

    @Test
    public void pluginServiceLoadsHostAndPluginClassesAndStartsActivities() throws Exception {
        IPluginService plugins = ServiceManager.getService(IPluginService.class);
        // In the host build the service reports no plugin SDK and no loaded plugin. loadClass
        // returns the host's own Class object for host classes and null, not an exception, for a
        // missing class.
        assertFalse(plugins.isPluginSdk());
        assertFalse(plugins.isLoadedPlugin("jaldalix.plugin.account"));
        assertSame(DownloadUtils.class, plugins.loadClass(DownloadUtils.class.getName()));
        assertNull(plugins.loadClass("jaldalix.plugin.account.Missing"));
        // getPluginsPackage is expected to read plugin_packages at call time, so it returns the
        // list set just before.
        HostSettings.getSettings().put("plugin_packages", new JSONArray().put("jaldalix.plugin.account"));
        try {
            assertEquals(Collections.singletonList("jaldalix.plugin.account"), plugins.getPluginsPackage());
        } finally {
            HostSettings.getSettings().remove("plugin_packages");
        }
        // The plugin name does not change the target, which stays Activity; FLAG_ACTIVITY_NEW_TASK
        // is added because the start uses the application context.
        plugins.startActivity(app, new Intent(app, Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "jaldalix.plugin.account");
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
