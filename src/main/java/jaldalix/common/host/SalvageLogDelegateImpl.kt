/*
 * Implements the host's salvage-log delegate with a single info log line.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.SalvageLogDelegate
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

/**
 * The salvage log has no library in this host; its start is only logged.
 */
class SalvageLogDelegateImpl : SalvageLogDelegate {

    override fun initSalvageLog(context: Context) {
        // The context is unused; the call only writes this tag and message to ALogger.
        ALogger.i(TAG, "initSalvageLog")
    }

    companion object {
        private const val TAG = "SalvageLogDelegateImpl"
    }
}
