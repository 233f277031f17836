/*
 * Keeps a view at its recorded layout position, shifted down by targetOffset and never shifted
 * sideways.
 */
package app.sheet.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
    public final View view;
    public int targetOffset = 0;
    public int layoutTop = 0;
    public int layoutLeft = 0;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // The view moves by the target minus its current offset: with layoutTop 100, top 130 and a
        // target of 50, it moves 20 to top 150.
        ViewCompat.offsetTopAndBottom(this.view, targetOffset - (this.view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, 0 - (this.view.getLeft() - layoutLeft));
    }
}
