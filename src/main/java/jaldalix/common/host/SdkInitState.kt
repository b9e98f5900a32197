/*
 * Answers isInitialized by asking the shared InitStateManager each time, so it keeps no state of
 * its own.
 */
package jaldalix.common.host

/**
 * Whether the SDK is initialized, as InitStateManager holds it.
 */
class SdkInitState private constructor() {

    fun isInitialized(): Boolean = InitStateManager.instance.isInited()

    companion object {
        val instance = SdkInitState()
    }
}
