/*
 * Forwards each chosen suggestion string unchanged to MainActivity.insertText, so the popup itself
 * needs no knowledge of the input fields.
 */
package suggestion;

import com.garrivia.limits.limit.calculator.MainActivity;

/**
 * Receives the symbol chosen in a suggestion popup and types it into the active field.
 */
public final class SuggestionListener {
    public final MainActivity activity;

    public SuggestionListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onSuggestionSelected(String suggestion) {
        activity.insertText(suggestion);
    }
}
