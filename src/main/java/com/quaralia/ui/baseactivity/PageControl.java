/*
 * Bundles what a page shares: the activity as context, a NavBar built from the page's nav_bar
 * view, and short toasts through MessageUtils. FrmBaseActivity and EJSFragment each create one per
 * page.
 */
package com.quaralia.ui.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.ui.widget.toast.MessageUtils;

/**
 * 一个页面（frm_page布局）的上下文、导航栏和提示
 */
public class PageControl {

    private final Context context;
    private final NavBar navBar;

    public PageControl(Activity activity, View page) {
        this.context = activity;
        this.navBar = new NavBar(activity, page.findViewById(R.id.nav_bar));
    }

    public Context getContext() {
        return context;
    }

    public NavBar getNavBar() {
        return navBar;
    }

    public void toast(String message) {
        MessageUtils.show(context, message);
    }
}
