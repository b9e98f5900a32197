/*
 * One Robolectric test, in its own sandbox, of the hot-patch flow started at SDK boot. A
 * LocalServer serves a patch list and two patch files, and patch_config_url points at that list.
 * FrameworkInit.init runs first, then the URL is set, then GBCommonSDK.onCreate initializes the
 * patch singleton. The test forces a remote load and checks that only one of the two listed
 * patches gets installed. It also checks that fetchRemotePatch requests the list once within its
 * interval, and that rescueIfNeed removes the installed patches together with their files.
 */
package jaldalix.common.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.frankie.Frankie;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Hot patches (Frankie) from prepare: local load, remote patch list, rescue. Own sandbox: Frankie inits once. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jaldalix.test.sandbox.frankie")
public class FrankieTest {

    @Test
    public void prepareLoadsLocalPatchesAndTheRemoteListIsFetchedOncePerInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = new LocalServer()) {
            // An md5 digest is 32 hex characters, so bad.jar's "00" can never match, and that
            // entry is expected to be rejected.
            JSONArray list = new JSONArray()
                    .put(new JSONObject().put("name", "p1.jar").put("url", server.url("/p1.jar")).put("md5", "fa39ed9d0301064937734c6b2755a179"))
                    .put(new JSONObject().put("name", "bad.jar").put("url", server.url("/bad.jar")).put("md5", "00"));
            server.answers.put("/patches", "200 " + list);
            server.answers.put("/p1.jar", "200 patch-1");
            server.answers.put("/bad.jar", "200 other");
            FrameworkInit.init(app);
            HostSettings.getSettings().put("patch_config_url", server.url("/patches"));
            GBCommonSDK.onCreate(app);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Frankie.getInstance().isInited());
            assertTrue(Frankie.getInstance().isHotFixReady());

            List<String> results = new ArrayList<>();
            // The callback result is delivered via the main looper, so the loop idles it while
            // waiting up to about five seconds.
            Frankie.getInstance().forceLoadRemote((ok, msg) -> results.add(ok + " " + msg));
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A single result printing as [false null] means ok was false and msg null, even
            // though one patch was installed.
            assertEquals("[false null]", results.toString());
            JSONArray installed = Frankie.getInstance().getPatchInfos();
            assertEquals(1, installed.length());
            File patch = new File(installed.getJSONObject(0).getString("path"));
            assertEquals("patch-1", new String(Files.readAllBytes(patch.toPath())));

            server.requests.clear();
            ServiceManager.getService(HostService.class).getFrankieDelegate().fetchRemotePatch();
            // The list request has an empty body, hence the trailing space in "/patches ".
            assertEquals("/patches ", server.next());
            ServiceManager.getService(HostService.class).getFrankieDelegate().fetchRemotePatch();
            // The 300 ms pause gives a second request time to arrive; none is expected within the
            // fetch interval.
            Thread.sleep(300);
            assertFalse(server.requests.contains("/patches "));

            Frankie.getInstance().rescueIfNeed();
            // rescueIfNeed drops every installed patch and deletes its file.
            assertEquals(0, Frankie.getInstance().getPatchInfos().length());
            assertFalse(patch.exists());
        }
    }
}
