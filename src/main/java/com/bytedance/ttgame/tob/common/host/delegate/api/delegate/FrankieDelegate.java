/*
 * Patch loading: init returns a success flag, then local or remote patches are loaded.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.content.Context;

public interface FrankieDelegate {

    boolean init(Context app, boolean isMainProcess);

    void loadLocalPatch();

    void fetchRemotePatch();
}
