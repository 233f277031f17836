/*
 * Keeps every link inside the web view that owns this client instead of handing it to another app,
 * and leaves page-finish handling to the default behavior.
 */
package app.calculator.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LimitWebViewClient extends WebViewClient {
    public final int kind;

    public LimitWebViewClient(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0:
                super.onPageFinished(view, url);
                break;
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (kind) {
            case 0:
                view.loadUrl(url);
                break;
            default:
                view.loadUrl(url);
                break;
        }
        // Returning true tells the web view that the load was handled here; the loadUrl call above
        // opens the address in the same view for every kind.
        return true;
    }
}
