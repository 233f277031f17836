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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.e0;

import com.google.android.material.snackbar.SnackbarContentLayout;

import d.m_2;

import g2.n_2;
import g2.p_2;
import g2.q_2;

import i1.e_2;
import i1.l_2;

import network.RequestQueueFactory;

import app.calculator.ui.LimitWebViewClient;
import app.calculator.ui.LimitsJsBridge;
import app.calculator.ui.ResultActivityHolder;
import app.calculator.ui.ResultClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen: sends the expression from the intent as a JSON request and shows the returned
 * HTML in a WebView.
 */
public class NewResultActivity extends m_2 {

    public ProgressBar loadingBar;
    public WebView resultWebView;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_result);
        loadingBar = findViewById(R.id.new_result_pb);
        SharedPreferences sp= getSharedPreferences("data_sp_name",0);
        SharedPreferences feedbackSp= getSharedPreferences("feedback_sp",0);
        ImageView backToNextActivity= findViewById(R.id.backArrowImg);
        backToNextActivity.setOnClickListener(new ResultClickListener(this, DEFAULT_FLAG));
        Intent intent = getIntent();
        if (intent!= null) {
            if(intent.hasExtra("equation")){
                String equationStr = intent.getStringExtra("equation");
                String wrtStr = intent.getStringExtra("wrt");
                String sideStr= intent.getStringExtra("side");
                String limitStr= intent.getStringExtra("limit");
                if(sideStr.equals("Left-hand(-)")) sideStr="-";
                if(sideStr.equals("Right-hand(+)")) sideStr="";
                // The limit must be a whole number; text such as 0.5 or pi throws
                // NumberFormatException here.
                int limit= Integer.parseInt(limitStr);
                // The bar is shown before the request is queued; the JSON error path hides it
                // again.
                loadingBar.setVisibility(View.VISIBLE);
                i1.m_2 volley_queue = RequestQueueFactory.newRequestQueue(this);
                JSONObject jsonBodyObj = new JSONObject();
                try {
                    // The body holds the expression as lfunc, the variable as wrt and the limit as
                    // num.
                    jsonBodyObj.put("lfunc", equationStr);
                    jsonBodyObj.put("wrt",wrtStr);
                    jsonBodyObj.put("num", limit);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    showSnackbar(e.getMessage());
                    loadingBar.setVisibility(View.GONE);
                }
                l_2 json_obj_req = new j1.g_2(jsonBodyObj,
                        new ResultActivityHolder(this),
                        new ResultActivityHolder(this)
                );

                json_obj_req.k = new e_2(
                        5000
                );
                // Add the request to the queue: network queue unless it may be served from cache
                json_obj_req.h = volley_queue;
                synchronized (volley_queue.b) {
                    volley_queue.b.add(json_obj_req);
                }
                json_obj_req.g = volley_queue.a.incrementAndGet();
                json_obj_req.a("add-to-queue");
                volley_queue.a();
                if (!json_obj_req.i) {
                    volley_queue.d.add(json_obj_req);
                } else {
                    volley_queue.c.add(json_obj_req);
                }
            }
        }

        View downloadBtn= findViewById(R.id.result_download_fab);
        downloadBtn.setOnClickListener(new ResultClickListener(this,1));
    }

    public final void showHtmlResult(String htmlContent){
        // Looked up on every call, so the view is fetched fresh each time HTML arrives.
        resultWebView= findViewById(R.id.result_webView);
        WebSettings webSettings = resultWebView.getSettings();
        // JavaScript is on, and the page can reach the app through the object named appBridge.
        webSettings.setJavaScriptEnabled(true);
        WebChromeClient client = new WebChromeClient();
        resultWebView.setWebChromeClient(client);
        LimitsJsBridge jsBridge = new LimitsJsBridge();
        resultWebView.addJavascriptInterface(jsBridge, "appBridge");
        resultWebView.setWebViewClient(new LimitWebViewClient(0));
        // With a null base URL the page loads as about:blank, so relative links and resources in
        // the HTML have nothing to resolve against.
        resultWebView.loadDataWithBaseURL(null,htmlContent,"text/html","UTF-8",null);
    }

    public final void showSnackbar(String message) {
        View view = findViewById(android.R.id.content);
        int[] styleAttrs = n_2.B;
        ViewGroup parentGroup = null;
        // Walk up to a CoordinatorLayout or the content frame, keeping the last FrameLayout as fallback
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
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
        // Fails loudly instead of showing nothing when no CoordinatorLayout or FrameLayout lies
        // above the content view.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(styleAttrs);
        int firstResourceId = array.getResourceId(0, -1);
        int secondResourceId = array.getResourceId(1, -1);
        array.recycle();
        // The mtrl layout is chosen only when both theme attributes resolve; otherwise the design
        // layout is used.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                firstResourceId != -1 && secondResourceId != -1
                        ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include,
                parentGroup, false);
        n_2 snackbar = new n_2(context, parentGroup, contentLayout, contentLayout);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
        snackbar.k = 0;
        q_2 manager = q_2.b();
        int duration = snackbar.k;
        if (duration != -2 && Build.VERSION.SDK_INT >= 29) {
            duration = e0.c(snackbar.A, duration);
        }
        g2.i_2 callback = snackbar.t;
        // The current and next entries are read and replaced together under the manager's lock, so
        // the show request cannot interleave with another one.
        synchronized (manager.a) {
            if (manager.c(callback)) {
                p_2 current = manager.c;
                current.b = duration;
                manager.b.removeCallbacksAndMessages(current);
                manager.f(manager.c);
            } else {
                p_2 next = manager.d;
                if (next != null && callback != null && next.a.get() == callback) {
                    manager.d.b = duration;
                } else {
                    manager.d = new p_2(duration, callback);
                }
                p_2 current = manager.c;
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null;
                    manager.g();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        NewResultActivity.this.finish();
    }
}
