/*
 * SMS-code login screen. Requesting a code validates the phone number, calls SmsApi and, unless
 * the reply has code 0, starts a countdown that disables the send button. Logging in validates the
 * phone and code, then calls the sso plugin's getToken with the activity itself as callback.
 * Success is handled by the activity's own onResponse, which sets the login flags and the login id
 * in config, returns RESULT_OK and closes the screen. The handler and countdownTask are shared by
 * the code-request callback, the runnable and onDestroy, which stops and nulls both.
 */
package com.quaralia.app.project.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.project.restapi.SmsApi;
import com.quaralia.app.project.util.PhoneUtils;
import com.quaralia.core.config.ConfigUtils;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.util.common.AppConfig;
import com.quaralia.plugin.manager.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.toast.MessageUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import network.ApiCall;

/**
 * 短信登录
 *
 */
public class WSSBMobileLoginActivity extends FrmBaseActivity implements RequestCallback {

    /**
     * ButterKnife binds these fields from the view ids, so they cannot be private.
     */
    @BindView(R.id.wssb_et_login)
    EditText loginEt;
    @BindView(R.id.wssb_yzm_et)
    EditText codeEt;

    @BindView(R.id.wssb_btn_login)
    Button loginBtn;
    @BindView(R.id.wssb_yzm_btn)
    DrawableText codeBtn;

    /**
     * countdownInterval is the tick length in milliseconds. countdownSeconds is the value shown on
     * the next tick and is reset to 60 when it reaches zero.
     */
    private int countdownInterval = 1000;
    private int countdownSeconds = 60;
    /**
     * Created during construction on the main thread, so countdown ticks run on the UI thread and
     * may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbmobile_login);
        initViews();
    }

    private void initViews() {
        pageControl.getNavBar().setTitle(getString(R.string.message_code_login));
        codeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the GO action or an Enter key-down acts like tapping login. Returning
                // true in every case consumes every editor action on this field.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onViewClicked(loginBtn);
                }
                return true;
            }
        });
    }

    @OnClick({R.id.wssb_btn_login, R.id.wssb_yzm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wssb_btn_login:
                String phone = loginEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.mobile_no_empty));
                    return;
                }
                if (!PhoneUtils.isMobileNumber(phone)) {
                    toast(getString(R.string.mobile_error));
                    return;
                }
                // The code is only checked for being empty; unlike the phone number, it is not
                // trimmed.
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    toast(getString(R.string.verification_code_no_empty));
                    return;
                }
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("loginid", phone);
                // The password sent is the configured prefix directly followed by the typed code,
                // with nothing in between.
                map.put("password", AppConfig.getInstance().getPasswordPrefix() + codeEt.getText().toString());
                map.put("method", "getToken");
                // Passing this as the callback routes the result to the activity's onResponse and
                // onFailure below.
                PluginManager.getInstance().invoke(this, "sso.provider.serverOperation", map, this);
                break;
            case R.id.wssb_yzm_btn:
                String phoneYzm = loginEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneYzm)) {
                    toast(getString(R.string.mobile_no_empty));
                    return;
                }
                if (!PhoneUtils.isMobileNumber(phoneYzm)) {
                    toast(getString(R.string.mobile_error));
                    return;
                }
                // Both callbacks hide this loading indicator.
                showLoading();
                ApiCall request = SmsApi.getVerifyCode(phoneYzm);
                new SimpleRequest<JsonObject>(this, request, new RequestCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject result) {
                        hideLoading();
                        // Only a reply whose code is 0 shows its text, with no countdown. Any
                        // other code, or a missing code, starts the countdown.
                        if (result.has("code") && result.get("code").getAsInt() == 0) {
                            toast(result.get("text").getAsString());
                        } else {
                            // Checking isEnabled stops a second response from scheduling a second
                            // countdown chain while one is already running; the handler is null
                            // once the screen is destroyed.
                            if (handler != null && codeBtn.isEnabled()) {
                                // The first tick runs one interval after the response arrives.
                                handler.postDelayed(countdownTask, countdownInterval);
                                codeBtn.setEnabled(false);
                                codeBtn.setAlpha(0.5f);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int stamp, String errorMsg, JsonObject error) {
                        hideLoading();
                        MessageUtils.show(WSSBMobileLoginActivity.this, errorMsg);
                    }
                }).call();
                break;
            default:
                break;
        }
    }

    /**
     * Each tick first reposts itself and then shows the current value before decrementing it.
     * Starting from 60, the label shows 60s down to 1s over sixty ticks. On the 61st tick the zero
     * branch restores the label and re-enables the button, about 61 seconds after the response.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (countdownSeconds != 0) {
                    handler.postDelayed(this, countdownInterval);
                    codeBtn.setText(getString(R.string.reset_send) + "(" + countdownSeconds-- + "s)");
                } else {
                    countdownSeconds = 60;
                    codeBtn.setText(getString(R.string.get_verification_code));
                    codeBtn.setEnabled(true);
                    codeBtn.setAlpha(1.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks before nulling the handler stops the chain. The null handler also
        // makes the code-request response skip starting a new countdown.
        handler.removeCallbacks(countdownTask);
        countdownTask = null;
        handler = null;
    }

    @Override
    public void onResponse(Object result) {
        // The result content is not inspected. Both login flags are set to "1", and the login id
        // stored is the untrimmed phone text, while the request sent the trimmed value.
        ConfigUtils.setConfigValue("key_isLogin", "1");
        ConfigUtils.setConfigValue("ejs_key_isLogin", "1");
        ConfigUtils.setConfigValue("ejs_WSSB_LoginId", loginEt.getText().toString());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(int stamp, @Nullable String errorMsg, @Nullable JsonObject error) {
        // A failed login hides the loading indicator and shows the error message, leaving the
        // screen open.
        hideLoading();
        MessageUtils.show(WSSBMobileLoginActivity.this, errorMsg);
    }
}
