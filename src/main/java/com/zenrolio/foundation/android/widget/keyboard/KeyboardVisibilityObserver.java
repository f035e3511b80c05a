/*
 * Detects the keyboard showing or hiding by watching the content view's height before each draw of
 * the root view. observe registers a PreDrawListener on the root's ViewTreeObserver and gives the
 * holder a DetachListenerAction that removes the listener again. The first height seen is only
 * recorded. Each later change creates a KeyboardVisibilityEvent, marked visible when the content
 * is shorter than the space from its top to the root's bottom.
 */
package com.zenrolio.foundation.android.widget.keyboard;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyboardVisibilityObserver {
    public static final KeyboardVisibilityObserver INSTANCE = new KeyboardVisibilityObserver();

    private KeyboardVisibilityObserver() {
    }

    public final void observe(KeyboardViewHolder viewHolder, Function1<? super KeyboardVisibilityEvent, Unit> listener) {
        // Each call creates and registers a separate listener, so observing the same holder twice
        // gives two listeners.
        final PreDrawListener preDrawListener = new PreDrawListener(viewHolder, listener);

        viewHolder.getRoot().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        viewHolder.setOnDetach(new DetachListenerAction(viewHolder, preDrawListener));
    }


    static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private final KeyboardViewHolder viewHolder;
        private final Function1<KeyboardVisibilityEvent, Unit> listener;
        /**
         * -1 means no height has been recorded yet.
         */
        private int lastHeight;

        public PreDrawListener(KeyboardViewHolder viewHolder, Function1<? super KeyboardVisibilityEvent, Unit> listener) {
            this.viewHolder = viewHolder;
            this.listener = (Function1<KeyboardVisibilityEvent, Unit>) listener;
            lastHeight = -1;
        }

        private final boolean checkHeightChanged() {
            int contentHeight = viewHolder.getContent().getHeight();

            // An unchanged height returns false, so onPreDraw lets the frame draw.
            if (contentHeight == lastHeight) {
                return false;
            }

            // The first measurement only sets lastHeight; it fires no event.
            if (lastHeight != -1) {
                int top = viewHolder.getContent().getTop();
                // With a root of 2000, a top of 100 and content of 1200, 1200 < 1900 gives
                // visible; content of 1900 gives not visible.
                boolean visible = contentHeight < (viewHolder.getRoot().getHeight() - top);
                listener.invoke(new KeyboardVisibilityEvent(visible, contentHeight, lastHeight));
            }

            // Recording the height here means the next pre-draw sees no change and lets the frame
            // draw, so only one frame is skipped per change, including the first measurement.
            lastHeight = contentHeight;
            return true;
        }

        // Skips the frame in which the content height changed
        @Override
        public boolean onPreDraw() {
            return !checkHeightChanged();
        }
    }
}
