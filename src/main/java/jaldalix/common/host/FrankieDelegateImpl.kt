/*
 * Implements FrankieDelegate by logging each call and forwarding it unchanged to PatchLoader.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.FrankieDelegate
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

class FrankieDelegateImpl : FrankieDelegate {
    companion object {
        private const val TAG = "FrankieDelegateImpl"
    }

    override fun fetchRemotePatch() {
        ALogger.i(TAG, "fetchRemotePatch call")
        PatchLoader.fetchRemotePatch()
    }

    override fun init(app: Context, isMainProcess: Boolean): Boolean {
        ALogger.i(TAG, "init call isMainProcess=$isMainProcess")
        // Whether initialisation succeeded comes entirely from PatchLoader.init, called with the
        // same arguments.
        return PatchLoader.init(app, isMainProcess)
    }

    override fun loadLocalPatch() {
        ALogger.i(TAG, "loadLocalPatch call")
        PatchLoader.loadLocalPatch()
    }
}
