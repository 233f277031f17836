package com.garrivia.limits.limit.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewResultActivityTest.RecordingPrintManager.class)
public class NewResultActivityTest {
    /** Robolectric's print service keeps no record of jobs; this one keeps the last name. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so the test can read it without the shadow instance. It is not reset between
         * tests, so only the latest print is meaningful.
         */
        static String lastJobName;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            lastJobName = name;
            return null;
        }
    }

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes requestBody and the test thread reads
     * it, while status and answer are written by the test and read by the handler.
     */
    private volatile String requestBody;
    private volatile int status = 200;
    private volatile String answer = "{\"html\": \"<p>limit is 1</p>\"}";

    @Before
    public void startServer() throws Exception {
        // The result screen is expected to post to this fixed loopback port and /limit path. A
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/limit", exchange -> {
            // The body is read fully before replying, so requestBody is set by the time the
            // response completes.
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count, so non-ASCII
            // answers are still framed correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, freeing the port for the next test's server.
        server.stop(0);
    }

    /** Starts the result screen with the Intent that MainActivity's Calculate sends. */
    private NewResultActivity calculate(String equation, String limit, int side) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.equationInput.setText(equation);
        main.limitInput.setText(limit);
        // The side is chosen through the signs dialog just as a user would, so the Intent carries
        // the side as MainActivity maps it.
        main.findViewById(R.id.rlDialogSigns).performClick();
        ShadowDialog.getLatestDialog().findViewById(side).performClick();
        main.findViewById(R.id.main_calculateBtn_tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs onCreate with the real Intent, which is expected to start the request.
        return Robolectric.buildActivity(NewResultActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) {
        // Polls for up to 10 s, idling the main looper every 10 ms so callbacks posted after the
        // response can run. The final assertTrue fails the test if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static ShadowWebView webOf(NewResultActivity activity) {
        return shadowOf(activity.resultWebView);
    }

    @Test
    public void postsTheLimitAndShowsThePageAnswered() throws Exception {
        NewResultActivity activity = calculate("sin(x)/x", "0.5", R.id.minusTv);
        // The test treats a non-null resultWebView as the sign that the reply has been handled.
        await(() -> activity.resultWebView != null);

        // The request is JSON with the keys lfunc, wrt, num and side, and the minus option is sent
        // as "-".
        JSONObject body = new JSONObject(requestBody);
        assertEquals("sin(x)/x", body.getString("lfunc"));
        assertEquals("x", body.getString("wrt"));
        assertEquals("0.5", body.getString("num"));
        assertEquals("-", body.getString("side"));
        // The reply's html field is loaded as data into the WebView, and the loading bar is
        // hidden.
        assertEquals("<p>limit is 1</p>", webOf(activity).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }

    @Test
    public void aRefusedLimitShowsTheServersTextInASnackbar() {
        // The equation does not matter here, since the server answers with whatever status and
        // text are set.
        status = 400;
        answer = "cannot read the expression";
        NewResultActivity activity = calculate("sin(", "1", R.id.plusTv);
        await(() -> activity.loadingBar.getVisibility() == View.GONE);
        // An extra idle runs anything posted after the bar was hidden, before the snackbar text is
        // looked up.
        ShadowLooper.idleMainLooper();
        TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("cannot read the expression", snackbarText.getText().toString());
    }

    @Test
    public void thePageReadsTheInputsFromTheBridge() throws Exception {
        NewResultActivity activity = calculate("1/x", "\u221E", R.id.plusTv);
        await(() -> activity.resultWebView != null);
        // The page is given an object named appBridge. getValues is called by reflection, so the
        // test needs no compile-time reference to its class, and it returns a JSON string of the
        // inputs.
        Object bridge = webOf(activity).getJavascriptInterface("appBridge");
        JSONObject values = new JSONObject((String) bridge.getClass().getMethod("getValues").invoke(bridge));
        assertEquals("1/x", values.getString("equation"));
        assertEquals("x", values.getString("wrt"));
        // With the plus option the bridge reports side as an empty string, unlike the "-" sent for
        // minus.
        assertEquals("", values.getString("side"));
        assertEquals("\u221E", values.getString("limit"));
    }

    @Test
    public void theBackArrowFinishes() {
        NewResultActivity activity = calculate("x", "1", R.id.twoSideTv);
        activity.findViewById(R.id.backArrowImg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadPrintsTheResult() {
        NewResultActivity activity = calculate("x", "1", R.id.twoSideTv);
        await(() -> activity.resultWebView != null);
        // The download button is expected to hand the page to the print service under a fixed job
        // name.
        activity.findViewById(R.id.result_download_fab).performClick();
        assertEquals("Limit Calculator Document", RecordingPrintManager.lastJobName);
    }

    @Test
    public void aLinkLoadsInTheSameWebView() {
        NewResultActivity activity = calculate("x", "1", R.id.twoSideTv);
        await(() -> activity.resultWebView != null);
        // Returning true means the client handled the link itself, and the same WebView then shows
        // that URL as its last load.
        assertTrue(webOf(activity).getWebViewClient()
                .shouldOverrideUrlLoading(activity.resultWebView, "http://127.0.0.1:8765/steps"));
        assertEquals("http://127.0.0.1:8765/steps", webOf(activity).getLastLoadedUrl());
    }
}
