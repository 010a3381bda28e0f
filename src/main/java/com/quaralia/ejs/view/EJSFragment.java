/*
 * Shows an H5 page in a WebView placed in the content area of the frm_page layout, under a
 * navigation bar managed by PageControl. The page address comes from the serialized bean argument,
 * so arguments holding it under the key bean must be set before the view is created.
 */
package com.quaralia.ejs.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaralia.app.R;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ui.baseactivity.PageControl;

/**
 * 带导航栏的H5页面，参数 bean 给出页面地址
 */
public class EJSFragment extends Fragment {

    protected PageControl pageControl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.frm_page, container, false);
        // pageControl is set only here, so getPageControl and toast need onCreateView to have run
        // first.
        pageControl = new PageControl(getActivity(), page);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getEJSBean().pageUrl);
        ((ViewGroup) page.findViewById(R.id.frm_content)).addView(webView);
        return page;
    }

    public EJSBean getEJSBean() {
        return (EJSBean) getArguments().getSerializable("bean");
    }

    public PageControl getPageControl() {
        return pageControl;
    }

    public void toast(String message) {
        pageControl.toast(message);
    }
}
