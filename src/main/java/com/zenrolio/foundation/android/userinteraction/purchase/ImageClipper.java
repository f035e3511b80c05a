/*
 * A FrameLayout that erases a curved strip along its bottom edge after drawing its children,
 * leaving those pixels transparent. onLayout rebuilds the path from the current size, and
 * dispatchDraw fills that path with a paint in CLEAR mode.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageClipper extends FrameLayout {
    private final Paint paint;
    /**
     * Rebuilt on every layout, so it always matches the current width and height.
     */
    private Path path = new Path();

    static {
        new Companion(null);
    }

    public /* synthetic */ ImageClipper(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the clearing also covers the children's pixels.
        canvas.drawPath(this.path, this.paint);
    }

    // Builds a curved area along the bottom edge that is cleared when drawing
    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.path.reset();
        float height = getHeight();
        float width = getWidth();
        // On the just-reset path, setLastPoint acts as a move to the bottom-left corner.
        this.path.setLastPoint(0.0f, height);
        // Example for 400 by 200: the edge rises to (0, 170), curves down to (200, 200) and back
        // up to (400, 170), then drops to (400, 200). The cleared area is 30 pixels tall at the
        // sides and none at the middle.
        this.path.lineTo(0.0f, height - (height * 0.15f));
        float f2 = width / 4;
        this.path.quadTo(f2, height, getWidth() * 0.5f, height);
        this.path.quadTo(width - f2, height, width, height - (0.15f * height));
        this.path.lineTo(width, height);
    }

    public ImageClipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, android.R.color.white));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.paint = paint;
        // The software layer gives the view its own offscreen bitmap for CLEAR to erase, so the
        // erased strip shows whatever is behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ImageClipper(Context context) {
        this(context, null, 0, 6, null);
    }

    public ImageClipper(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
