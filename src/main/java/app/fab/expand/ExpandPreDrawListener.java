package app.fab.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableView;

/**
 * Runs once before the next draw, then acts only if the behavior's state still matches the
 * expanded state captured at construction.
 */
public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final int state;
    public final View view;
    public final ExpandableView fab;

    public ExpandPreDrawListener(
            ExpandableBehavior behavior, View expandedView, int expandedState, ExpandableView fab) {
        this.behavior = behavior;
        this.view = expandedView;
        this.state = expandedState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        View expandedView = view;
        // Removed first so it fires a single time; returning false cancels this frame's drawing
        // pass.
        expandedView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (behavior.a == state) {
            behavior.s((View) fab, expandedView, ((FloatingActionButton) fab).o.a, false);
        }
        return false;
    }
}
