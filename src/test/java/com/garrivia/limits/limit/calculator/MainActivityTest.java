/*
 * Robolectric tests that drive MainActivity through its views. Keypad keys and backspace edit the
 * focused field at its cursor. Reset and the clear, example, rate, variables and signs dialogs
 * change the fields, and long presses open symbol popups. Calculate checks the inputs and
 * connectivity before starting NewResultActivity. Each test starts from a fresh activity built by
 * launch, and reaches dialogs through ShadowDialog.getLatestDialog after the tap that shows them.
 */
package com.garrivia.limits.limit.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // setup drives the activity through create, start and resume, so views and listeners exist
        // before any test taps.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work posted by the button handlers, such as the dialog
        // closing, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog openDialog(int id) {
        tap(id);
        // The cast holds because these taps show AlertDialogs; the variables and signs dialogs are
        // read as a plain Dialog instead.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void keysTypeAtTheCursorOfTheActiveField() {
        tap(R.id.cb_seven_tv);
        tap(R.id.cb_sin_tv);
        // With the cursor at 0 the next key inserts before the existing text, so "7sin(" becomes
        // "x7sin(". This proves keys insert at the selection rather than append.
        activity.equationInput.setSelection(0);
        tap(R.id.cb_x_var_tv);
        assertEquals("x7sin(", text(R.id.main_input_et));

        activity.limitInput.requestFocus();
        // The limit field already holds "1" here, so a cursor at 1 plus key 2 gives "12" while the
        // equation stays unchanged.
        activity.limitInput.setSelection(1);
        tap(R.id.cb_two_tv);
        assertEquals("12", text(R.id.main_limit_et));
        assertEquals("x7sin(", text(R.id.main_input_et));
    }

    @Test
    public void backspaceDeletesBeforeTheCursorOfTheActiveField() {
        activity.equationInput.setText("x+1");
        // Cursor 2 in "x+1" sits after '+', so backspace removes '+', giving "x1" with the cursor
        // moved back to 1.
        activity.equationInput.setSelection(2);
        tap(R.id.cb_single_clear_iv);
        assertEquals("x1", text(R.id.main_input_et));
        assertEquals(1, activity.equationInput.getSelectionStart());

        // At position 0 nothing precedes the cursor, so backspace must leave the text as it is.
        activity.equationInput.setSelection(0);
        tap(R.id.cb_single_clear_iv);
        assertEquals("x1", text(R.id.main_input_et));

        activity.limitInput.requestFocus();
        activity.limitInput.setText("15");
        // Focus decides the target: with the limit field focused, "15" loses its last digit and
        // the equation is untouched.
        activity.limitInput.setSelection(2);
        tap(R.id.cb_single_clear_iv);
        assertEquals("1", text(R.id.main_limit_et));
    }

    @Test
    public void resetEmptiesTheEquationAndSetsTheLimitToOne() {
        activity.equationInput.setText("sin(x)");
        // Starting from an empty limit shows that reset writes "1" itself rather than keeping the
        // old value.
        activity.limitInput.setText("");
        tap(R.id.main_reset_tv);
        assertEquals("", text(R.id.main_input_et));
        assertEquals("1", text(R.id.main_limit_et));
    }

    @Test
    public void clearDialogYesEmptiesAndNoKeeps() {
        activity.equationInput.setText("x^2");
        AlertDialog dialog = openDialog(R.id.cb_clear_tv);
        // Negative closes the dialog without touching the text; positive then empties it through
        // PositiveClickListener kind 0.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("x^2", text(R.id.main_input_et));

        dialog = openDialog(R.id.cb_clear_tv);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("", text(R.id.main_input_et));
    }

    @Test
    public void choosingAnExampleFillsTheEquation() {
        AlertDialog dialog = openDialog(R.id.main_loadExample_iv);
        // Position 17 of the examples list is expected to fill in "log(8, x)" and close the list
        // dialog.
        dialog.getListView().performItemClick(null, 17, 17);
        assertEquals("log(8, x)", text(R.id.main_input_et));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStorePageAndLaterCloses() {
        AlertDialog dialog = openDialog(R.id.main_rate_iv);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected URI embeds the application's package name, which getPackageName returns at
        // run time.
        assertEquals("market://details?id=com.garrivia.limits.limit.calculator", store.getDataString());
        assertFalse(dialog.isShowing());

        dialog = openDialog(R.id.main_rate_iv);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Negative starts no activity, so the queue of started intents is empty and
        // getNextStartedActivity yields null.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void variablesDialogSetsTheVariableAndHides() {
        tap(R.id.rlDialogVariables);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing y both updates the variable label and hides the dialog.
        dialog.findViewById(R.id.yTv).performClick();
        assertEquals("y", text(R.id.variableTv));
        assertFalse(dialog.isShowing());

        tap(R.id.rlDialogVariables);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The hide image closes the dialog without changing the earlier choice.
        dialog.findViewById(R.id.hideDialogImg).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("y", text(R.id.variableTv));
    }

    @Test
    public void signsDialogSetsTheSide() {
        tap(R.id.rlDialogSigns);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The minus option maps to the "Left-hand(-)" label shown on the main screen.
        dialog.findViewById(R.id.minusTv).performClick();
        assertEquals("Left-hand(-)", text(R.id.signTv));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void symbolPopupsShowChoicesAndInsertTheChosenOne() {
        // Taps on the variable and symbol images open the shared popup, and its first child shows
        // which list was loaded.
        int[] taps = {R.id.varImg, R.id.symbolsImg};
        String[] firstTapped = {"a", "\u03C0"};
        for (int i = 0; i < taps.length; i++) {
            tap(taps[i]);
            assertTrue(activity.symbolPopup.popupWindow.isShowing());
            assertEquals(firstTapped[i], ((TextView) activity.symbolPopup.container.getChildAt(0)).getText());
            activity.symbolPopup.popupWindow.dismiss();
        }
        // Long presses on these keys open the same popup with each key's alternative list, and
        // each must report the long click as handled.
        int[] presses = {R.id.cb_sin_tv, R.id.cb_cos_tv, R.id.cb_tan_tv, R.id.sqrRlBg,
                R.id.cb_power_tv, R.id.cb_start_brace_tv, R.id.cb_end_brace_tv};
        String[] firstPressed = {"csc", "sec", "cot", "\u221b", "^2", "[", ")"};
        for (int i = 0; i < presses.length; i++) {
            assertTrue(activity.findViewById(presses[i]).performLongClick());
            assertTrue(activity.symbolPopup.popupWindow.isShowing());
            assertEquals(firstPressed[i], ((TextView) activity.symbolPopup.container.getChildAt(0)).getText());
            activity.symbolPopup.popupWindow.dismiss();
        }

        // Picking a choice inserts its expansion, not its label: csc types "cosec(", and the popup
        // closes.
        activity.findViewById(R.id.cb_sin_tv).performLongClick();
        activity.symbolPopup.container.getChildAt(0).performClick();
        assertFalse(activity.symbolPopup.popupWindow.isShowing());
        assertEquals("cosec(", text(R.id.main_input_et));
        tap(R.id.symbolsImg);
        // The fifth symbols entry is appended at the cursor after "cosec(".
        activity.symbolPopup.container.getChildAt(4).performClick();
        assertEquals("cosec(\u221E", text(R.id.main_input_et));
    }

    @Test
    public void calculateChecksTheFieldsAndTheConnectionThenOpensTheResult() {
        // Calculate with an empty equation is refused with a toast before the limit is checked.
        tap(R.id.main_calculateBtn_tv);
        assertEquals("Enter Valid Equation", ShadowToast.getTextOfLatestToast());

        activity.equationInput.setText("sin(x)/x");
        // A valid equation with an empty limit gets the limit prompt instead.
        activity.limitInput.setText("");
        tap(R.id.main_calculateBtn_tv);
        assertEquals("enter limit", ShadowToast.getTextOfLatestToast());

        activity.limitInput.setText("0");
        // Fetched before the first valid tap, so its shadow can later be stripped of networks.
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        tap(R.id.main_calculateBtn_tv);
        // With all fields set and Robolectric's default network present, the result screen starts
        // with four string extras. The wrt "x" and side "Two-sided" are the screen's untouched
        // defaults.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("sin(x)/x", result.getStringExtra("equation"));
        assertEquals("x", result.getStringExtra("wrt"));
        assertEquals("Two-sided", result.getStringExtra("side"));
        assertEquals("0", result.getStringExtra("limit"));

        // Removing both the mobile and wifi entries leaves no network, so Calculate only shows a
        // toast and starts nothing.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        tap(R.id.main_calculateBtn_tv);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
