/*
 * Declares a promotion that can be shown, or displayed from an activity with an event tag; it
 * takes a listener and reports whether it claims an activity result.
 */
package com.zenrolio.foundation.android.intent;

import android.app.Activity;

import app.tracking.event.EventListener;
import app.tracking.event.EventTag;

public interface PromotionHandler extends EventListener {

    void show();

    void setListener(PromotionListener listener);

    void display(Activity activity, EventTag tag);

    boolean handleActivityResult(int requestCode, int resultCode, Object data);
}
