package timing

/**
 * Groups a duration into the ranges that usage events report.
 */
object EventTimeRanges {
    @JvmStatic
    fun getRange(millis: Long): String = when {
        millis < 5_000 -> "0-5s"
        millis < 15_000 -> "5-15s"
        millis < 60_000 -> "15-60s"
        millis < 300_000 -> "1-5m"
        else -> "5m+"
    }
}
