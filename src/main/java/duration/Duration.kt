/*
 * Java access to kotlin.time.Duration values, which Java code holds as Duration's raw longs:
 * Duration's own members carry mangled names that Java cannot call.
 */
package duration

object Duration {
    @get:JvmName("getZERO")
    val ZERO: kotlin.time.Duration = kotlin.time.Duration.ZERO

    @JvmStatic
    @JvmName("compare")
    fun compare(a: kotlin.time.Duration, b: kotlin.time.Duration): Int = a.compareTo(b)

    @JvmStatic
    @JvmName("toDelayMillis")
    fun toDelayMillis(duration: kotlin.time.Duration): Long = duration.inWholeMilliseconds
}
