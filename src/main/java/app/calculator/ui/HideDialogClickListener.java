/*
 * Click listener that dismisses the dialog it was built with whenever its view is clicked. The
 * kind is stored, but every value reaches the same default branch, so all kinds just close the
 * dialog.
 */
package app.calculator.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog whose button was tapped; every kind does the same.
 */
public final class HideDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public HideDialogClickListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                dialog.dismiss();
                break;
        }
    }
}
