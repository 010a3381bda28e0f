/*
 * Checks how SDKWebViewActivity handles its payment page under Robolectric. Each test opens the
 * activity with the page address in the url extra, drives the WebView's clients through
 * ShadowWebView, and reads back loaded URLs, evaluated scripts, dialogs and the finishing state.
 * PayBuilder's paid flag is static, so the @After reset keeps later tests unpaid.
 */
package android.ccb.llbt.ccbgovpaylibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.ccb.llbt.ccbgovpaylibrary.common.MessageDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.ccb.ccbnetpay.c.PayBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    private static final String URL = "http://localhost:8080/pay.html";

    private SDKWebViewActivity activity;
    private WebView webView;
    private ShadowWebView page;

    @Before
    public void openPayPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKWebViewActivity.class).putExtra("url", URL);
        activity = Robolectric.buildActivity(SDKWebViewActivity.class, intent).setup().get();
        // The clients under test are the ones the activity installed on its own WebView during
        // setup, so the shadow is taken from that view.
        webView = (WebView) activity.findViewById(R.id.my_Webview1);
        page = shadowOf(webView);
    }

    @After
    public void unpaid() {
        PayBuilder.setPaid(false);
    }

    private boolean openPayLink(String payType) {
        // Builds the link the page would follow: selectpay picks the payment type, and data
        // carries order fields. A true result means the activity handled the link itself.
        return page.getWebViewClient().shouldOverrideUrlLoading(webView,
                "://?selectpay=" + payType + "&data=\"?ORDERID=1&PAYMENT=0.01\"&end");
    }

    @Test
    public void loadsUrlHidesProgressAndCallsSdkInterface() {
        assertEquals(URL, page.getLastLoadedUrl());
        // Progress 100 must hide the bar, and the finished page must call sdkInterface with new.
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        page.getWebViewClient().onPageFinished(webView, URL);
        assertEquals("javascript:sdkInterface('new')", page.getLastEvaluatedJavascript());
    }

    @Test
    public void unpaidType01ShowsMessageDialog() {
        assertTrue(openPayLink("01"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While unpaid, type 01 stays on the page and reports an error in a MessageDialog instead
        // of finishing.
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertEquals("ErrorCode:", ((TextView) dialog.findViewById(R.id.message1)).getText().toString());
        assertEquals("订单未支付", ((TextView) dialog.findViewById(R.id.message2)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidType01Finishes() {
        PayBuilder.setPaid(true);
        openPayLink("01");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void types02To04CallPayResult() {
        for (String payType : new String[]{"02", "03", "04"}) {
            // Finishing the page again before each link replaces the last evaluated script. That
            // way each assertion sees the script produced by that link, and the message names the
            // failing type.
            page.getWebViewClient().onPageFinished(webView, URL);
            assertTrue(openPayLink(payType));
            assertEquals(payType, "javascript:payResult()", page.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void alertBackKeyAndSslError() {
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        assertTrue(page.getWebChromeClient().onJsAlert(webView, URL, "提示", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(alert).getMessage().toString());
        // The click handler runs through the main looper, which must be idled before the JsResult
        // reads as confirmed.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.getResult());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.setCanGoBack(true);
        // Back goes back in the page history while it can. With no history the count stays at one,
        // so goBack is not called again.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, page.getGoBackInvocations());

        final boolean[] cancelled = {false};
        // The SSL error must be answered by cancelling the handler; the error argument is null
        // here.
        page.getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
