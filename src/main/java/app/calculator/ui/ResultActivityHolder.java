package app.calculator.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrivia.limits.limit.calculator.NewResultActivity;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the limit service's answer for the result activity: the page on success, the server's
 * text (or the error's message) in a snackbar on failure. The loading bar is hidden either way.
 */
public final class ResultActivityHolder implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final NewResultActivity activity;

    public ResultActivityHolder(NewResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        activity.loadingBar.setVisibility(View.GONE);
        try {
            activity.showHtmlResult(response.getString("html"));
        } catch (JSONException e) {
            activity.showSnackbar(e.getMessage());
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.loadingBar.setVisibility(View.GONE);
        if (error.networkResponse != null && error.networkResponse.data != null) {
            activity.showSnackbar(new String(error.networkResponse.data, StandardCharsets.UTF_8));
        } else {
            activity.showSnackbar(error.getMessage());
        }
    }
}
