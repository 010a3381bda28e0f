/*
 * Tests MainActivity's pages under Robolectric. It covers the navigation-bar layout on each tab,
 * text and voice search that open EJSPageActivity with a search URL, and the plugin registry's
 * answer to an unknown name. Setup runs the activity through to resumed and drains the main
 * looper, so the home fragment has been committed before each test.
 */
package com.quaralia.app.project.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaralia.app.MainActivity;
import com.quaralia.app.R;
import com.quaralia.core.config.ConfigUtils;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSPageActivity;
import com.quaralia.plugin.manager.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View navBar() {
        // The current page is whichever HomeFragment main_content holds, so after a tab switch
        // this returns the newly shown one.
        HomeFragment page = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return page.getPageControl().getNavBar().getRootView();
    }

    private EditText searchField() {
        return (EditText) activity.findViewById(R.id.wssb_main_search_et);
    }

    private String openedPage() {
        // Takes the next recorded started activity, checks that it is EJSPageActivity, and returns
        // the page address from its bean extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EJSPageActivity.class.getName(), next.getComponent().getClassName());
        return ((EJSBean) next.getSerializableExtra("bean")).pageUrl;
    }

    @Test
    public void homeTabHasSearchBarAndPersonalCenterKeepsNavBar() {
        // On the home tab the bar hides back and title and carries the search field inside
        // rl_title.
        assertEquals(View.GONE, navBar().findViewById(R.id.nav_back).getVisibility());
        assertEquals(View.GONE, navBar().findViewById(R.id.nav_title).getVisibility());
        assertNotNull(navBar().findViewById(R.id.rl_title).findViewById(R.id.wssb_main_search_et));

        activity.findViewById(R.id.tab_my).performClick();
        // Idling lets the replace transaction started by the tab click commit before the bar is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, navBar().findViewById(R.id.nav_back).getVisibility());
        assertEquals(View.VISIBLE, navBar().findViewById(R.id.nav_title).getVisibility());
        assertNull(navBar().findViewById(R.id.wssb_main_search_et));
    }

    @Test
    public void searchOpensJoinedPageAndEmptySearchToasts() {
        // Searching with an empty field only shows a toast and opens nothing.
        searchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The configured search page decides which page the search opens. The expected address
        // carries the search text percent-encoded in searchContent.
        ConfigUtils.setConfigValue("ejs_home_seach_url", "search.html");
        searchField().setText(" 社保 ");
        searchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://localhost:8080/h5/search.html?searchContent=%E7%A4%BE%E4%BF%9D", openedPage());

        // Pausing and resuming the activity must leave the search field empty.
        controller.pause().resume();
        assertEquals("", searchField().getText().toString());
    }

    @Test
    public void voiceSearchFillsFieldAndFailureToasts() {
        activity.findViewById(R.id.yy_iv).performClick();
        Bundle results = new Bundle();
        // The recognizer reports two candidates. The first one fills the field and is searched on
        // the search_result page.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("公积金", "公鸡")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("公积金", searchField().getText().toString());
        assertEquals("http://localhost:8080/h5/home/search_result.html?searchContent=%E5%85%AC%E7%A7%AF%E9%87%91", openedPage());

        activity.findViewById(R.id.yy_iv).performClick();
        // A recognizer error appears as a toast that carries its error code.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("语音识别失败: " + SpeechRecognizer.ERROR_NO_MATCH, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPluginAnswersFailure() {
        final String[] failure = new String[1];
        // invoke answers an unknown name synchronously, so failure[0] is already set when the
        // assert runs.
        PluginManager.getInstance().invoke(activity, "no.such.plugin", new HashMap<String, String>(), new RequestCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject result) {
            }

            @Override
            public void onFailure(int stamp, String errorMsg, JsonObject error) {
                failure[0] = errorMsg;
            }
        });
        assertEquals("插件不存在: no.such.plugin", failure[0]);
    }
}
