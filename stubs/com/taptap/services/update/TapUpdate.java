/*
 * Stand-in for the TapTap update SDK, which no public registry serves.
 * Opens the game's page in the TapTap app; with no app to open it, the update is cancelled.
 */
package com.taptap.services.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TapUpdate {
    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?package=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onCancel();
            return;
        }
        activity.startActivity(intent);
    }
}
