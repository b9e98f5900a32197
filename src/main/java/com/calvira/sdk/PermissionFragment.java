/*
 * Headless fragment that requests runtime permissions under request code 0x100, reports one
 * combined granted or denied result to a listener, then removes itself. The attach listener lets a
 * caller wait until the fragment is attached before calling requestPermissionsFor. Both listeners
 * are optional: an event with no listener set is skipped.
 */
package com.calvira.sdk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calvira.sdk.manager.ActivityStack;

public class PermissionFragment extends Fragment {

    private ResultListener resultListener;
    private AttachListener attachListener;

    /**
     * getFragmentManager returns null when the fragment is not associated with one, so removal is
     * skipped in that case.
     */
    private void removeSelf() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (attachListener != null) {
            attachListener.onAttached();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no current activity in ActivityStack the result is dropped: no listener is called
        // and the fragment stays attached.
        if (ActivityStack.getInstance().getActivity() == null){return;}
        if (requestCode == 0x100) {
            for (int i = 0; i < grantResults.length; i++) {
                // The first denied permission reports false, removes the fragment and returns. An
                // empty grantResults reports true.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (resultListener != null) {
                        resultListener.onResult(false);
                    }
                    removeSelf();
                    return;
                }

            }
            if (resultListener != null) {
                resultListener.onResult(true);
            }
            removeSelf();
        }

    }

    /**
     * onRequestPermissionsResult ignores results for any other code, so requests must go through
     * this method.
     */
    void requestPermissionsFor(String[] permissions) {
        int requestCode = 0x100;
        requestPermissions(permissions, requestCode);
    }

    void setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
