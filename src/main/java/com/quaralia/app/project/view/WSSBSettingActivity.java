/*
 * Settings screen built at runtime from a list of card groups. Each group is a list of maps
 * holding ITEM_TEXT and optionally ITEM_TIP or ITEM_TAG. addCard turns a group into a vertical
 * card with dividers and backgrounds chosen by row position. It tags each row button with its tag
 * or text, and onClick dispatches by comparing that tag with the stored title strings. The
 * clear-cache row shows the current cache sizes in a confirmation dialog, and on confirm clears
 * the image loader caches, CacheUtils storage, the app cache directory and two webview databases.
 */
package com.quaralia.app.project.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.view.AboutActivity;
import com.quaralia.app.view.FeedbackActivity;
import com.quaralia.app.view.FileManageActivity;
import com.quaralia.core.util.common.CacheUtils;
import com.quaralia.core.util.common.VersionUtils;
import com.quaralia.core.util.file.FileUtils;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.dialog.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面
 *
 */
public class WSSBSettingActivity extends FrmBaseActivity implements View.OnClickListener {


    /**
     * 下方清除缓存的title
     */
    private String clearCacheTitle;

    /**
     * 我的文件item
     */
    private String myFileTitle;

    /**
     * 关于我们item
     */
    private String aboutTitle;


    /**
     * 意见反馈
     */
    private String feedbackTitle;

    /**
     * Outer list holds the cards in display order; each inner list holds that card's rows, one map
     * per row.
     */
    private List<List<Map<String, String>>> cardGroups;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbsetting);
        setTitle(getResources().getString(R.string.set_title));
        // Runs after setLayout, because addCard appends to llContainer, which comes from that
        // layout.
        initData();
    }

    private void initData() {
        // 数据初始化
        clearCacheTitle = pageControl.getContext().getString(R.string.set_clear_cache);
        myFileTitle = pageControl.getContext().getString(R.string.set_myfile);
        aboutTitle = pageControl.getContext().getString(R.string.about_title);
        feedbackTitle = pageControl.getContext().getString(R.string.feedback_title);

        cardGroups = new ArrayList<>();
        //群组1 我的文件。清除缓存
        List<String> oneGroups = new ArrayList<>();
        oneGroups.add(myFileTitle);
        oneGroups.add(clearCacheTitle);
        // Rows from buildItems carry only ITEM_TEXT, so their tag falls back to the title, which
        // onClick matches.
        cardGroups.add(buildItems(oneGroups));

        //群组2 关于我们和意见反馈
        List<Map<String, String>> twoGroups = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The About row shows "V" followed by the app's version name as its tip text.
        map.put("ITEM_TIP", "V" + VersionUtils.getVersionName(pageControl.getContext()));
        map.put("ITEM_TEXT", aboutTitle);
        twoGroups.add(map);

        Map<String, String> mapFeedback = new HashMap<>();
        mapFeedback.put("ITEM_TEXT", feedbackTitle);
        twoGroups.add(mapFeedback);

        cardGroups.add(twoGroups);

        // Cards are appended in list order; addCard skips empty groups.
        for (List<Map<String, String>> group : cardGroups) {
            addCard(group);
        }

    }

    /**
     * 添加一个卡片
     */
    public void addCard(List<Map<String, String>> content) {
        // A null or empty group adds no card at all.
        if (content == null || content.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(pageControl.getContext());
        LinearLayout ll_card = new LinearLayout(pageControl.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the side margins are 5 px rather than density-scaled.
        layoutParams.setMargins(5, 0, 5, 0);
        ll_card.setOrientation(LinearLayout.VERTICAL);
        ll_card.setLayoutParams(layoutParams);
        ll_card.setBackgroundResource(R.drawable.img_card_bg);

        for (int i = 0; i < content.size(); i++) {
            Map<String, String> item = content.get(i);
            View contentItemView = inflater.inflate(R.layout.wpl_card_item_adapter, null);
            // A divider goes before every row except the first, so a card with n rows gets n-1
            // dividers.
            if (i != 0) {
                // 添加分割线
                ll_card.addView(createDivider());
            }
            ((TextView) contentItemView.findViewById(R.id.tv_text)).setText(item.get("ITEM_TEXT"));
            // 是否有提示文字
            if (!TextUtils.isEmpty(item.get("ITEM_TIP"))) {
                ((TextView) contentItemView.findViewById(R.id.tv_tips)).setText(item.get("ITEM_TIP"));
            }

            View button = contentItemView.findViewById(R.id.rl_btn);
            // Without ITEM_TAG the visible text becomes the tag, so onClick only reacts to rows
            // whose tag equals one of the four title fields.
            if (!TextUtils.isEmpty(item.get("ITEM_TAG"))) {
                button.setTag(item.get("ITEM_TAG"));
            } else {
                button.setTag(item.get("ITEM_TEXT"));
            }
            button.setOnClickListener(this);
            // A single row gets the full-card background. Otherwise index 0 gets the top
            // background and the last row the bottom one. For three rows that gives top,
            // list-item, bottom; with two rows there is no middle.
            if (content.size() == 1) {
                contentItemView.findViewById(R.id.rl_btn).setBackgroundResource(R.drawable.frm_click_card_bg);
            } else {
                if (i == 0) {
                    contentItemView.findViewById(R.id.rl_btn).setBackgroundResource(R.drawable.frm_click_cardtop_bg);
                } else if (i > 0 && i < content.size() - 1) {
                    contentItemView.findViewById(R.id.rl_btn).setBackgroundResource(R.drawable.frm_click_listitem_bg);
                } else {
                    contentItemView.findViewById(R.id.rl_btn).setBackgroundResource(R.drawable.frm_click_cardbottom_bg);
                }
            }
            ll_card.addView(contentItemView);
        }
        llContainer.addView(ll_card);
    }


    /**
     * Produces one map per title, containing only ITEM_TEXT, in the same order as the input.
     */
    private List<Map<String, String>> buildItems(List<String> titles) {
        List<Map<String, String>> items = new ArrayList<>();
        for (String str : titles ) {
            Map<String, String> map = new HashMap<>();
            map.put("ITEM_TEXT", str);
            items.add(map);
        }
        return items;
    }


    /**
     * 创建分割线视图
     */
    private View createDivider() {
        LinearLayout ll_divider = new LinearLayout(pageControl.getContext());
        // The divider is 1 px tall and inset 5 px from the left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(5, 0, 0, 0);
        ll_divider.setLayoutParams(layoutParams);
        ll_divider.setBackgroundResource(R.color.line);
        return ll_divider;
    }

    @Override
    public void onClick(View v) {
        // Every tag set in addCard is a String. A tag that matches no title does nothing.
        String action = (String) v.getTag();
        if (TextUtils.equals(action, myFileTitle)) {
            FileManageActivity.go(pageControl.getContext());
        } else if (TextUtils.equals(action, feedbackTitle)) {
            FeedbackActivity.go(pageControl.getContext());
        } else if (TextUtils.equals(action, clearCacheTitle)) {
            // Both sizes are measured when the row is tapped and fill the prompt's two format
            // arguments: image disk cache first, then the CacheUtils size.
            final String size = FileUtils.formatSize(FileUtils.getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory()));
            final String cacheSize = CacheUtils.getCacheSize();

            DialogUtils.showConfirmDialog(pageControl.getContext(), pageControl.getContext().getString(R.string.set_clear_cache_confirm),
                    String.format(pageControl.getContext().getString(R.string.set_clear_cache_prompt), size, cacheSize),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 清除图片缓存
                            ImageLoader.getInstance().clearMemoryCache();
                            // The clearing below runs only when the user confirms the dialog.
                            ImageLoader.getInstance().clearDiskCache();
                            // 清除文件缓存
                            CacheUtils.clearCache();
                            // 清除webview缓存
                            FileUtils.deleteFolder(pageControl.getContext().getCacheDir());
                            // The two webview databases are deleted by name after the cache
                            // directory itself has been removed.
                            pageControl.getContext().deleteDatabase("webview.db");
                            pageControl.getContext().deleteDatabase("webviewCache.db");
                            // The success toast is shown without checking the result of any of the
                            // clearing steps above.
                            pageControl.toast(pageControl.getContext().getString(R.string.set_clear_cache_success));
                        }
                    }, null);
        } else if (TextUtils.equals(action, aboutTitle)) {
            AboutActivity.go(pageControl.getContext());
        }
    }
}
