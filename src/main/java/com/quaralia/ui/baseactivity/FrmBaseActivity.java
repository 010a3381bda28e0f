/*
 * Base class for screens that use the frm_page layout. onCreate installs the layout and a
 * PageControl. Subclasses then call setLayout to fill the content area and bind their views, and
 * setTitle to fill the navigation bar.
 */
package com.quaralia.ui.baseactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.app.R;

import butterknife.ButterKnife;

/**
 * 带导航栏的页面基类
 */
public class FrmBaseActivity extends AppCompatActivity {

    protected PageControl pageControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_page);
        // Subclasses must call super.onCreate before setTitle or toast, since both of those use
        // this pageControl.
        pageControl = new PageControl(this, findViewById(android.R.id.content));
    }

    /**
     * 把页面布局放到导航栏下面，再绑定控件
     */
    public void setLayout(int layoutId) {
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.frm_content));
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        pageControl.getNavBar().setTitle(title);
    }

    public void toast(String message) {
        pageControl.toast(message);
    }

    public void showLoading() {
        // The loading view is switched by visibility only, and it is looked up on each call.
        findViewById(R.id.frm_loading).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.frm_loading).setVisibility(View.GONE);
    }
}
