/*
 * Copies the text of a chosen option into one of the main activity's two display fields and then
 * hides the dialog that offered it. Each listener is bound at construction to one option's text
 * view, its dialog, and a kind that picks the target field.
 */
package app.calculator.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garrivia.limits.limit.calculator.MainActivity;

public final class InsertTextClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    /**
     * The text always comes from this view, not from the clicked view passed to onClick.
     */
    public final TextView textView;
    public final Dialog dialog;

    public InsertTextClickListener(MainActivity activity, TextView textView, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 6 write to variableText, while kinds 7, 8 and any other value write to
        // signText; for example, kind 7 puts the option's label into the sign field.
        switch (kind) {
            case 0:
                activity.variableText.setText(textView.getText().toString());
                // hide() hides the dialog without dismissing it, so the same dialog object can be
                // shown again later.
                dialog.hide();
                break;
            case 1:
                activity.variableText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 2:
                activity.variableText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 3:
                activity.variableText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 4:
                activity.variableText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 5:
                activity.variableText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 6:
                activity.variableText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 7:
                activity.signText.setText(textView.getText().toString());
                dialog.hide();
                break;
            case 8:
                activity.signText.setText(textView.getText().toString());
                dialog.hide();
                break;
            default:
                activity.signText.setText(textView.getText().toString());
                dialog.hide();
                break;
        }
    }
}
