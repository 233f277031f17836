/*
 * Robolectric tests for the bottom-sheet behavior pieces. They cover the saved state's Parcel
 * round trip, ViewOffsetBehavior applying a pending offset during layout, TouchDragBehavior's slop
 * check and cancel reset, and ExpandPreDrawListener firing its state change once and only for kind
 * 0. Offset and Drag are empty subclasses that the tests instantiate. Recording captures each
 * expanded-state change so the assertions can read its arguments.
 */
package app.sheet.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.fab.expand.ExpandPreDrawListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BehaviorPiecesTest {
    static class Offset extends ViewOffsetBehavior {
    }

    static class Drag extends TouchDragBehavior {
    }

    static class Recording extends ExpandableBehavior {
        final List<Object[]> changes = new ArrayList<>();

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return false;
        }

        @Override
        protected boolean onExpandedStateChange(View dependency, View child, boolean expanded, boolean animated) {
            // Stores dependency, child, expanded and animated in that order, and the last test
            // reads them back by index.
            changes.add(new Object[] {dependency, child, expanded, animated});
            return true;
        }
    }

    @Test
    public void savedStateKeepsItsFieldsThroughAParcel() {
        // Hand-built parcel in the order the test expects SheetSavedState to read: a null super
        // state, then expanded, hideable, peekState, offset and fitToContents. Bytes 1 and 0 act
        // as the booleans.
        Parcel source = Parcel.obtain();
        source.writeParcelable(null, 0);
        source.writeByte((byte) 1);
        source.writeByte((byte) 0);
        source.writeInt(3);
        source.writeFloat(0.25f);
        source.writeByte((byte) 1);
        // Rewinds the parcel so the creator reads from the first written value.
        source.setDataPosition(0);
        SheetSavedState state = SheetSavedState.CREATOR.createFromParcel(source);

        // The second leg writes the state out and reads it back through the ClassLoader overload,
        // so writeToParcel and both createFromParcel paths must agree on field order.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SheetSavedState read = ((android.os.Parcelable.ClassLoaderCreator<SheetSavedState>) SheetSavedState.CREATOR)
                .createFromParcel(parcel, SheetSavedState.class.getClassLoader());
        assertTrue(read.expanded);
        assertFalse(read.hideable);
        assertEquals(3, read.peekState);
        assertEquals(0.25f, read.offset, 0f);
        assertTrue(read.fitToContents);
    }

    @Test
    public void aPendingOffsetIsAppliedWhenTheChildIsLaidOut() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(40, 40);
        Offset behavior = new Offset();
        params.setBehavior(behavior);
        parent.addView(child, params);
        // Set before the first layout. The behavior is expected to move the child down by 30 and
        // then clear the pending value.
        behavior.pendingOffset = 30;

        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        assertEquals(30, child.getTop());
        assertEquals(0, behavior.pendingOffset);
        // After layout, the offset helper holds the very child that was laid out.
        assertSame(child, behavior.offsetHelper.view);

        // A second layout must keep the top at 30. This shows the offset is remembered even though
        // pendingOffset is back to 0.
        parent.requestLayout();
        parent.layout(0, 0, 200, 200);
        assertEquals(30, child.getTop());
    }

    @Test
    public void aDragInterceptsMovesPastTheSlopAndCancelResets() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        Drag behavior = new Drag();
        // Puts the behavior mid-gesture at y 100 with pointer 0, so a MOVE only has to pass the
        // slop check.
        behavior.dragging = true;
        behavior.activePointerId = 0;
        behavior.lastTouchY = 100;
        View child = new View(parent.getContext());
        int slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

        // With slop s, y 100 + s is a move of exactly s and is not intercepted, while 101 + s
        // exceeds it and is. For example, with s = 8, y 108 is refused and 109 is accepted.
        assertFalse(behavior.onInterceptTouchEvent(parent, child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100 + slop, 0)));
        assertTrue(behavior.onInterceptTouchEvent(parent, child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 101 + slop, 0)));
        // An intercepted move also records its y as the new last touch position.
        assertEquals(101 + slop, behavior.lastTouchY);

        // Cancel is expected to return false yet still reset the gesture state.
        assertFalse(behavior.onTouchEvent(parent, child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 109, 0)));
        assertFalse(behavior.dragging);
        assertEquals(-1, behavior.activePointerId);
    }

    @Test
    public void thePreDrawListenerActsOnceAndOnlyInItsState() {
        FloatingActionButton fab = new FloatingActionButton(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light));
        View expanded = new View(fab.getContext());
        ((ViewGroup) new CoordinatorLayout(fab.getContext())).addView(expanded);
        Recording behavior = new Recording();

        // A kind 1 listener must record no change at all on pre-draw.
        expanded.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(behavior, expanded, 1, fab));
        expanded.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0, behavior.changes.size());

        // The kind 0 listener sees two pre-draws but records only one change, so it acts once. It
        // reports the button as dependency and the expanded view as child, with expanded and
        // animated both false.
        expanded.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(behavior, expanded, 0, fab));
        expanded.getViewTreeObserver().dispatchOnPreDraw();
        expanded.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, behavior.changes.size());
        Object[] change = behavior.changes.get(0);
        assertSame(fab, change[0]);
        assertSame(expanded, change[1]);
        assertEquals(false, change[2]);
        assertEquals(false, change[3]);
    }
}
