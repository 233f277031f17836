/*
 * Handles the positive button of two dialogs and picks the action by kind. Kind 0 empties the
 * equation field, and any other value starts a store page view for the running package.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garrivia.limits.limit.calculator.MainActivity;

/**
 * The positive button of the clear (kind 0) and rate (kind 1) dialogs: clearing empties the
 * equation, rating opens the app's store page. Both close the dialog.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public PositiveClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                activity.equationInput.setText("");
                break;
            // Any kind other than 0 ends up here, so it behaves like rate.
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
        }
        // Runs after either branch, so both dialogs close once their action is done.
        dialogInterface.dismiss();
    }
}
