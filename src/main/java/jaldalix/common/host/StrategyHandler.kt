/*
 * Subclasses supply applyDownloadPolicy, which must cope with a null context, and they may
 * override the reported name.
 */
package jaldalix.common.host

import android.content.Context

/**
 * One launch-strategy action, applied when its strategy matches a launch crash.
 */
abstract class StrategyHandler(private val name: String) {
    abstract fun applyDownloadPolicy(context: Context?)

    open fun getHandlerName(): String = name
}
