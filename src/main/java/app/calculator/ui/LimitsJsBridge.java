/*
 * Lets JavaScript in the page read the limit problem: getValues returns a JSON string built from
 * the equation, wrt, side and limit fields of inputs, which must be assigned before the page calls
 * it.
 */
package app.calculator.ui;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import params.LimitParams;

public final class LimitsJsBridge {
    public LimitParams inputs;

    @JavascriptInterface
    public String getValues() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("equation", inputs.equation);
        jsonObject.put("wrt", inputs.wrt);
        jsonObject.put("side", inputs.side);
        jsonObject.put("limit", inputs.limit);
        return String.valueOf(jsonObject);
    }
}
