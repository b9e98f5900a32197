/*
 * A single-instance runner whose start hands the completion block to the main-thread executor of
 * AppExecutors.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors

/**
 * Completes prepare. No plugin framework runs in this host: the channel code is on the host class
 * path, so the completion block runs on the main thread right after prepare returns.
 */
class PrepareRunner private constructor() {

    fun start(context: Context, onComplete: () -> Unit) {
        // context is not used, and the block goes through the executor even when start is already
        // called on the main thread.
        AppExecutors.getInstance().mainThread().execute { onComplete() }
    }

    companion object {
        val instance = PrepareRunner()
    }
}
