/*
 * Forwards a gesture to a delegate view when it starts inside a given rect, and keeps forwarding
 * until the gesture is cancelled. ACTION_DOWN sets touchInside, and later events are forwarded
 * only while it is set. Points inside the slop-expanded bounds are moved toward the delegate's
 * edge before dispatch. Points outside those bounds are sent to a spot beyond the delegate's
 * top-left corner.
 */
package touch

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

class ExpandedTouchDelegate(
        private val bounds: Rect,
        private val delegateView: View
) : TouchDelegate(bounds, delegateView) {

    private var touchInside = false

    private val touchSlop: Int

    private val expandedBounds: Rect

    private val delegateBounds = Rect()

    init {
        val touchSlop = ViewConfiguration.get(delegateView.context).scaledTouchSlop
        this.touchSlop = touchSlop
        // A negative inset grows the rect on every side, e.g. (10,10,50,50) with a slop of 8
        // becomes (2,2,58,58).
        expandedBounds = Rect(bounds).apply { inset(-touchSlop, -touchSlop) }
    }

    // Intersects the line from the touch point to the rect's center with the rect edge facing the touch,
    // and returns that point relative to the rect's top-left corner.
    private fun findEdgeIntersection(x: Int, y: Int, rect: Rect): PointF {
        // Slope from the touch to the rect's top-left corner. When x equals rect.left, float
        // division gives infinity or NaN instead of throwing.
        val m = (rect.top - y).toFloat() / (rect.left - x)
        val m1 = rect.width() * m / 2
        val m0 = rect.height() / 2 / m

        // If m1 lies within half the height, a left or right edge is chosen. Otherwise, if m0 lies
        // within half the width, a top or bottom edge is chosen. A touch level with that side, or
        // neither case, leaves a zero-length segment.
        val (p0, p1) = when {
            -rect.height() / 2f <= m1 && m1 <= rect.height() / 2f -> {
                when {
                    rect.left < x -> {
                        val a = Point(rect.right, 0)
                        val b = Point(rect.right, rect.bottom)
                        a to b
                    }
                    rect.left > x -> {
                        val c = Point(0, 0)
                        val d = Point(0, rect.bottom)
                        c to d
                    }
                    else -> {
                        val p0 = Point()
                        val p1 = Point()
                        p0 to p1
                    }
                }
            }
            -rect.width() / 2f <= m0 && m0 <= rect.width() / 2f -> {
                when {
                    rect.top < y -> {
                        val a = Point(0, rect.bottom)
                        val b = Point(rect.right, rect.bottom)
                        a to b
                    }
                    rect.top > y -> {
                        val c = Point(0, 0)
                        val d = Point(rect.right, 0)
                        c to d
                    }
                    else -> {
                        val p0 = Point()
                        val p1 = Point()
                        p0 to p1
                    }
                }
            }
            else -> {
                val p0 = Point()
                val p1 = Point()
                p0 to p1
            }
        }

        val a1 = y - rect.centerY()
        val b1 = rect.centerX() - x
        val c1 = x * rect.centerY() - rect.centerX() * y
        val a2 = p0.y - p1.y
        val b2 = p1.x - p0.x
        val c2 = p0.x * p1.y - p1.x * p0.y

        // With a zero-length segment or parallel lines, the denominator is 0, the integer division
        // throws, and the result falls back to the rect's center.
        val intersectY = runCatching { (a2 * c1 - a1 * c2) / (a1 * b2 - a2 * b1) }
                .getOrElse { rect.centerY() }
        val intersectX = runCatching { (c2 * b1 - c1 * b2) / (a1 * b2 - a2 * b1) }
                .getOrElse { rect.centerX() }

        return PointF(intersectX.toFloat() - rect.left, intersectY.coerceAtLeast(rect.top).toFloat() - rect.top)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var hit = true
        val x = event.x.toInt()
        val y = event.y.toInt()

        val sendToDelegate = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchInside = bounds.contains(x, y)
                touchInside
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> {
                val match = touchInside
                if (match) {
                    // A finger may drift up to the slop beyond bounds and still count as a hit.
                    hit = expandedBounds.contains(x, y)
                }
                match
            }
            MotionEvent.ACTION_CANCEL -> {
                val match = touchInside
                touchInside = false
                match
            }
            else -> false
        }

        return if (sendToDelegate) {
            if (hit) {
                delegateBounds.setEmpty()
                // Offsetting an empty rect gives the delegate's top-left in its parent's
                // coordinates, and the view's width and height then complete its frame. The cast
                // throws if the parent is not a ViewGroup.
                val parent = delegateView.parent as ViewGroup
                parent.offsetDescendantRectToMyCoords(delegateView, delegateBounds)

                delegateBounds.bottom = delegateBounds.top + delegateView.height
                delegateBounds.right = delegateBounds.left + delegateView.width

                val pointF = findEdgeIntersection(x, y, delegateBounds)
                event.setLocation(pointF.x, pointF.y)
            } else {
                // Twice the slop to the left of and above the delegate's origin, so the delegate
                // sees the point outside itself.
                val slop = -touchSlop * 2f
                event.setLocation(slop, slop)
            }
            delegateView.dispatchTouchEvent(event)
        } else {
            false
        }

    }

}
