/*
 * Lists the names of entries directly inside the app's private files directory, one per row, in
 * the shared navigation-bar page layout.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import butterknife.BindView;

/**
 * 我的文件：应用文件目录下的文件名
 */
public class FileManageActivity extends FrmBaseActivity {

    @BindView(R.id.file_list)
    ListView fileList;

    public static void go(Context context) {
        context.startActivity(new Intent(context, FileManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_file_manage);
        setTitle(getString(R.string.set_myfile));
        // Names are read once at creation and nested contents are not listed, so later changes
        // appear only when the screen is opened again.
        fileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getFilesDir().list()));
    }
}
