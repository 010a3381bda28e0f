/*
 * Collects feedback text and passes it to whichever app the user picks from the system share
 * chooser. This screen sends nothing itself.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 意见反馈：把填写的内容交给系统的分享发送
 */
public class FeedbackActivity extends FrmBaseActivity {

    @BindView(R.id.feedback_et)
    EditText feedbackEt;

    public static void go(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_feedback);
        setTitle(getString(R.string.feedback_title));
    }

    @OnClick(R.id.feedback_send)
    public void onSendClicked() {
        // Surrounding whitespace is trimmed, so input made only of spaces counts as empty and just
        // shows the toast.
        String text = feedbackEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast(getString(R.string.feedback_empty));
            return;
        }
        // A chooser is shown every time, instead of a default target, and it is titled with the
        // same string as the page.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, getString(R.string.feedback_title)));
    }
}
