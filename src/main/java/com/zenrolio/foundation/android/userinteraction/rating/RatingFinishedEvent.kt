package com.zenrolio.foundation.android.userinteraction.rating

/**
 * Posted on the EventBus when the rating screen has sent the user to the store.
 */
object RatingFinishedEvent
