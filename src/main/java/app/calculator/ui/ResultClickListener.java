/*
 * Handles the two buttons of the result screen. Kind 0 acts like the back key, and any other kind
 * sends the result web view's page to the system print service.
 */
package app.calculator.ui;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;

import com.garrivia.limits.limit.calculator.NewResultActivity;
import com.garrivia.limits.limit.calculator.R;

public final class ResultClickListener implements View.OnClickListener {
    public final int kind;
    public final NewResultActivity activity;

    public ResultClickListener(NewResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // The print job takes whatever the web view shows at the moment of the tap, named
                // with the app's name plus " Document" and printed with default print attributes.
                WebView webView = activity.resultWebView;
                // Get a PrintManager instance
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                // Create a job name
                String jobName = activity.getString(R.string.app_name) + " Document";
                // Get a print adapter instance
                PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
                // Create a print job with name and adapter instance
                printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
                break;
        }
    }
}
