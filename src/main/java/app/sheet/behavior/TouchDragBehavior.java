/*
 * Tracks a vertical drag on a CoordinatorLayout child through the shared fields dragging,
 * activePointerId, lastTouchY and velocityTracker. Interception claims a move that goes past the
 * touch slop while a drag is active. The touch handler ends the drag on up or cancel and passes it
 * to the other finger when one finger lifts. An activePointerId of -1 means no pointer is tracked.
 */
package app.sheet.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class TouchDragBehavior extends ViewOffsetBehavior {
    public boolean dragging;
    public int activePointerId;
    public int lastTouchY;
    /**
     * -1 means the slop has not been read yet; reading it needs the parent's Context, so it is
     * loaded on the first intercepted event.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public TouchDragBehavior() {
    }

    public TouchDragBehavior(int unused) {
        super(unused);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && this.dragging) {
            int pointerId = this.activePointerId;
            if (pointerId == -1) return false;

            int activePointerIndex = ev.findPointerIndex(pointerId);
            if (activePointerIndex == -1) return false;

            int y = (int) ev.getY(activePointerIndex);
            // With a slop of 8 and lastTouchY of 100, a move to y 109 is claimed and becomes the
            // new reference, while a move to y 108 is not.
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }

        // Every other event except a down, including moves inside the slop, is only recorded for
        // velocity and never intercepted.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            if (this.velocityTracker != null) {
                this.velocityTracker.addMovement(ev);
            }
            return false;
        }

        this.activePointerId = -1;
        ev.getX();
        ev.getY();
        throw null;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:

                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    throw null;
                }
                // falls through
            case MotionEvent.ACTION_CANCEL:
                // An up with no tracker falls through to here; the tracker is recycled and set to
                // null so it is not used after release.
                this.dragging = false;
                this.activePointerId = -1;

                if (this.velocityTracker == null) break;
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger takes over: if index 0 lifted, index 1 becomes active,
                // otherwise index 0 does; its y is rounded, so 120.6 becomes 121.
                int newPointerIndex = 1;
                if (ev.getActionIndex() != 0) {
                    newPointerIndex = 0;
                }
                this.activePointerId = ev.getPointerId(newPointerIndex);
                this.lastTouchY = (int) (ev.getY(newPointerIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if (pointerIndex != -1) {
                    this.lastTouchY = (int) ev.getY(pointerIndex);
                    throw null;
                }
                // A move whose active pointer is missing from the event is refused and not
                // recorded.
                return false;
        }


        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        // After up or cancel this returns false, because dragging has just been cleared.
        return this.dragging;
    }
}
