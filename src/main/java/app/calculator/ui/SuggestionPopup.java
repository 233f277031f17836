/*
 * Fills a popup grid with tappable suggestion labels and shows the popup over an input field.
 * container, context, popupWindow and selectionListener must be set before either show method
 * runs, and container must be a GridLayout. The two methods differ only in side padding and in the
 * kind passed to SuggestionClickListener.
 */
package app.calculator.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import suggestion.SuggestionListener;

public final class SuggestionPopup {
    public ViewGroup container;
    public Context context;
    public PopupWindow popupWindow;
    public SuggestionListener selectionListener;

    public final void showWideSuggestions(String[] suggestionsArray, View field) {
        // Clearing first means each call shows only the new suggestions, and each label's tag is
        // what SuggestionClickListener reports on a tap.
        container.removeAllViews();
        for (String suggestion : suggestionsArray) {
            TextView suggestionTextView = new TextView(context);
            suggestionTextView.setText(suggestion);
            suggestionTextView.setTag(suggestion);
            suggestionTextView.setTextSize(20);
            suggestionTextView.setGravity(Gravity.CENTER);
            suggestionTextView.setTextColor(Color.parseColor("#FFFFFF"));
            suggestionTextView.setPadding(30, 15, 30, 15);
            container.addView(suggestionTextView);
            GridLayout suggestionContainer = (GridLayout) container;
            // Every child gets a fresh listener after each label is added, so three suggestions
            // set 1 + 2 + 3 = 6 listeners and the last pass leaves one per label; an empty array
            // skips the loop and the cast.
            for (int position = 0; position < suggestionContainer.getChildCount(); position++) {
                View gridItem = suggestionContainer.getChildAt(position);
                gridItem.setOnClickListener(new SuggestionClickListener(this, gridItem, 1));
            }
        }
        // The drop-down would start at the field's bottom edge, so shifting it up by twice the
        // height (for example -96 px for a 48 px field) puts its top one field height above the
        // field's top.
        popupWindow.showAsDropDown(field, 0, -2 * field.getHeight());
    }

    public final void showCompactSuggestions(String[] suggestionsArray, View field) {
        container.removeAllViews();
        for (String suggestion : suggestionsArray) {
            TextView suggestionTextView = new TextView(context);
            suggestionTextView.setText(suggestion);
            suggestionTextView.setTag(suggestion);
            suggestionTextView.setTextSize(20);
            suggestionTextView.setGravity(Gravity.CENTER);
            suggestionTextView.setTextColor(Color.parseColor("#FFFFFF"));
            suggestionTextView.setPadding(10, 15, 10, 15);
            container.addView(suggestionTextView);
            GridLayout suggestionContainer = (GridLayout) container;
            for (int position = 0; position < suggestionContainer.getChildCount(); position++) {
                View gridItem = suggestionContainer.getChildAt(position);
                gridItem.setOnClickListener(new SuggestionClickListener(this, gridItem, 0));
            }
        }
        popupWindow.showAsDropDown(field, 0, -2 * field.getHeight());
    }
}
