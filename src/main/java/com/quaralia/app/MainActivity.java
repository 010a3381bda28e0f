/*
 * Shows the home and personal-center H5 pages as two tabs. onCreate binds the views, builds both
 * HomeFragment pages from the configured entry URL, and then calls onTabClicked itself so the home
 * tab shows first. Later tab taps go through the same method.
 */
package com.quaralia.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quaralia.app.project.view.HomeFragment;
import com.quaralia.core.config.ConfigUtils;
import com.quaralia.ejs.bean.EJSBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 主页面：首页和个人中心两个标签
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.tab_home)
    TextView homeTab;
    @BindView(R.id.tab_my)
    TextView myTab;

    private HomeFragment homePage;
    private HomeFragment myPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Page paths are appended directly to this value, so the configured URL must end with a
        // path separator.
        String enterUrl = ConfigUtils.getConfigValue("ejs_h5-enter-url");
        homePage = HomeFragment.newInstance(new EJSBean(enterUrl + "home/home_index_new.html"));
        myPage = HomeFragment.newInstance(new EJSBean(enterUrl + "personcenter/my_index.html"));
        onTabClicked(homeTab);
    }

    @OnClick({R.id.tab_home, R.id.tab_my})
    public void onTabClicked(View tab) {
        // Each call sets the selected state on both tabs, so only the tapped one stays
        // highlighted. replace then reuses one of the two fragments built in onCreate.
        homeTab.setSelected(tab == homeTab);
        myTab.setSelected(tab == myTab);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, tab == homeTab ? homePage : myPage).commit();
    }
}
