/*
 * One Robolectric test of PermissionCompat.checkPermissionCompatTarget30 on an activity asking for
 * WRITE_EXTERNAL_STORAGE and CAMERA. The check runs twice: first with CAMERA granted, then with
 * CAMERA denied and a request handler installed on PermissionInterceptor. The results list
 * collects each call's grant array in call order.
 */
package jaldalix.common.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.framework.permission.PermissionCompat;
import com.bytedance.ttgame.tob.common.host.framework.permission.PermissionInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Permission compat for target 30 and the host's permission interceptor. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Test
    public void permissionCompatDropsWriteStorageAndAnswersInTheCallersOrder() {
        GBCommonSDK.onCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        List<int[]> results = new ArrayList<>();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA already granted, the callback gets the caller's own array object, and
        // storage is counted as granted without being asked.
        PermissionCompat.checkPermissionCompatTarget30(activity, asked, (ok, perms, grants) -> {
            assertSame(asked, perms);
            results.add(grants);
        });
        shadowOf(activity).denyPermissions(Manifest.permission.CAMERA);
        List<String> handled = new ArrayList<>();
        // The handler receives only CAMERA because storage is dropped before asking; it answers
        // with one denied result, and returning true marks the request as handled.
        PermissionInterceptor.setPermissionRequestHandler((perms, listener) -> {
            handled.addAll(Arrays.asList(perms));
            listener.onPermissionRequest(false, (String[]) perms, new int[]{PackageManager.PERMISSION_DENIED});
            return true;
        });
        PermissionCompat.checkPermissionCompatTarget30(activity, asked, (ok, perms, grants) -> results.add(grants));

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), handled);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, results.get(0));
        // The handler's one-entry answer is mapped back to the caller's order and length: storage
        // granted at index 0, CAMERA denied at index 1.
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, results.get(1));
    }
}
