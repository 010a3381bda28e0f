/*
 * Robolectric tests for the SMS-code login screen. Each test starts a local SMS HTTP server on a
 * free port, points the global config key sms_server_url at it, and then takes the activity
 * through its launch lifecycle. The helpers type into fields, click and pump the main looper, and
 * wait until the loading overlay hides. The tests cover the resend countdown, an answer that
 * arrives after the screen is destroyed, input checks, a code-0 answer and a refused connection.
 * The last test covers a login that goes through a provider registered with the global
 * PluginManager.
 */
package com.quaralia.app.project.view;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.app.R;
import com.quaralia.core.config.ConfigUtils;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.plugin.manager.PluginManager;
import com.quaralia.stub.SmsServer;
import com.quaralia.stub.SsoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WSSBMobileLoginActivityTest {

    private HttpServer smsServer;
    private ActivityController<WSSBMobileLoginActivity> controller;
    private WSSBMobileLoginActivity activity;
    private TextView codeButton;

    @Before
    public void launch() throws Exception {
        // Port 0 lets the OS choose a free port, and the real port is read back from getAddress()
        // on the next line.
        smsServer = SmsServer.start(0);
        ConfigUtils.setConfigValue("sms_server_url", "http://localhost:" + smsServer.getAddress().getPort());
        // setup() runs create, start and resume, so the views and their click bindings exist
        // before any test clicks.
        controller = Robolectric.buildActivity(WSSBMobileLoginActivity.class).setup();
        activity = controller.get();
        codeButton = (TextView) activity.findViewById(R.id.wssb_yzm_btn);
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once. The extra server in the refusal test is stopped
        // inside that test.
        smsServer.stop(0);
    }

    private void enter(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** ButterKnife takes the next click only once the main looper has run. */
    private void click(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the SMS server's answer has been handled. */
    private void awaitAnswer() throws InterruptedException {
        // The HTTP answer arrives on another thread and is posted to the main looper, which
        // Robolectric runs only when idled. The loop polls up to 1000 times at 10 ms, about 10 s
        // in all.
        for (int i = 0; i < 1000 && activity.findViewById(R.id.frm_loading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This fails the test if the overlay is still visible when the polling limit is reached.
        assertEquals(View.GONE, activity.findViewById(R.id.frm_loading).getVisibility());
    }

    @Test
    public void wellFormedPhoneGetsCodeAndCountsDown() throws Exception {
        enter(R.id.wssb_et_login, "13800138000");
        click(R.id.wssb_yzm_btn);
        awaitAnswer();
        assertFalse(codeButton.isEnabled());
        // Moves Robolectric's clock on by 1 s, so the countdown's first tick has shown by the time
        // the text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(60s)", codeButton.getText().toString());
        // Sixty more simulated seconds run the countdown out, which must re-enable the button and
        // restore its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());
    }

    @Test
    public void answerAfterLeavingStartsNoCountdown() throws Exception {
        enter(R.id.wssb_et_login, "13800138000");
        click(R.id.wssb_yzm_btn);
        // Destroys the screen before the answer is handled. The late answer must then leave the
        // button enabled, with no countdown started.
        controller.pause().stop().destroy();
        awaitAnswer();
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void emptyOrMalformedPhoneToastsAndSendsNothing() {
        click(R.id.wssb_yzm_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a full mobile number.
        enter(R.id.wssb_et_login, "1380013800");
        click(R.id.wssb_yzm_btn);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The overlay never showing means the invalid input never started a request.
        assertFalse(activity.findViewById(R.id.frm_loading).isShown());
    }

    @Test
    public void codeZeroAnswerToastsTextAndFailureShowsMessage() throws Exception {
        // A second server on its own free port answers every request with code 0 and a text, which
        // the screen is expected to toast word for word.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        refusing.createContext("/getVerifyCode", exchange -> {
            byte[] body = "{\"code\":0,\"text\":\"发送太频繁\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        ConfigUtils.setConfigValue("sms_server_url", "http://localhost:" + refusing.getAddress().getPort());
        enter(R.id.wssb_et_login, "13800138000");
        click(R.id.wssb_yzm_btn);
        awaitAnswer();
        assertEquals("发送太频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isEnabled());

        // With this server stopped, the config still points at its port, so the next request is
        // refused and the failure message is toasted.
        refusing.stop(0);
        click(R.id.wssb_yzm_btn);
        awaitAnswer();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }

    @Test
    public void loginSendsPrefixedCodeStoresLoginAndFinishes() {
        final String[] password = new String[1];
        // Replaces the sign-in provider with a wrapper that records the password it is given, then
        // hands the call to SsoProvider, which answers a token for getToken.
        PluginManager.getInstance().register("sso.provider.serverOperation", new PluginManager.Provider() {
            @Override
            public void invoke(Context context, Map<String, String> params, RequestCallback<JsonObject> callback) {
                password[0] = params.get("password");
                new SsoProvider().invoke(context, params, callback);
            }
        });
        enter(R.id.wssb_et_login, "13800138000");
        ((TextView) activity.findViewById(R.id.wssb_yzm_et)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // Pressing GO with an empty code only toasts and never reaches the provider, so the
        // recorded password stays null.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(password[0]);

        enter(R.id.wssb_yzm_et, "123456");
        click(R.id.wssb_btn_login);
        // The typed code 123456 reaches the provider as the password sms:123456.
        assertEquals("sms:123456", password[0]);
        assertEquals("1", ConfigUtils.getConfigValue("key_isLogin"));
        assertEquals("1", ConfigUtils.getConfigValue("ejs_key_isLogin"));
        assertEquals("13800138000", ConfigUtils.getConfigValue("ejs_WSSB_LoginId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
