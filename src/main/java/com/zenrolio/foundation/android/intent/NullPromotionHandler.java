/*
 * Provides a do-nothing PromotionHandler: showing, displaying and setting a listener have no
 * effect, and activity results are never claimed. Event listener behavior comes from
 * DefaultEventListener.
 */
package com.zenrolio.foundation.android.intent;

import android.app.Activity;

import app.tracking.event.DefaultEventListener;
import app.tracking.event.EventTag;

public class NullPromotionHandler extends DefaultEventListener implements PromotionHandler {

    @Override
    public void show() {

    }

    @Override
    public void display(Activity callingActivity, EventTag eventTag) {

    }

    @Override
    public void setListener(PromotionListener listener) {

    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Object data) {
        return false;
    }
}
