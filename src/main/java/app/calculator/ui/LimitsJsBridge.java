package app.calculator.ui;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import params.LimitParams;

/**
 * Exposed to page script; getValues returns the four current inputs as one JSON string, so
 * renaming a key changes what script receives.
 */
public final class LimitsJsBridge {
    public LimitParams inputs;

    @JavascriptInterface
    public String getValues() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("equation", (String) inputs.equation);
        jsonObject.put("wrt", (String) inputs.wrt);
        jsonObject.put("side", (String) inputs.side);
        jsonObject.put("limit", (String) inputs.limit);
        return String.valueOf(jsonObject);
    }
}
