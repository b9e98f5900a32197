/*
 * Pairs a Throwable with a timestamp and orders instances by that time, earliest first.
 */
package jaldalix.common.host

import java.io.Serializable

class TimedThrowable(tr: Throwable, @JvmField val time: Long) : Serializable,
    Comparable<TimedThrowable> {
    @JvmField
    val throwable: Throwable = tr

    override fun compareTo(other: TimedThrowable): Int {
        return compareWith(other)
    }

    /**
     * A null other ranks this instance as greater and returns 1.
     */
    private fun compareWith(other: TimedThrowable?): Int {
        return when {
            other != null -> {
                compareTimes(time, other.time)
            }
            else -> 1
        }
    }


    companion object {
        /**
         * Returns -1, 0 or 1; for example, times 5 and 9 give -1.
         */
        fun compareTimes(x: Long, y: Long): Int {
            return if (x < y) -1
            else if (x == y) 0
            else 1
        }
    }
}
