/*
 * Runs a limit-calculator input screen with its own on-screen keypad. Key clicks insert text at
 * the cursor of whichever of two fields is active. Long presses and the symbol keys open a popup
 * of alternatives, and dialogs offer examples, clearing, rating and the choice of variable and
 * side. onCreate makes this activity the click or long-click listener of each key, tags each
 * field's FocusChangeListener with 0 or 1, and builds the shared symbolPopup, so it must run
 * before any handler. The calculate key checks both fields and connectivity, then passes the
 * equation, variable, side and limit as string extras to NewResultActivity.
 */
package com.garrivia.limits.limit.calculator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import suggestion.SuggestionListener;

import app.calculator.ui.ChoiceClickListener;
import app.calculator.ui.DismissClickListener;
import app.calculator.ui.FocusChangeListener;
import app.calculator.ui.HideDialogClickListener;
import app.calculator.ui.InsertTextClickListener;
import ui.PositiveClickListener;
import app.calculator.ui.SuggestionPopup;

/**
 * Acts as the one click and long-click listener for all its keys; each handler switches on the id
 * of the pressed view.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Expression field; its text is sent as the "equation" extra, and insertText and
     * deleteCharBeforeCursor use it when activeField is 0.
     */
    public EditText equationInput;
    /**
     * Limit value field, used for edits when activeField is 1; the reset key puts "1" back into it
     * rather than clearing it.
     */
    public EditText limitInput;
    /**
     * Only read here: its displayed text is sent unchanged as the "wrt" extra.
     */
    public TextView variableText;
    /**
     * Only read here: its displayed text is sent as the "side" extra, which NewResultActivity maps
     * to "-" or "" for the left-hand and right-hand labels.
     */
    public TextView signText;
    /**
     * Value activeField gets in onCreate, so keypad input goes to the equation field until it
     * changes.
     */
    public static final int DEFAULT_FOCUS = 0;
    /**
     * Routes keypad edits: 0 targets equationInput, 1 targets limitInput, and any other value
     * makes insertText and deleteCharBeforeCursor do nothing.
     */
    public int activeField;
    /**
     * Shared popup for extra symbols; assigned at the end of onCreate and used by both onClick and
     * onLongClick.
     */
    public SuggestionPopup symbolPopup;


    /**
     * Keys that only add text set text and break, so the single insertText call after the switch
     * applies it; every other case returns before that call. Example: the sine key sets "sin(", so
     * with "2*" and the cursor at 2 the field becomes "2*sin(" and the cursor moves to 6.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        String text = "1";
        switch (v.getId()) {
            case R.id.varImg:
                // These extra variable names are offered in the popup rather than inserted
                // directly.
                String[] items = {"a",
                        "b",
                        "c",
                        "t",
                        "u",
                        "v",
                        "w"};
                symbolPopup.showWideSuggestions(items, v);
                return;
            case R.id.symbolsImg:
                // Constants such as "ln" and "e" are offered in the same wide popup as the
                // variables.
                String[] symbols = {
                        "\u03C0",
                        "ln",
                        "\u03B8",
                        "e",
                        "\u221E"
                };
                symbolPopup.showWideSuggestions(symbols, v);
                return;
            case R.id.cb_one_tv:
                text = "1";
                break;
            case R.id.cb_two_tv:
                text = "2";
                break;
            case R.id.cb_three_tv:
                text = "3";
                break;
            case R.id.cb_four_tv:
                text = "4";
                break;
            case R.id.cb_five_tv:
                text = "5";
                break;
            case R.id.cb_six_tv:
                text = "6";
                break;
            case R.id.cb_seven_tv:
                text = "7";
                break;
            case R.id.cb_eight_tv:
                text = "8";
                break;
            case R.id.cb_nine_tv:
                text = "9";
                break;
            case R.id.cb_zero_tv:
                text = "0";
                break;
            case R.id.cb_x_var_tv:
                text = "x";
                break;
            case R.id.cb_y_var_tv:
                text = "y";
                break;
            case R.id.cb_z_var_tv:
                text = "z";
                break;
            case R.id.cb_sin_tv:
                // Function keys insert the opening bracket as well, so the argument can be typed
                // next.
                text = "sin(";
                break;
            case R.id.cb_cos_tv:
                text = "cos(";
                break;
            case R.id.cb_tan_tv:
                text = "tan(";
                break;
            case R.id.cb_plus_tv:
                text = "+";
                break;
            case R.id.cb_minus_tv:
                text = "-";
                break;
            case R.id.cb_multiply_tv:
                text = "*";
                break;
            case R.id.cb_divide_tv:
                text = "/";
                break;
            case R.id.cb_power_tv:
                text = "^";
                break;
            case R.id.cb_start_brace_tv:
                text = "(";
                break;
            case R.id.cb_end_brace_tv:
                text = ")";
                break;
            case R.id.sqrRlBg:
                text="sqrt(";
                break;
            case R.id.cb_clear_tv:
                // Clearing asks first; both buttons get tag 0 here, while the rating dialog below
                // gives its buttons tag 1.
                AlertDialog.Builder builder= new AlertDialog.Builder(this);
                builder.setTitle("Clear equation");
                builder.setMessage("Do you wants to clear?");
                builder.setPositiveButton("Yes", new PositiveClickListener(this, 0));
                builder.setNegativeButton("No", new DismissClickListener(0));
                builder.create().show();
                return;
            case R.id.cb_single_clear_iv:
                // Two separate checks, so an activeField other than 0 or 1 deletes nothing.
                if(activeField==0) {
                    deleteCharBeforeCursor(0);
                }
                if(activeField==1) {
                    deleteCharBeforeCursor(1);
                }
                return;
            case R.id.absTv:
                text="abs(";
                break;
            case R.id.main_reset_tv:
                // Reset acts at once with no confirmation; it leaves activeField and the variable
                // and side labels as they are.
                equationInput.setText("");
                limitInput.setText("1");
                return;
            case R.id.main_loadExample_iv:
                AlertDialog.Builder builder1= new AlertDialog.Builder(this);
                builder1.setTitle("Example Questions");
                // All examples appear in one single-choice dialog with the first entry
                // preselected; ChoiceClickListener receives the same array the dialog shows.
                String[] examples = {
                        "1/x",
                        "(sin(sqrt(x)+a) * e^sqrt(x)) / sqrt(x)",
                        "cos^3(x)",
                        "cos^3(x)*sin(x)",
                        "sin(x)+x/2",
                        "sqrt(x)",
                        "cot(x)",
                        "sin(x)",
                        "cos(x)",
                        "tan(x)",
                        "x^2 - 1/3y + 0.7z",
                        "x / (x^2 + 1)",
                        "a * (x^2 + b)",
                        "e ^ (1 - x)",
                        "sqrt(x + 1)^7",
                        "(x^2+4)/(x-3)",
                        "ln(x)",
                        "log(8, x)",
                        "abs(x)",
                        "sin(x)",
                        "cos(x)",
                        "tan(x)",
                        "sec(x)",
                };
                // Passing 0 as the checked item preselects the first example; -1 would leave none
                // selected.
                builder1.setSingleChoiceItems(examples, 0, new ChoiceClickListener(this,examples));
                builder1.create().show();
                return;
            case R.id.main_rate_iv:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("Rate us");
                builder2.setMessage("If you like our app please rate us on play store this will encourage.");
                builder2.setIcon(R.drawable.ic_info);
                // Same listener types as the clear dialog, told apart only by tag 1 instead of 0.
                builder2.setPositiveButton("Rate", new PositiveClickListener(this, 1));
                builder2.setNegativeButton("Later", new DismissClickListener(1));
                builder2.create().show();
                return;
            case R.id.rlDialogVariables:
                // A new Dialog is built on every click; its seven entries share the
                // InsertTextClickListener type and are told apart by indexes 0 to 6, in the order
                // x, y, z, u, v, t, w.
                Dialog variableDialog = new Dialog(this);
                variableDialog.setContentView(R.layout.layout_variable);
                TextView xTxt = variableDialog.findViewById(R.id.xTv);
                TextView yTxt = variableDialog.findViewById(R.id.yTv);
                TextView zTxt = variableDialog.findViewById(R.id.zTv);
                TextView uTxt = variableDialog.findViewById(R.id.uTv);
                TextView vTxt = variableDialog.findViewById(R.id.vTv);
                TextView tTxt = variableDialog.findViewById(R.id.tTv);
                TextView wTxt = variableDialog.findViewById(R.id.wTv);
                ImageView hideImg = variableDialog.findViewById(R.id.hideDialogImg);
                // Stretches the dialog window to full screen width while its height follows the
                // content.
                variableDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                hideImg.setOnClickListener(new HideDialogClickListener(
                        4, variableDialog
                ));
                xTxt.setOnClickListener(new InsertTextClickListener(this, xTxt, variableDialog, 0));
                yTxt.setOnClickListener(new InsertTextClickListener(this, yTxt, variableDialog, 1));
                zTxt.setOnClickListener(new InsertTextClickListener(this, zTxt, variableDialog, 2));
                uTxt.setOnClickListener(new InsertTextClickListener(this, uTxt, variableDialog, 3));
                vTxt.setOnClickListener(new InsertTextClickListener(this, vTxt, variableDialog, 4));
                tTxt.setOnClickListener(new InsertTextClickListener(this, tTxt, variableDialog, 5));
                wTxt.setOnClickListener(new InsertTextClickListener(this, wTxt, variableDialog, 6));
                variableDialog.show();
                return;
            case R.id.rlDialogSigns:
                // The side choices continue the index run with 7, 8 and 9 for plus, two-sided and
                // minus.
                Dialog signDialog = new Dialog(this);
                signDialog.setContentView(R.layout.layout_signs);
                TextView plusTV = signDialog.findViewById(R.id.plusTv);
                TextView minusTV = signDialog.findViewById(R.id.minusTv);
                TextView twoSideTV = signDialog.findViewById(R.id.twoSideTv);
                plusTV.setOnClickListener(new InsertTextClickListener(this, plusTV, signDialog, 7));
                twoSideTV.setOnClickListener(new InsertTextClickListener(this, twoSideTV, signDialog, 8));
                minusTV.setOnClickListener(new InsertTextClickListener(this, minusTV, signDialog, 9));
                signDialog.show();
                return;
            case R.id.main_calculateBtn_tv:
                // Checks run in order: equation, then limit, then connectivity; only the first one
                // that fails shows its centered long toast.
                if (equationInput.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(
                            this,
                            "Enter Valid Equation",
                            Toast.LENGTH_LONG
                    );
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (limitInput.getText().toString().isEmpty()) {
                    Toast toast = Toast.makeText(
                            this,
                            "enter limit",
                            Toast.LENGTH_LONG
                    );
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Devices without a mobile or wifi radio report no info for that type
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Online means either the mobile or the wifi network reports CONNECTED; any
                    // other state, such as CONNECTING, leads to the connection toast.
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                            || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        // All four values go as strings; NewResultActivity reads them under these
                        // same keys.
                        Intent intent = new Intent(this, NewResultActivity.class);
                        intent.putExtra("equation", equationInput.getText().toString());
                        intent.putExtra("wrt", variableText.getText().toString());
                        intent.putExtra("side", signText.getText().toString());
                        intent.putExtra("limit", limitInput.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(
                                this,
                                "Check Your Internet Connection",
                                Toast.LENGTH_LONG
                        );
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                return;
            // Any id without a case leaves both fields untouched.
            default:
                return;
        }
        insertText(text);
    }

    /**
     * The layout and view lookups come first because the field settings and listener setup below
     * depend on them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        activeField = DEFAULT_FOCUS;
        equationInput = findViewById(R.id.main_input_et);
        // With the soft keyboard suppressed, the fields take input only through the keypad views
        // and the popups.
        equationInput.setShowSoftInputOnFocus(false);
        limitInput = findViewById(R.id.main_limit_et);
        limitInput.setShowSoftInputOnFocus(false);
        variableText = findViewById(R.id.variableTv);
        signText = findViewById(R.id.signTv);

        findViewById(R.id.rlDialogSigns).setOnClickListener(this);
        findViewById(R.id.rlDialogVariables).setOnClickListener(this);

        //calculation
        findViewById(R.id.main_calculateBtn_tv).setOnClickListener(this);

        //operation
        findViewById(R.id.main_reset_tv).setOnClickListener(this);
        findViewById(R.id.main_loadExample_iv).setOnClickListener(this);
        findViewById(R.id.main_rate_iv).setOnClickListener(this);


        //variables and numbers
        findViewById(R.id.cb_one_tv).setOnClickListener(this);
        findViewById(R.id.cb_clear_tv).setOnClickListener(this);
        findViewById(R.id.sqrRlBg).setOnClickListener(this);
        findViewById(R.id.symbolsImg).setOnClickListener(this);
        findViewById(R.id.absTv).setOnClickListener(this);
        findViewById(R.id.varImg).setOnClickListener(this);
        findViewById(R.id.cb_single_clear_iv).setOnClickListener(this);
        findViewById(R.id.cb_seven_tv).setOnClickListener(this);
        findViewById(R.id.cb_eight_tv).setOnClickListener(this);
        findViewById(R.id.cb_nine_tv).setOnClickListener(this);
        findViewById(R.id.cb_nine_tv).setOnClickListener(this);
        findViewById(R.id.cb_sin_tv).setOnClickListener(this);
        findViewById(R.id.cb_x_var_tv).setOnClickListener(this);
        findViewById(R.id.cb_divide_tv).setOnClickListener(this);
        findViewById(R.id.cb_four_tv).setOnClickListener(this);
        findViewById(R.id.cb_five_tv).setOnClickListener(this);
        findViewById(R.id.cb_six_tv).setOnClickListener(this);
        findViewById(R.id.cb_cos_tv).setOnClickListener(this);
        findViewById(R.id.cb_y_var_tv).setOnClickListener(this);
        findViewById(R.id.cb_multiply_tv).setOnClickListener(this);
        findViewById(R.id.cb_two_tv).setOnClickListener(this);
        findViewById(R.id.cb_three_tv).setOnClickListener(this);
        findViewById(R.id.cb_tan_tv).setOnClickListener(this);
        findViewById(R.id.cb_z_var_tv).setOnClickListener(this);
        findViewById(R.id.cb_minus_tv).setOnClickListener(this);
        findViewById(R.id.cb_zero_tv).setOnClickListener(this);
        findViewById(R.id.cb_power_tv).setOnClickListener(this);
        findViewById(R.id.cb_start_brace_tv).setOnClickListener(this);
        findViewById(R.id.cb_end_brace_tv).setOnClickListener(this);
        findViewById(R.id.cb_plus_tv).setOnClickListener(this);

        //long press alternatives
        findViewById(R.id.sqrRlBg).setOnLongClickListener(this);
        findViewById(R.id.cb_sin_tv).setOnLongClickListener(this);
        findViewById(R.id.cb_cos_tv).setOnLongClickListener(this);
        findViewById(R.id.cb_tan_tv).setOnLongClickListener(this);
        findViewById(R.id.cb_power_tv).setOnLongClickListener(this);
        findViewById(R.id.cb_start_brace_tv).setOnLongClickListener(this);
        findViewById(R.id.cb_end_brace_tv).setOnLongClickListener(this);

        // Tags 0 and 1 match the activeField codes for these two fields.
        equationInput.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        limitInput.setOnFocusChangeListener(new FocusChangeListener(this, 1));

        // Popup offering extra symbols for the pressed key
        SuggestionListener suggestionListener = new SuggestionListener(this);
        // SuggestionPopup is set up through its fields: context, the listener for chosen entries,
        // the inflated container and the window that shows it.
        SuggestionPopup wideSuggestionPopup = new SuggestionPopup();
        wideSuggestionPopup.context = this;
        wideSuggestionPopup.selectionListener = suggestionListener;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow, not the activity layout, hosts this
        // view.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.layout_custom_popup, null);
        wideSuggestionPopup.container = container;
        // Wraps its content both ways; the last argument makes the window focusable while it is
        // shown.
        PopupWindow popupWindow = new PopupWindow(container, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setElevation(10f);
        wideSuggestionPopup.popupWindow = popupWindow;
        symbolPopup = wideSuggestionPopup;
    }

    /**
     * Deletes the character just before the selection start in the field chosen by active (0
     * equation, 1 limit), then puts the cursor where that character was. Example: "sin(x" with the
     * cursor at 5 becomes "sin(" with the cursor at 4. An empty field, or a start of 0 or less,
     * changes nothing. If a range is selected, only the character before its start is removed.
     */
    public final void deleteCharBeforeCursor(int active) {
        if (active == 0) {
            if (equationInput.getText().toString().isEmpty()) return;
            int selectionEnd = equationInput.getSelectionStart() - 1;
            if (selectionEnd < 0) return;
            StringBuilder input = new StringBuilder(equationInput.getText().toString());
            input.deleteCharAt(selectionEnd);
            // setText replaces the whole content and resets the cursor, so focus and the position
            // are restored afterwards.
            equationInput.setText(String.valueOf(input));
            equationInput.requestFocus();
            equationInput.setSelection(selectionEnd);
        }

        if (active == 1) {
            if (limitInput.getText().toString().isEmpty()) return;
            int selectionEnd = limitInput.getSelectionStart() - 1;
            if (selectionEnd < 0) return;
            StringBuilder input = new StringBuilder(limitInput.getText().toString());
            input.deleteCharAt(selectionEnd);
            limitInput.setText(String.valueOf(input));
            limitInput.requestFocus();
            limitInput.setSelection(selectionEnd);
        }
    }

    /**
     * Inserts at the selection start of the field picked by activeField and leaves the cursor just
     * after the new text; a selected range is kept, not replaced. Only the four names mapped below
     * get a long form with a bracket; any other string is inserted exactly as given.
     */
    public final void insertText(String textToInsert) {
        // Short reciprocal names are inserted in their long form
        if (textToInsert.equals("csch")) textToInsert = "cosech(";
        if (textToInsert.equals("csc")) textToInsert = "cosec(";
        if (textToInsert.equals("arccsc")) textToInsert = "arccosec(";
        if (textToInsert.equals("arccsch")) textToInsert = "arccosech(";
        // Both fields go through the same steps; an activeField other than 0 or 1 inserts nothing.
        if (activeField == 0) {

            int selectionEnd = equationInput.getSelectionStart();
            StringBuilder input = new StringBuilder(equationInput.getText().toString());
            input.insert(selectionEnd, textToInsert);
            equationInput.setText(input.toString());

            equationInput.requestFocus();
            // Moves the cursor past the insertion: from position 2, inserting "cosec(" leaves it
            // at 8.
            equationInput.setSelection(selectionEnd + textToInsert.length());
        }

        if (activeField == 1) {

            int selectionEnd = limitInput.getSelectionStart();
            StringBuilder input = new StringBuilder(limitInput.getText().toString());
            input.insert(selectionEnd, textToInsert);
            limitInput.setText(input.toString());

            limitInput.requestFocus();
            limitInput.setSelection(selectionEnd + textToInsert.length());
        }
    }

    /**
     * Opens a popup of alternatives for the trig, root, power and bracket keys, anchored at the
     * pressed view. It returns true for every view, even ids with no case, so the long press is
     * consumed and no ordinary click follows it.
     */
    @Override
    public final boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.cb_sin_tv:
                String[] items1 = new String[]{
                        "csc",
                        "arcsin",
                        "arcsinh",
                        "csch",
                        "arccsc",
                        "arccsch",
                        "sinh"};
                // The trig keys use the compact popup; the root, power and bracket keys below use
                // the wide one.
                symbolPopup.showCompactSuggestions(items1, v);
                break;
            case R.id.cb_cos_tv:
                String[] items2 = new String[]{
                        "sec",
                        "arccos",
                        "arccosh",
                        "sech",
                        "arcsec",
                        "arcsech",
                        "cosh"};
                symbolPopup.showCompactSuggestions(items2, v);
                break;
            case R.id.cb_tan_tv:
                String[] items3 = new String[]{
                        "cot",
                        "arctan",
                        "arctanh",
                        "tanh",
                        "arccot",
                        "arccoth",
                        "coth"};
                symbolPopup.showCompactSuggestions(items3, v);
                break;
            case R.id.sqrRlBg:
                String[] items4 = new String[]{
                        "\u221b",
                        "\u221c"
                };
                symbolPopup.showWideSuggestions(items4, v);
                break;
            case R.id.cb_power_tv:
                String[] items5 = new String[]{
                        "^2",
                        "^3",
                        "^4",
                        "^5"
                };
                // Offers whole power suffixes, so one choice inserts both the caret and the
                // exponent.
                symbolPopup.showWideSuggestions(items5, v);
                break;
            case R.id.cb_end_brace_tv:
                String[] items6 = new String[]{
                        ")",
                        "}",
                        "]"
                };
                symbolPopup.showWideSuggestions(items6, v);
                break;
            case R.id.cb_start_brace_tv:
                String[] items7 = new String[]{
                        "[",
                        "{",
                        "("
                };
                symbolPopup.showWideSuggestions(items7, v);
                break;
        }
        return true;
    }

    /**
     * Applies the suppression again each time the activity returns to the foreground, on top of
     * the call in onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        equationInput.setShowSoftInputOnFocus(false);
        limitInput.setShowSoftInputOnFocus(false);
    }

}
