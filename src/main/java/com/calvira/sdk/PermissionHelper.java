package com.calvira.sdk;

import android.app.Activity;

/**
 * Requests runtime permissions through a headless PermissionFragment added to the activity.
 */
public class PermissionHelper {

    public static void request(Activity activity, final String[] permissions, ResultListener listener) {
        final PermissionFragment fragment = new PermissionFragment();
        fragment.setResultListener(listener);
        fragment.setAttachListener(new AttachListener() {
            @Override
            public void onAttached() {
                fragment.requestPermissionsFor(permissions);
            }
        });
        activity.getFragmentManager().beginTransaction().add(fragment, "xj_permission").commitAllowingStateLoss();
    }
}
