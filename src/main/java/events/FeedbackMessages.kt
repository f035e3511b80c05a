/*
 * Builds the feedback screen's LogEvents for callers to log; each event carries at most one
 * attribute.
 */
package events

import analytics.events.createEvent
import app.logging.LogEvent

/**
 * The analytics events of the feedback screen.
 */
object FeedbackMessages {
    fun purchaseResultEvent(purchased: Boolean): LogEvent =
        createEvent("FeedbackPurchaseResult") { add("Purchased" to purchased) }

    fun stageSelectedEvent(rating: Int): LogEvent =
        createEvent("FeedbackStageSelected") { add("Rating" to rating) }

    fun feedbackSentEvent(option: String): LogEvent =
        createEvent("FeedbackSent") { add("Option" to option) }

    /**
     * Uses the same event name as feedbackOpenedWithRatingEvent but passes no attribute block, so
     * this variant has no Rating attribute.
     */
    fun feedbackOpenedEvent(): LogEvent = createEvent("FeedbackOpen", null)

    fun feedbackOpenedWithRatingEvent(rating: Int): LogEvent =
        createEvent("FeedbackOpen") { add("Rating" to rating) }
}
