package com.zenrolio.foundation.android.userinteraction.feedback

/** Posted on the EventBus when the feedback screen opens (not on recreation). */
object FeedbackOpenEvent

/** Posted on the EventBus whenever the feedback screen finishes. */
object FeedbackCloseEvent

/** Posted on the EventBus when back leaves the feedback screen from its first stage. */
object FeedbackBackEvent

/** Posted on the EventBus when the feedback e-mail is sent. */
object FeedbackSendEvent
