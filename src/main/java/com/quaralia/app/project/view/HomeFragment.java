/*
 * Adapts the navigation bar of a web-page fragment according to its page URL. Pages other than the
 * personal-center page lose the back button and title. The home page also gets a search bar added
 * to the title row. Text from the keyboard search key, or from the speech plugin, is sent to the
 * openNewPage plugin as a URL built from config values. initSearchBar has to run before
 * bindSearchActions, because bindSearchActions uses the two view fields that initSearchBar
 * assigns.
 */
package com.quaralia.app.project.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.core.config.ConfigUtils;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSFragment;
import com.quaralia.plugin.manager.PluginManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义首页fragment
 *
 */

public class HomeFragment extends EJSFragment {

    /**
     * Both views are assigned only on the home page; on every other page they stay null.
     */
    private EditText searchEt;
    private ImageView voiceBtn;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The personal-center page keeps its navigation bar exactly as the base class set it up.
        if (!getEJSBean().pageUrl.contains("personcenter/my_index.html")) {
            getPageControl().getNavBar().hideBackButton();
            getPageControl().getNavBar().hideTitle();
            if (getEJSBean().pageUrl.contains("home/home_index_new.html")) {
                initSearchBar();
                bindSearchActions();
            }
        }

    }

    public static HomeFragment newInstance(EJSBean ejsBean) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // Only the personal-center page gets a pageStyle argument, set to -1; on every other page
        // the key is absent.
        if (ejsBean.pageUrl.contains("personcenter/my_index.html")) {
            bundle.putInt("pageStyle", -1);
        }
        bundle.putSerializable("bean", ejsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绑定软键盘搜索
     */
    private void bindSearchActions() {

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or a hardware search key starts a search; returning
                // false leaves any other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                // The recognition call is sent with an empty parameter map.
                PluginManager.getInstance().invoke(pageControl.getContext(), "speech.provider.recognize", map, new RequestCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        // A response without voiceString is ignored. Otherwise the trimmed result
                        // replaces whatever was typed and the search runs at once.
                        if(jsonObject.has("voiceString")){
                            searchEt.setText(jsonObject.get("voiceString").getAsString().trim());
                            doSearch();
                        }

                    }

                    @Override
                    public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {
                        toast(s);
                    }
                });
            }
        });
    }

    private void doSearch() {
        // The check uses the untrimmed text, so input made only of spaces passes it and is then
        // searched as an empty searchContent.
        if (searchEt.getText().toString().isEmpty()) {
            toast("搜索内容为空");
            return;
        }

        final Map<String, String> map = new HashMap<>();
        // The target is two config values joined together, with the search text added, URL-encoded,
        // as the searchContent query parameter.
        map.put("pageurl", ConfigUtils.getConfigValue("ejs_h5-enter-url") + ConfigUtils.getConfigValue("ejs_home_seach_url") + "?searchContent=" + Uri.encode(searchEt.getText().toString().trim()));
        // Nothing happens here on success; only a failure produces feedback, as a toast of the
        // error message.
        PluginManager.getInstance().invoke(pageControl.getContext(), "ejs.provider.openNewPage", map, new RequestCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {

            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {
                toast(s);
            }
        });
    }

    /**
     * 添加搜索框
     */
    private void initSearchBar() {
        // The bar is inflated without a parent, so the root layout parameters from the XML are not
        // applied before it is appended to the title row.
        View searchBar = LayoutInflater.from(getContext()).inflate(R.layout.nbsearch_layout, null);
        searchEt = searchBar.findViewById(R.id.wssb_main_search_et);
        voiceBtn = searchBar.findViewById(R.id.yy_iv);
        LinearLayout ly = getPageControl().getNavBar().getRootView().findViewById(R.id.rl_title);
        ly.addView(searchBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchEt is non-null only on the home page, so this URL check guards the reset, which
        // empties the box each time the page comes back to the foreground.
        if (getEJSBean().pageUrl.contains("home/home_index_new.html")) {
            searchEt.setText("");
        }
    }
}
