/*
 * A plain data holder read by LaunchStrategyTask.matches, where a null or empty field matches any
 * value.
 */
package jaldalix.common.host

/**
 * The crash a launch strategy answers: where it happens and what is thrown.
 */
class LaunchStrategyInfo {
    var processName: String? = null
    var clazzName: String? = null
    var methodName: String? = null
    var threadName: String? = null
    var detailMessage: String? = null
    var throwableClassName: String? = null
    var osVersion: String? = null
}
