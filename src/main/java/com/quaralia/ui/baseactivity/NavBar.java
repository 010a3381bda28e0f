/*
 * Controls the navigation bar view passed in. The back button finishes the given activity, and the
 * other methods change or hide the title and back button, looking them up in that bar on each
 * call.
 */
package com.quaralia.ui.baseactivity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quaralia.app.R;

/**
 * 页面顶部的导航栏：返回按钮、标题和放自定义控件的 rl_title
 */
public class NavBar {

    private final View rootView;

    public NavBar(final Activity activity, View rootView) {
        this.rootView = rootView;
        rootView.findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        ((TextView) rootView.findViewById(R.id.nav_title)).setText(title);
    }

    /**
     * Hiding uses GONE, and no method here shows the views again.
     */
    public void hideBackButton() {
        rootView.findViewById(R.id.nav_back).setVisibility(View.GONE);
    }

    public void hideTitle() {
        rootView.findViewById(R.id.nav_title).setVisibility(View.GONE);
    }

    public View getRootView() {
        return rootView;
    }
}
