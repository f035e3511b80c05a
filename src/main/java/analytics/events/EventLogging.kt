/*
 * Turns a name plus an optional attribute block into a LogEvent and sends it, or an exception, to
 * a usage logger obtained from ApplicationDelegateBase. Every logging call goes through
 * createEvent and then the one shared tracker.
 */
package analytics.events

import app.logging.LogEvent
import app.logging.LogParam
import app.logging.Logger
import com.zenrolio.foundation.android.ApplicationDelegateBase

private object TrackerProvider : () -> Logger {

    override fun invoke(): Logger = ApplicationDelegateBase.getUsageLogger()

}

/**
 * The logger is fetched once, on the first logging call, not when this file loads.
 */
private val trackerHolder = lazy(TrackerProvider)

private val tracker: Logger by trackerHolder

fun toParam(pair: Pair<String, Any?>): LogParam<*> = buildParam(pair)

/**
 * Null and any type not listed, such as Short, fall to the else branch and throw.
 */
private fun buildParam(pair: Pair<String, Any?>): LogParam<*> = when (pair.second) {
    is Int -> LogParam.ofInt(pair.first, pair.second as Int)
    is Long -> LogParam.ofLong(pair.first, pair.second as Long)
    is Float -> LogParam.ofFloat(pair.first, pair.second as Float)
    is Double -> LogParam.ofDouble(pair.first, pair.second as Double)
    is Boolean -> LogParam.ofBoolean(pair.first, pair.second as Boolean)
    is String -> LogParam.ofString(pair.first, pair.second as String)
    else -> throw IllegalArgumentException("Unsupported parameter type.")
}

fun createEvent(name: String, block: (AttributeBuilder.() -> Unit)?): LogEvent {
    val values = AttributeBuilder().apply { block?.invoke(this) }.values
    return LogEvent(name, *values.toTypedArray())
}

fun logError(errorId: String, error: Throwable) {
    tracker.logException(errorId, error)
}

fun logEvent(event: LogEvent) {
    tracker.logEvent(event)
}

fun logEvent(name: String, block: (AttributeBuilder.() -> Unit)? = null) {
    logEvent(createEvent(name, block))
}
