/*
 * Robolectric tests for the settings screen, which fills ll_container with two cards of three rows
 * each. Every row is tagged with its title, so the tests find rows with findViewWithTag. The tests
 * check that rows start their screens, that clearing the cache shows the sizes and then deletes
 * the files, and that FeedbackActivity refuses empty text and sends typed text with ACTION_SEND.
 */
package com.quaralia.app.project.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.app.R;
import com.quaralia.app.view.AboutActivity;
import com.quaralia.app.view.FeedbackActivity;
import com.quaralia.app.view.FileManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WSSBSettingActivityTest {

    private WSSBSettingActivity activity;
    private LinearLayout container;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(WSSBSettingActivity.class).setup().get();
        container = (LinearLayout) activity.findViewById(R.id.ll_container);
    }

    private String openRow(String title) {
        container.findViewWithTag(title).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each call sees
        // only the screen started by this click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Creates the folder if needed and writes a file named cached holding size zero bytes,
     * replacing any earlier file of that name.
     */
    private static File write(File folder, int size) throws Exception {
        folder.mkdirs();
        File file = new File(folder, "cached");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void twoCardsWithRowsThatOpenTheirScreens() {
        assertEquals(2, container.getChildCount());
        assertEquals(3, ((LinearLayout) container.getChildAt(0)).getChildCount());
        assertEquals(3, ((LinearLayout) container.getChildAt(1)).getChildCount());
        View about = container.findViewWithTag("关于我们");
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(FileManageActivity.class.getName(), openRow("我的文件"));
        assertEquals(AboutActivity.class.getName(), openRow("关于我们"));
        assertEquals(FeedbackActivity.class.getName(), openRow("意见反馈"));
    }

    @Test
    public void clearCacheConfirmsSizesAndEmptiesCaches() throws Exception {
        // The three caches hold 5 bytes of images, 2048 bytes in the app's private filecache
        // folder and 1 byte in the cache folder.
        File image = write(ImageLoader.getInstance().getDiskCache().getDirectory(), 5);
        File file = write(activity.getDir("filecache", Context.MODE_PRIVATE), 2048);
        File cache = write(activity.getCacheDir(), 1);

        container.findViewWithTag("清除缓存").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 5 bytes show as 5B and 2048 bytes as 2.00KB (2048 / 1024 = 2, with two decimals). The
        // 1-byte cache folder is not named in the message, yet it must still be emptied.
        assertEquals("图片缓存 5B，文件缓存 2.00KB，确定清除吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation toast is checked only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists() || file.exists() || cache.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackSendsTextAndEmptyFieldToasts() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // With empty text, no activity may be started.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("很好用");
        feedback.findViewById(R.id.feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the share intent under EXTRA_INTENT, so the checks read the
        // inner intent.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("很好用", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
