/*
 * Hosts a web payment page in a WebView and connects it to native payment calls. The page comes
 * from the Intent's "url" extra. When its script navigates to a bridge URL,
 * shouldOverrideUrlLoading copies the pay data, pay type and session token into fields and stores
 * the token in PayManager. dispatchPay then starts one of four payment flows, each given the
 * shared resultListener, which closes the activity, shows a MessageDialog or runs the page's
 * payResult() script. Other bridge URLs send an errorMessages lookup to the static PayCallback and
 * close the activity.
 */
package android.ccb.llbt.ccbgovpaylibrary;

import android.app.AlertDialog;
import android.ccb.llbt.ccbgovpaylibrary.common.MessageDialog;
import android.ccb.llbt.ccbgovpaylibrary.common.PayCallback;
import android.ccb.llbt.ccbgovpaylibrary.common.PayManager;
import android.ccb.llbt.ccbgovpaylibrary.common.PayResult;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ccb.ccbnetpay.b.a_2;
import com.ccb.ccbnetpay.c.e;
import com.ccb.ccbnetpay.c.f;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网页版本支付方式集成在本页面
 */
public class SDKWebViewActivity extends AppCompatActivity {

    private WebView webView;
    // 加载页面时的进度条
    private ProgressBar progressBar;

    /**
     * Read from the Intent in onCreate and loaded once by initWebView, so it must be set before
     * initWebView runs.
     */
    String url = "";
    /**
     * Shared by all four payment flows, so every flow reports through the same branching on
     * payType.
     */
    private a_2 resultListener;

    /**
     * Filled in shouldOverrideUrlLoading from the bridge URL and read by whichever pay method
     * dispatchPay picks.
     */
    private String payData;
    /**
     * Selects the flow in dispatchPay and, later, how resultListener reacts, so it must stay
     * unchanged while a payment is running.
     */
    private String payType;
    private String sessionToken;

    /**
     * Holds the most recent error dialog so its confirm listener can dismiss that same instance.
     */
    private MessageDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdkweb_view);

        // 注册当前Activity
        com.ccb.ccbnetpay.d.a_2.e().a(this);

        // Views are looked up after setContentView, because findViewById returns nothing before
        // the layout is inflated.
        webView = (WebView) findViewById(R.id.my_Webview1);
        url = getIntent().getStringExtra("url");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // 新建支付监听类对象
        resultListener = new a_2() {
            // Map result: an empty map is ignored. For pay type "01", an empty ERRMSG closes the
            // activity and any other ERRMSG is shown in a dialog. All other pay types hand the
            // result back to the page.
            @Override
            public void a(Map<String, String> map) {
                Log.i("info", "" + map);
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Log.i("", "key --" + entry.getKey() + "  value --" + entry.getValue());
                }
                if (map.size() != 0) {
                    if ("01".equals(payType)) {
                        if (map.get("ERRMSG").toString().isEmpty()) {
                            SDKWebViewActivity.this.finish();
                        } else {
                            PayResult payResult = new PayResult();
                            payResult.setMessage(map.get("ERRMSG").toString());
                            payResult.setCode("");
                            showErrorDialog(SDKWebViewActivity.this, "", payResult);
                        }
                    } else {
                        Log.i("", "");
                        notifyPayResult("");
                    }
                }
            }

            @Override
            public void a(String s) {
                Log.i("", "" + s);
                // "".endsWith(s) is true only for an empty s, so the page is notified only when s
                // has content.
                if (!"".endsWith(s)) {
                    notifyPayResult("");
                }
            }
        };
        // Runs after resultListener is built, so a payment that the page triggers always has a
        // listener to attach.
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView可执行JS脚本
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置WebView缓存模式
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The chrome client turns page alerts into native dialogs and drives the progress bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SDKWebViewActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again with that percentage,
                // so a new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //Load url
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("")) {
                    if (uri.getAuthority().equals("")) {
                        System.out.println("js调用了Android的方法");
                        String s = url.substring(url.indexOf("&") + 1, url.lastIndexOf("&"));
                        payData = s.toString().substring(s.toString().indexOf('?') + 1, s.toString().lastIndexOf('"'));
                        payType = uri.getQueryParameter("selectpay");

                        sessionToken = uri.getQueryParameter("");
                        PayManager.getInstance().setToken(sessionToken);

                        //调用支付方法,判断调用哪个支付方式
                        dispatchPay();
                    }
                    return true;
                } else if (uri.getScheme().equals("")) {
                    // The error code is mapped through errorMessages, and a code that is not in
                    // the map yields null. payCallback must already be set through setPayCallback,
                    // because onResult is called on it without a check.
                    String errorCode = uri.getQueryParameter("");
                    String errorMessage = errorMessages.get(errorCode);
                    payCallback.onResult(errorMessages.get(errorCode));
                    finish();
                    return true;
                } else if (uri.getScheme().equals("")) {
                    String errorCode = uri.getQueryParameter("");
                    String errorMessage = errorMessages.get(errorCode);
                    payCallback.onResult(errorMessages.get(errorCode));
                    finish();
                }
                // URLs that match no branch fall back to the default WebView handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page load, including in-page navigations, so
                // sdkInterface('new') may reach the page more than once.
                super.onPageFinished(view, url);
                callJsInterface("new");
            }
        });
    }

    //调用支付方法,判断调用哪个支付方式
    private void dispatchPay() {
        // A payType outside "01" to "04" starts no payment, and the bridge URL is still consumed.
        if ("03".equals(payType)) {
            payAppOrH5();
        } else if ("04".equals(payType)) {
            payDirect();
        } else if ("02".equals(payType)) {
            payByType02();
        } else if ("01".equals(payType)) {
            payByType01();
        }
    }
    /**
     * APP或H5支付方式
     */
    public void payAppOrH5() {
        // 新建支付对象, 通过对象设置该开发者相关信息
        com.ccb.ccbnetpay.c.c.a_2 app_or_h5_pay = new com.ccb.ccbnetpay.c.c.a_2();
        // 指定支付的上下文
        app_or_h5_pay.a(this);
        // 设置支付结果回调监听类
        app_or_h5_pay.a(resultListener);
        // 设置支付数据
        app_or_h5_pay.a(payData);
        // 设置支付方式参数类型
        app_or_h5_pay.a(f.a_2.APP_OR_H5_PAY);
        // 支付启动
        app_or_h5_pay.a().a();
    }

    /**
     * Same sequence as payAppOrH5, but with no call that sets the pay-type parameter.
     */
    public void payDirect() {
        // 新建支付对象, 通过对象设置该开发者相关信息
        com.ccb.ccbnetpay.c.d.a_2 app_or_h5_pay = new com.ccb.ccbnetpay.c.d.a_2();
        // 指定支付的上下文
        app_or_h5_pay.a(this);
        // 设置支付结果回调监听类
        app_or_h5_pay.a(resultListener);
        // 设置支付数据
        app_or_h5_pay.a(payData);
        // 支付启动
        app_or_h5_pay.a().a();
    }

    public void payByType02() {
        // 新建支付对象, 通过对象设置该开发者相关信息
        com.ccb.ccbnetpay.c.b_2.a_2 pay02 = new com.ccb.ccbnetpay.c.b_2.a_2();

        // 指定支付的上下文
        pay02.a(this);

        // 设置支付结果回调监听类
        pay02.a(resultListener);

        // 设置支付数据
        pay02.a(payData);

        // 支付启动
        pay02.a().a();
    }

    public void payByType01() {
        // 新建支付对象, 通过对象设置该开发者相关信息
        e.a_2 pay01 = new e.a_2();

        // 指定支付的上下文
        pay01.a(this);

        // 设置支付结果回调监听类
        pay01.a(resultListener);

        // 设置支付数据
        pay01.a(payData);

        // 支付启动
        pay01.a().a();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 通知网页支付结果
     */
    public void notifyPayResult(String value) {
        // API 18 and below have no evaluateJavascript, so the script runs as a javascript: URL
        // posted to the WebView's thread. API 19 and up evaluate it directly. The passed value is
        // not sent to the page.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:payResult()");
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:payResult()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    onResultValue(value);
                }

                public void onResultValue(String value) {
                }
            });
        }
    }

    /**
     * 调用网页的sdkInterface方法
     */
    public void callJsInterface(String cmd) {
        // cmd is placed inside single quotes unescaped, so a cmd containing a quote changes the
        // script.
        final String script = "javascript:sdkInterface('" + cmd + "')";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The script's return value goes to an empty handler, so whatever the page returns is
            // dropped.
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    onResultValue(value);
                }

                public void onResultValue(String value) {
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. The activity's default back handling
        // only runs once there is no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the message text and code come from payResult. The OK button just dismisses the dialog
     * and leaves the activity open.
     */
    public void showErrorDialog(Context context, String title, PayResult payResult) {
        dialog = new MessageDialog(context);
        dialog.setDialogTitle(title);
        dialog.setErrorInfo(payResult.getCode(), payResult.getMessage());
        dialog.setOkButton("", new MessageDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A static code-to-message table built by an instance initializer in an anonymous HashMap
     * subclass. The serialVersionUID is there because HashMap is Serializable.
     */
    public static Map<String, String> errorMessages = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        {
            put("1", "");
            put("2", "");
            put("3", "");
            put("4", "");
            put("5", "");
            put("6", "");
            put("9", "");
            put("", "");
            put("", "");
        }
    };

    private static PayCallback payCallback;

    /**
     * Static, so the callback outlives any one activity instance and must be set before an error
     * URL arrives.
     */
    public static void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

}
