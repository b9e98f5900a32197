/*
 * A plain data holder with the same crash fields as LaunchStrategyInfo plus updateVersion; every
 * field is nullable and starts as null.
 */
package jaldalix.common.host

/**
 * A known crash (its portrait): where it happens, what is thrown and in which update.
 */
class CrashPortraitInfo {
    var processName: String? = null
    var clazzName: String? = null
    var methodName: String? = null
    var threadName: String? = null
    var updateVersion: String? = null
    var detailMessage: String? = null
    var throwableClassName: String? = null
    var osVersion: String? = null
}
