/*
 * Passes a tapped suggestion to the popup's selection listener and then closes the popup.
 */
package app.calculator.ui;

import android.view.View;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int kind;
    public final SuggestionPopup popup;
    public final View view;

    public SuggestionClickListener(SuggestionPopup popup, View view, int kind) {
        this.kind = kind;
        this.popup = popup;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The string sent is the tag of the view captured at construction, which
                // SuggestionPopup sets to the suggestion text; both kinds behave the same, and a
                // missing tag would be sent as "null".
                popup.selectionListener.onSuggestionSelected(String.valueOf(view.getTag()));
                popup.popupWindow.dismiss();
                break;
            default:
                popup.selectionListener.onSuggestionSelected(String.valueOf(view.getTag()));
                popup.popupWindow.dismiss();
                break;
        }
    }
}
