/*
 * Lets the user pick a file under external storage and hands its path back to the caller as an
 * activity result. onCreate binds a ListView to mNames and calls showDir on the storage root.
 * showDir refills the parallel lists mFiles and mNames and refreshes the adapter, and each tap
 * either calls showDir again for a directory or finishes with the chosen path. The two lists must
 * stay index-aligned, since a tapped position indexes mFiles while the row text comes from mNames.
 */
package com.zalvarel.Job365.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.common.activity.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择文件：从外部存储根目录开始浏览，点文件夹进入，点“..”返回上一级，点文件后把路径
 * 放在 EXTRA_DATA_PATH 里返回
 */
public class FileBrowserActivity extends UI {

    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";
    /**
     * Label of the row that leads upward; it is paired with getParentFile in mFiles, so tapping it
     * is an ordinary directory tap.
     */
    private static final String PARENT = "..";

    private File mRootDir;
    private File mCurrentDir;
    private final List<File> mFiles = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTextViewPath;

    /**
     * The caller gets the result in its onActivityResult under reqCode, with the path in
     * EXTRA_DATA_PATH.
     */
    public static void startActivityForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, FileBrowserActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.nim_file_browser_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文件");
        mTextViewPath = findViewById(R.id.text_view_path);
        ListView listView = findViewById(R.id.list_view_file);
        // The adapter holds mNames itself, so showDir changes that list in place and then notifies
        // instead of building a new adapter.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DATA_PATH, file.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Kept so showDir can tell when it is at the top and leave out the .. row, which stops
        // browsing from going above this directory.
        mRootDir = Environment.getExternalStorageDirectory();
        showDir(mRootDir);
    }

    /**
     * 列出目录：不在根目录时第一项是“..”，然后是文件夹、文件，各按名称排序；读不了的目录为空
     */
    private void showDir(File dir) {
        mCurrentDir = dir;
        mFiles.clear();
        mNames.clear();
        if (!dir.equals(mRootDir)) {
            mFiles.add(dir.getParentFile());
            mNames.add(PARENT);
        }
        // listFiles gives null when the directory cannot be read, leaving only the .. row, or
        // nothing at the root.
        File[] children = dir.listFiles();
        if (children != null) {
            List<File> list = new ArrayList<>(Arrays.asList(children));
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Directories come first, then names compare ignoring case; with the slash
                    // added below, children Docs, b.txt, A.txt become the rows Docs/, A.txt,
                    // b.txt.
                    if (f1.isDirectory() != f2.isDirectory()) {
                        return f1.isDirectory() ? -1 : 1;
                    }
                    return f1.getName().compareToIgnoreCase(f2.getName());
                }
            });
            for (File file : list) {
                mFiles.add(file);
                mNames.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        mTextViewPath.setText(mCurrentDir.getPath());
        mAdapter.notifyDataSetChanged();
    }
}
