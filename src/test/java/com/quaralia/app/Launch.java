/*
 * Runs an activity inside Robolectric and writes its visible view tree to standard output. System
 * properties choose the activity and its string extras. The main looper is drained after setup so
 * posted work such as fragment commits has run, and then print walks the decor view.
 */
package com.quaralia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches the manifest's launcher activity, or -Dactivity=CLASS with
 * -Dextra.NAME=VALUE extras, by intent under Robolectric and prints the kinds and texts of the visible views.
 * mvn -B test -Dtest=Launch [-Dactivity=...] [-Dextra.url=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        Intent intent = name == null ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // The six-character extra. prefix is stripped, so -Dextra.url=X becomes the extra
                // url with value X.
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        // The class comes from the intent's component, which covers both the launch intent and a
        // named class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is tested before ViewGroup because it is itself a ViewGroup. Its URL is printed
        // and its children are not walked.
        if (view instanceof WebView) {
            System.out.println("WebView " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            // This branch also catches TextView subclasses such as EditText and Button. The hint
            // is printed only when one is set.
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        } else {
            System.out.println(view.getClass().getSimpleName());
        }
    }
}
