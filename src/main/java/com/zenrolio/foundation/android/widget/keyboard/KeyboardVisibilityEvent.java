/*
 * An immutable value that describes one change in content height: whether the keyboard is judged
 * visible, the new height, and the height before the change. equals and hashCode both use all
 * three fields, so two events with the same values count as equal.
 */
package com.zenrolio.foundation.android.widget.keyboard;

public final class KeyboardVisibilityEvent {
    private final boolean visible;
    private final int contentHeight;
    private final int contentHeightBeforeResize;

    public KeyboardVisibilityEvent(boolean visible, int contentHeight, int contentHeightBeforeResize) {
        this.visible = visible;
        this.contentHeight = contentHeight;
        this.contentHeightBeforeResize = contentHeightBeforeResize;
    }

    public final int getContentHeight() {
        return contentHeight;
    }

    public final int getContentHeightBeforeResize() {
        return contentHeightBeforeResize;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KeyboardVisibilityEvent) {
                KeyboardVisibilityEvent object = (KeyboardVisibilityEvent) other;
                // Events are equal only when the visibility flag and both heights all match.
                if (visible == object.visible && contentHeight == object.contentHeight && contentHeightBeforeResize == object.contentHeightBeforeResize) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Visible, 100 and 80 hash as ((1 * 31) + 100) * 31 + 80 = 4141.
        int result = (visible) ? 1 : 0;
        result *= 31;
        result += contentHeight;
        result *= 31;
        result += contentHeightBeforeResize;
        return result;
    }

    @Override
    public String toString() {
        return "KeyboardVisibilityChanged(visible=" + visible + ", contentHeight=" + contentHeight + ", contentHeightBeforeResize=" + contentHeightBeforeResize + ")";
    }
}
