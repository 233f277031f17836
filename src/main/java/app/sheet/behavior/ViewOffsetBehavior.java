/*
 * Lets a CoordinatorLayout child keep a vertical offset across layout passes. After normal layout,
 * the helper takes the new position as its base and reapplies the offset. An offset stored in
 * pendingOffset before layout is applied once.
 */
package app.sheet.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewOffsetHelper offsetHelper;
    public int pendingOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(int unused) {
        super();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);

        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }

        ViewOffsetHelper helper = this.offsetHelper;
        View helperView = helper.view;
        // The base must come from the fresh layout, or the reapplied offset would be measured from
        // an old position.
        helper.layoutTop = helperView.getTop();
        helper.layoutLeft = helperView.getLeft();
        helper.applyOffsets();

        int offset = this.pendingOffset;
        // Zero means nothing is pending: a pending 50 sets the target to 50, moves the view to its
        // base plus 50, and is then cleared.
        if (offset == 0) {
            return true;
        }

        helper = this.offsetHelper;
        if (helper.targetOffset != offset) {
            helper.targetOffset = offset;
            helper.applyOffsets();
        }
        this.pendingOffset = 0;
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
