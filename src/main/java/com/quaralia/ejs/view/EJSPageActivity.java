/*
 * Opens a new screen holding one EJSFragment. It passes along the intent extras, so the fragment
 * finds the bean that go stored.
 */
package com.quaralia.ejs.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quaralia.ejs.bean.EJSBean;

/**
 * 打开一个新的H5页面
 */
public class EJSPageActivity extends AppCompatActivity {

    public static void go(Context context, EJSBean bean) {
        context.startActivity(new Intent(context, EJSPageActivity.class).putExtra("bean", bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            EJSFragment fragment = new EJSFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
