/*
 * A Robolectric test, in its own sandbox, of PopupManager together with the app and activity
 * lifecycle managers that SDK boot wires up. Each popup is added with a callback that logs
 * "type#id" when the manager shows it. The test checks that nothing shows while the app is in the
 * background and that the first resumed activity releases the queue. It also checks which queued
 * popups show once the shown ones are dismissed. Finally it checks that a pause reaches every
 * registered listener even when listeners unregister themselves during dispatch.
 */
package jaldalix.common.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager;
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.AppLifecycleManager;
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Popup manager and lifecycle managers. Its own sandbox
 * (the config below), so the lifecycle singletons are bound to this test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jaldalix.test.sandbox.lifecycle")
public class PopupLifecycleTest {
    /**
     * Shared by popup callbacks and lifecycle listeners, so the order of what they record can be
     * checked in one list.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void prepare() {
        GBCommonSDK.onCreate(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the id the manager assigns, which the show callback receives back.
     */
    private int popup(int type) {
        return PopupManager.INSTANCE.addPopupWindow(type, id -> log.add(type + "#" + id));
    }

    @Test
    public void popupsWaitForForegroundAndShowByPriority() {
        assertTrue(AppLifecycleManager.getInstance().isBackground());
        // The type-1 popup stays queued while the app is in the background, until setup resumes an
        // activity and it shows.
        int low = popup(1);
        assertTrue(log.isEmpty());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity game = controller.get();
        assertSame(game, ActivityLifecycleManager.getInstance().getTopResumedActivity());
        assertEquals(Arrays.asList("1#" + low), log);

        int high = popup(5);
        popup(1);
        popup(3);
        assertEquals(5, PopupManager.INSTANCE.getTheLastWindowType());
        PopupManager.INSTANCE.onPopupWindowDismiss(high);
        PopupManager.INSTANCE.onPopupWindowDismiss(low);
        // Ids rise by one per add, so high+2 is the type-3 popup. After both dismissals, 5#high
        // and then 3#(high+2) have shown, while the second type-1 popup (high+1) has not.
        assertEquals(Arrays.asList("1#" + low, "5#" + high, "3#" + (high + 2)), log);

        // two listeners that unregister themselves while the pause is handed to them
        for (int i = 0; i < 2; i++) {
            ActivityLifecycleManager.getInstance().register(new Application.ActivityLifecycleCallbacks() {
                public void onActivityPaused(Activity a) {
                    log.add("paused");
                    ActivityLifecycleManager.getInstance().unregister(this);
                }
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
        controller.pause().stop();
        // Both listeners logged once, so one removing itself mid-dispatch neither skipped the
        // other nor threw.
        assertEquals(2, Collections.frequency(log, "paused"));
        // After pause and stop, no activity counts as showing and the app is back in the
        // background.
        assertNull(ActivityLifecycleManager.getInstance().getFirstShowingActivity());
        assertTrue(AppLifecycleManager.getInstance().isBackground());
    }
}
