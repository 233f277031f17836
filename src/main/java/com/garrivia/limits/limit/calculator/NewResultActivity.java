/*
 * Shows the result for the limit entered on the input screen. onCreate reads the equation,
 * variable, side and limit extras, keeps them in limitParams, and posts them as JSON through a
 * Volley queue to the URL in the limit_api_url string resource, with a ResultActivityHolder as
 * both response and error listener. showHtmlResult loads HTML into the web view with JavaScript on
 * and exposes limitParams to the page as appBridge, so limitParams must be set before it runs.
 * showSnackbar reports messages, as onCreate does when building the request body fails.
 */
package com.garrivia.limits.limit.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.calculator.ui.LimitWebViewClient;
import app.calculator.ui.LimitsJsBridge;
import app.calculator.ui.ResultActivityHolder;
import app.calculator.ui.ResultClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import params.LimitParams;

public class NewResultActivity extends AppCompatActivity {

    /**
     * Shown when the request starts; this file hides it only when building the body fails.
     */
    public ProgressBar loadingBar;
    public WebView resultWebView;
    /**
     * Stays null unless the launching intent carried an "equation" extra.
     */
    public LimitParams limitParams;
    /**
     * Tag given to ResultClickListener for the back arrow; the download button uses 1.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_result);
        loadingBar = findViewById(R.id.new_result_pb);
        SharedPreferences sp= getSharedPreferences("data_sp_name",MODE_PRIVATE);
        SharedPreferences feedbackSp= getSharedPreferences("feedback_sp",MODE_PRIVATE);
        ImageView backToNextActivity= findViewById(R.id.backArrowImg);
        backToNextActivity.setOnClickListener(new ResultClickListener(this, DEFAULT_FLAG));
        Intent intent = getIntent();
        if (intent!= null) {
            // Without the "equation" extra no request is made, and only the buttons are wired.
            if(intent.hasExtra("equation")){
                String equationStr = intent.getStringExtra("equation");
                String wrtStr = intent.getStringExtra("wrt");
                String sideStr= intent.getStringExtra("side");
                String limitStr= intent.getStringExtra("limit");
                // Converts side labels to the API form: left-hand sends "-", right-hand sends an
                // empty string, and any other label, such as a two-sided one, passes through
                // unchanged.
                if(sideStr.equals("Left-hand(-)")) sideStr="-";
                if(sideStr.equals("Right-hand(+)")) sideStr="";
                limitParams = new LimitParams(equationStr, wrtStr, sideStr, limitStr);
                loadingBar.setVisibility(View.VISIBLE);
                RequestQueue volley_queue = Volley.newRequestQueue(this);
                JSONObject jsonBodyObj = new JSONObject();
                try {
                    // The body holds the expression as lfunc, the variable as wrt, the limit as
                    // num (the text as typed) and the side as side.
                    jsonBodyObj.put("lfunc", equationStr);
                    jsonBodyObj.put("wrt",wrtStr);
                    jsonBodyObj.put("num", limitStr);
                    jsonBodyObj.put("side", sideStr);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                    loadingBar.setVisibility(View.GONE);
                }
                // Because the body is not null, Volley sends this as a POST; one holder type
                // serves both the success and the error callback.
                JsonObjectRequest json_obj_req = new JsonObjectRequest(getString(R.string.limit_api_url), jsonBodyObj,
                        new ResultActivityHolder(this),
                        new ResultActivityHolder(this)
                );

                // Each attempt times out after 5000 ms; the retry count and backoff multiplier are
                // the library defaults.
                json_obj_req.setRetryPolicy(new DefaultRetryPolicy(
                        5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));
                // Add the request to the queue: network queue unless it may be served from cache
                volley_queue.add(json_obj_req);
            }
        }

        View downloadBtn= findViewById(R.id.result_download_fab);
        downloadBtn.setOnClickListener(new ResultClickListener(this,1));
    }

    /**
     * Looks up and configures the web view on each call, before loading, so the bridge and clients
     * are in place when the page's scripts run.
     */
    public final void showHtmlResult(String htmlContent){
        resultWebView= findViewById(R.id.result_webView);
        WebSettings webSettings = resultWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        WebChromeClient client = new WebChromeClient();
        resultWebView.setWebChromeClient(client);
        LimitsJsBridge jsBridge = new LimitsJsBridge();
        jsBridge.inputs = limitParams;
        resultWebView.addJavascriptInterface(jsBridge, "appBridge");
        resultWebView.setWebViewClient(new LimitWebViewClient(0));
        // With a null base URL the page has no site origin; the HTML is decoded as UTF-8.
        resultWebView.loadDataWithBaseURL(null,htmlContent,"text/html","UTF-8",null);
    }

    /**
     * Finds a parent for the Snackbar by walking up from the content view, and throws
     * IllegalArgumentException when no view qualifies.
     */
    public final void showSnackbar(String message) {
        View view = findViewById(android.R.id.content);
        ViewGroup parentGroup = null;
        // Walk up to a CoordinatorLayout or the content frame, keeping the last FrameLayout as fallback
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            // A FrameLayout that is not the content frame is only remembered, so the outermost one
            // seen is used if no CoordinatorLayout or content frame is reached.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Snackbar.make(parentGroup, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Lets the default back handling run, then finishes the activity.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
