/*
 * Keeps the current init state and a queue of actions waiting for the PREPARED state.
 * updateState(PREPARED) sets a lasting prepared flag and drains the queue. doWhenPrepared either
 * queues an action or runs it at once, depending on that flag. Both check the flag under the same
 * lock, so each action runs exactly once.
 */
package jaldalix.common.host

/**
 * The host's init state. SdkInitState and InitStateRecorder read and write this one state.
 */
class InitStateManager private constructor() {

    enum class InitState(val stateName: String) {
        NONE("none"),
        PREPARED("prepared"),
        INITING("initing"),
        INITED("inited"),
        INIT_FAIL("init_fail")
    }

    @Volatile
    private var currentState = InitState.NONE
    /**
     * Stays true once set, even after the state moves past PREPARED.
     */
    private var prepared = false
    private val preparedActions = mutableListOf<Runnable>()

    fun isInited(): Boolean = currentState == InitState.INITED

    fun getCurrentState(): InitState = currentState

    fun updateState(state: InitState) {
        val actions: List<Runnable>
        synchronized(this) {
            currentState = state
            if (state != InitState.PREPARED) {
                return
            }
            prepared = true
            actions = preparedActions.toList()
            preparedActions.clear()
        }
        // Actions run outside the lock, on the thread that set PREPARED.
        actions.forEach { it.run() }
    }

    /**
     * Runs the action now if prepare has completed, otherwise as soon as it does.
     */
    fun doWhenPrepared(action: Runnable) {
        synchronized(this) {
            if (!prepared) {
                preparedActions.add(action)
                return
            }
        }
        action.run()
    }

    companion object {
        val instance = InitStateManager()
    }
}
