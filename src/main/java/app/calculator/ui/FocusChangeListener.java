/*
 * Records in the main activity which of two input fields last gained focus, so later input can go
 * to that field.
 */
package app.calculator.ui;

import android.view.View;

import com.garrivia.limits.limit.calculator.MainActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MainActivity activity;

    public FocusChangeListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 marks field 0 and any other kind marks field 1; losing focus changes nothing, so
        // activeField keeps the last field that gained focus.
        switch (kind) {
            case 0:
                if (hasFocus) activity.activeField = 0;
                break;
            default:
                if (hasFocus) activity.activeField = 1;
                break;
        }
    }
}
