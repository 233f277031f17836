package app.calculator.ui;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;

import com.garrivia.limits.limit.calculator.NewResultActivity;
import com.garrivia.limits.limit.calculator.R;

/**
 * Matches ResultClickListener, for NewResultActivity too: kind 0 goes back, every other kind prints
 * the result web view.
 */
public final class ResultMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final NewResultActivity activity;

    public ResultMenuClickListener(NewResultActivity activity, int kind) {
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
                // Printing captures the view's content at click time; the job name is the app name
                // plus " Document".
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
