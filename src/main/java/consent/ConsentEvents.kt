/*
 * Builds the consent flow's LogEvents by name, and callers log them, as LoadedConsentForm does
 * with formCompleted. Each builder except privacyOptionsFailed goes through event(), so those
 * events share one shape: the repeat attribute is added first, then the builder's own attributes.
 */
package consent

import analytics.events.AttributeBuilder
import analytics.events.createEvent
import app.logging.LogEvent

/**
 * The consent flow's analytics events. repeat is the form's showing count (ConsentPolicy); times
 * are in milliseconds.
 */
object ConsentEvents {
    fun formShowRequested(timing: String, repeat: Int) = event("consent_form_show", repeat) { add("timing" to timing) }

    fun formShowFailed(repeat: Int) = event("consent_form_show_failed", repeat)

    fun formCompleted(granted: Boolean, repeat: Int) = event("consent_form_completed", repeat) { add("granted" to granted) }

    fun formRequested(repeat: Int) = event("consent_form_request", repeat)

    fun formLoaded(millis: Long, repeat: Int) = event("consent_form_loaded", repeat) { add("millis" to millis) }

    fun formLoadFailed(repeat: Int) = event("consent_form_load_failed", repeat)

    fun consentInfoRequested(repeat: Int) = event("consent_info_request", repeat)

    fun consentInfoFailed(repeat: Int) = event("consent_info_failed", repeat)

    /**
     * Built without event(), so this event carries no repeat attribute; a null message is sent as
     * an empty string.
     */
    fun privacyOptionsFailed(message: String?): LogEvent = createEvent("consent_privacy_options_failed") { add("message" to (message ?: "")) }

    fun consentStatusChecked(millis: Long, repeat: Int) = event("consent_status", repeat) { add("millis" to millis) }

    /**
     * The default empty block lets events with no attributes of their own carry only repeat. For
     * example, formShowFailed(2) gives consent_form_show_failed with repeat = 2.
     */
    private fun event(name: String, repeat: Int, block: AttributeBuilder.() -> Unit = {}): LogEvent = createEvent(name) {
        add("repeat" to repeat)
        block()
    }
}
