/*
 * A share panel for a poster image. Each button click first passes a storage-permission check,
 * then setOnClick renders the view given to setShareView into a bitmap. It then shares it to
 * WeChat friends or Moments, shares it to QQ from a saved file, or saves it to the gallery.
 * setBaseActivity supplies the activity used for the permission request and the QQ share. Both it
 * and the share view are read only when a button is tapped. Paths saved for QQ sharing are kept so
 * that destroy can delete those files.
 */
package com.zalvarel.Job365.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.share.MyShare;
import com.zalvarel.Job365.share.MyShareQQ;
import com.zalvarel.Job365.share.picture.PlatformUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FileUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.sdk.interfaces.RequestPermissionsListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class SharePosterView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Created once per view in initView and reused for every QQ share.
     */
    private Tencent mTencent;

    private View mShareView;
    private BaseActivity mBaseActivity;

    /**
     * Matched in the permission callback so that results for other request codes are ignored.
     */
    private final int GET_PERMISSION_REQUEST = 100;
    /**
     * Holds the gallery paths written for QQ shares; destroy deletes each one.
     */
    private List<String> mListImagePath = new ArrayList<>();
    
    public SharePosterView(Context context) {
        super(context);
        initView(context);
    }

    public SharePosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_share_poster, this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        setFindView();
    }

    private void setFindView() {
        findViewById(R.id.wx).setOnClickListener(this);
        findViewById(R.id.wxpyq).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // QQ空间分享未实现，隐藏
        findViewById(R.id.qqkj).setVisibility(GONE);
        // The save button is made visible in code, whatever the layout declares.
        findViewById(R.id.save).setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        TextView textViewTitle = findViewById(R.id.text_view_title);
        textViewTitle.setText(title);
    }

    public void hideCircleOfFriends() {
        findViewById(R.id.wxpyq).setVisibility(GONE);
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    public void setShareView(View shareView) {
        mShareView = shareView;
    }

    private void toMyShare(Context context, Bitmap bitmap, boolean isFriends, String title, String content, String url) {
        try {
            MyShare myShare = new MyShare(context);
            myShare.shareToWeiXin(null, bitmap, isFriends, title, content, url);
        } catch (Exception e) {
            ToastUtil.show(context, "先安装微信才能进行分享");
        }
    }

    @Override
    public void onClick(View view) {


        // Every button, including save, goes through the permission check before its action runs
        // in setOnClick.
        this.checkPermissions(view);

    }

    private void setOnClick(View view) {
        // The poster is rendered again from mShareView on each tap, so it reflects that view's
        // current content. A null bitmap stops with a toast before any share.
        Bitmap bitmap = AppUtil.viewToBitmap(mShareView);
        if (bitmap == null) {
            ToastUtil.show(mContext, "海报生成失败！");
            return;
        }
        switch (view.getId()) {
            case R.id.wx:// 微信好友

                // true selects friends here and false selects Moments below, through MyShare's
                // isWX flag.
                if (PlatformUtil.isInstallApp(mContext, "com.tencent.mm")) {
                    sharePictureToWeiXin(mContext, bitmap, true);
                } else {
                    Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.wxpyq:// 微信朋友圈
                if (PlatformUtil.isInstallApp(mContext, "com.tencent.mm")) {
                    sharePictureToWeiXin(mContext, bitmap, false);
                } else {
                    Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.qq:// QQ好友

                // 先保存为图片文件，再按路径分享
                if (PlatformUtil.isInstallApp(mContext, "com.tencent.mobileqq")) {
                    String path = FileUtil.saveToGallery(mContext, bitmap, false);
                    // This file is saved with flag false, while the save button passes true. The
                    // path is tracked so that destroy removes it.
                    mListImagePath.add(path);
                    MyShareQQ myShareQQ = new MyShareQQ();
                    myShareQQ.sharePictureToQQ(mBaseActivity, mTencent, path);
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.save:
                // Files from the save button are not added to mListImagePath, so destroy leaves
                // them in place.
                String path = FileUtil.saveToGallery(mContext, bitmap, true);
                // An empty or null path shows no message.
                if (!TextUtils.isEmpty(path)) {
                    ToastUtil.show(mContext, "图片已保存到相册");
                }
                break;
        }
    }

    /**
     * Any exception from MyShare is reported to the user as WeChat not being installed.
     */
    private void sharePictureToWeiXin(Context context, Bitmap bitmap, boolean isWX) {
        try {
            MyShare myShare = new MyShare(context);
            myShare.sharePictureToWeiXin(bitmap, isWX);
        } catch (Exception e) {
            ToastUtil.show(context, "先安装微信才能进行分享");
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions(final View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWriteStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
            if (checkWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                //表示已经授权
                setOnClick(view);
            } else {
                //申请权限
                mBaseActivity.setRequestPermissionsListener(new RequestPermissionsListener() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        // The clicked view is captured so that the same action resumes once the
                        // grant arrives. Only results carrying this view's request code are
                        // handled.
                        if (requestCode == GET_PERMISSION_REQUEST) {
                            // An empty result array leaves the action undone and shows no message.
                            if (grantResults.length >= 1) {
                                boolean writeExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                                if (writeExternalStorage) {
                                    setOnClick(view);
                                } else {
                                    ToastUtil.show(mContext, "没有存储权限");
                                }
                            }
                        }
                    }
                });
                // The outcome comes back through the listener set on mBaseActivity just above,
                // keyed by GET_PERMISSION_REQUEST.
                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, GET_PERMISSION_REQUEST);
            }
        } else {
            //表示未运行在6.0及以上系统，直接处理...
            setOnClick(view);
        }
    }

    /**
     * Deletes the files saved for QQ sharing. The list is not cleared, so a second call tries the
     * same paths again.
     */
    public void destroy() {
        for (String path : mListImagePath) {
            AppUtil.deleteFile(path);
        }
    }
}
