/*
 * Shows the app name followed by the installed version name. The page is built on FrmBaseActivity
 * and opened through the static go helper.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.core.util.common.VersionUtils;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import butterknife.BindView;

/**
 * 关于我们：应用名和版本
 */
public class AboutActivity extends FrmBaseActivity {

    @BindView(R.id.about_text)
    TextView aboutText;

    public static void go(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the text is set, because setLayout inflates the layout and binds
        // aboutText through ButterKnife.
        setLayout(R.layout.activity_about);
        setTitle(getString(R.string.about_title));
        aboutText.setText(getString(R.string.app_name) + " V" + VersionUtils.getVersionName(this));
    }
}
