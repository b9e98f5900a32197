/*
 * Logs an outcome and passes its mapped state to the shared InitStateManager.
 */
package jaldalix.common.host

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

/**
 * Records an init outcome into InitStateManager.
 */
object InitStateRecorder {
    private const val TAG = "InitStateRecorder"

    enum class State(val initState: InitStateManager.InitState) {
        INIT_FAIL(InitStateManager.InitState.INIT_FAIL)
    }

    @JvmStatic
    fun record(state: State) {
        ALogger.i(TAG, "[osdk_init]record $state")
        // INIT_FAIL is not PREPARED, so no queued actions run here.
        InitStateManager.instance.updateState(state.initState)
    }
}
