/*
 * Runs once, just before the expanded view's next draw, to report the current expanded state to a
 * Material ExpandableBehavior. The behavior's stored state must still equal the state captured at
 * construction; if it does, the behavior's state-change callback is called with the button as
 * dependency and the expanded view as child.
 */
package app.fab.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final int state;
    public final View view;
    public final ExpandableWidget fab;

    public ExpandPreDrawListener(
            ExpandableBehavior behavior, View expandedView, int expandedState, ExpandableWidget fab) {
        this.behavior = behavior;
        this.view = expandedView;
        this.state = expandedState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        View expandedView = view;
        // Removing itself first makes this listener run only once, even if a reflective step below
        // throws.
        expandedView.getViewTreeObserver().removeOnPreDrawListener(this);
        // The behavior keeps its state private and the callback protected, hence reflection.
        try {
            Field currentState = ExpandableBehavior.class.getDeclaredField("currentState");
            currentState.setAccessible(true);
            if (currentState.getInt(behavior) == state) {
                Method onExpandedStateChange = ExpandableBehavior.class.getDeclaredMethod(
                        "onExpandedStateChange", View.class, View.class, boolean.class, boolean.class);
                onExpandedStateChange.setAccessible(true);
                // fab.isExpanded() is read at draw time, so a change made after construction is
                // passed on.
                onExpandedStateChange.invoke(behavior, fab, expandedView, fab.isExpanded(), false);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as the field or method not being found in the loaded
            // library, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Returning false cancels this drawing pass, so the frame is drawn again after the state
        // change.
        return false;
    }
}
