/*
 * Handles a tap on a list dialog's items by writing the chosen string into the main activity's
 * equation input and closing the dialog. The dialog reports the tapped position, which indexes the
 * choices array given at construction, so the array must be in the same order as the items shown.
 * Positions 0 through 22 copy their entry, and any other value only closes the dialog.
 */
package app.calculator.ui;

import android.content.DialogInterface;

import com.garrivia.limits.limit.calculator.MainActivity;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Candidate equation strings, indexed by the dialog position and read on every tap, so their
     * order must match the list the dialog displays.
     */
    public final String[] choices;

    public ChoiceClickListener(MainActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All 23 branches act alike and which is 0-based: for example, a tap on position 3 sets
        // the input to choices[3], the fourth item, and then dismisses the dialog.
        if (which == 0) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 1) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 2) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 3) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 4) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 5) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 6) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 7) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 8) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 9) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 10) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 11) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 12) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 13) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 14) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 15) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 16) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 17) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 18) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 19) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 20) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 21) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else if (which == 22) {
            activity.equationInput.setText(choices[which]);
            dialogInterface.dismiss();
        } else {
            dialogInterface.dismiss();
        }
    }
}
