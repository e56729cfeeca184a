/*
 * First step of resume creation. The user uploads a head photo and fills the basic-info form, and
 * tapping Next requires the photo before the form itself is checked. mBaseInfoEdit validates the
 * fields and calls back onBaseInfoOk, which sends the photo path and the fields through
 * InitBaseInfoNetwork. On success, the returned rid and the job id from the intent go to
 * CreateResume2Activity, started with request code 10. Photo picking is handled by a
 * PictureSelectionUpload that is created on first use, must receive onActivityResult, and stores
 * the uploaded path in mSubmitImgUrl.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.InitBaseInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.PictureSelectionUpload;
import com.zalvarel.Job365.view.CustomNestedScrollView;
import com.zalvarel.Job365.wrapperclass.BaseInfoEdit;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.bean.ImageItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CreateResume1Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Hidden in initView and shown only when mBaseInfoEdit reports that its loading is finished,
     * so the form never appears half-filled.
     */
    private View mLayoutContentView;
    private CustomNestedScrollView mCustomScrollView;

    private LinearLayout mLayoutHead;
    private CircleImageView mCircleImageViewHead;
    private TextView mTextViewPicture;
    private BaseInfoEdit mBaseInfoEdit;
    /**
     * Null until the head area is first tapped, then reused for every later tap; onActivityResult
     * checks it for this reason.
     */
    private PictureSelectionUpload mPictureSelectionUpload;

    // 从 intent 获得
    private String mMobile;
    private String mEmail;
    // 岗位id
    private String mJobId;
    // 提交用的头像url
    private String mSubmitImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();
        setTitle("创建简历(1/4)");

        // initView must run before initBaseInfoEdit, because the editor is given mCustomScrollView
        // and its callback uses mLayoutContentView, and initView looks both of them up.
        initView();
        initBaseInfoEdit();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mMobile = intent.getStringExtra("mobile");
        mEmail = intent.getStringExtra("email");
        // job_id may be absent; the null is then carried unchanged through every later step.
        mJobId = intent.getStringExtra("job_id");
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.next);
        mLayoutContentView = findViewById(R.id.layout_content_view);
        mLayoutContentView.setVisibility(View.INVISIBLE);

        mLayoutHead = (LinearLayout) findViewById(R.id.layout_head);
        mCircleImageViewHead = (CircleImageView) findViewById(R.id.circle_image_view_head);
        mTextViewPicture = (TextView) findViewById(R.id.text_view_picture);
        mLayoutHead.setOnClickListener(this);
        mIconTextViewRight.setOnClickListener(this);

        mCustomScrollView = (CustomNestedScrollView) findViewById(R.id.custom_scroll_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the first photo tap there is no picker, so results are handled only by the base
        // class; afterwards the picker gets every result to finish a gallery or camera pick.
        if (mPictureSelectionUpload != null)
            mPictureSelectionUpload.onActivityResult(requestCode, resultCode, data);
    }

    // 显示上传失败对话框
    private void showUploadFailDialog() {
        // The listener does nothing, so the user retries by tapping the head area again.
        showCustomNormalDialog("上传失败", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {

            }
        });
    }

    private void checkBaseInfo() {
        // A photo is mandatory: until an upload has succeeded, mSubmitImgUrl is null, only a toast
        // is shown, and the form is not validated at all.
        if (TextUtils.isEmpty(mSubmitImgUrl)) {
            showToast(getString(R.string.upload_resume_photos));
        } else mBaseInfoEdit.checkBaseInfo();
    }

    private void initBaseInfoEdit() {
        // The anonymous subclass hooks two moments of the editor: revealing the content once its
        // data has loaded, and submitting once its own field checks pass.
        mBaseInfoEdit = new BaseInfoEdit(CreateResume1Activity.this, mMobile, mEmail, mCustomScrollView) {
            @Override
            protected void onLoadingFinish() {
                super.onLoadingFinish();
                mLayoutContentView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onBaseInfoOk(String name, String gender, String birthday,
                                        String nationality, String place_of_abode,
                                        String education, String work_year,
                                        String work_status, String resume_name,
                                        String mobile, String email, String IDcard) {
                super.onBaseInfoOk(name, gender, birthday, nationality, place_of_abode,
                        education, work_year, work_status, resume_name, mobile, email, IDcard);
                // mSubmitImgUrl is read at submit time, so a photo replaced after an earlier tap
                // on Next is the one sent.
                submitBaseInfo(CreateResume1Activity.this, mSubmitImgUrl, "0", name, gender,
                        birthday, nationality, place_of_abode, education, work_year,
                        work_status, resume_name, mobile, email, IDcard);
            }
        };

        mBaseInfoEdit.setCreateResume(true);
    }

    public void submitBaseInfo(Context context, String headimg, String flag, String name, String gender, String birthday,
                               String nationality, String place_of_abode, String education, String work_year,
                               String work_status, String resume_name, String mobile, String email, String IDcard) {
        // The wait dialog opened here is closed first in each of the three callbacks, whichever
        // way the request ends.
        showWaitDialog();
        new InitBaseInfoNetwork() {
            @Override
            public void onOK(String rid) {
                // The rid returned by the server identifies the new resume; every later step
                // receives it as an extra.
                AppUtil.reloadUserInfo();
                dismissWaitDialog();
                Intent intent = new Intent(CreateResume1Activity.this, CreateResume2Activity.class);
                intent.putExtra("rid", rid);
                intent.putExtra("job_id", mJobId);
                startActivityForResult(intent, 10);
                setOnActivityResultSuccess(null);
            }

            @Override
            public void onEmUsed() {
                dismissWaitDialog();
                showEmUsedDialog("此邮箱已经被注册", "若想继续使用此邮箱，请退出登录使用邮箱找回密码！",
                        "重新填写", "退出登录");
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(context, headimg, flag, name, gender, birthday, nationality,
                place_of_abode, education, work_year, work_status, resume_name,
                mobile, email, IDcard);
    }

    @Override
    protected void onActivityResultSuccess(Intent intent) {
        super.onActivityResultSuccess(intent);
        // Two cases. If the intent's authentication_phone extra equals that same string, only a
        // phone check finished, so the form is reloaded and this step stays open. Any other
        // result, including a null intent, means a later step succeeded, so this screen closes
        // too.
        if (intent != null && "authentication_phone".equals(intent.getStringExtra("authentication_phone"))) {
            if (mBaseInfoEdit != null) mBaseInfoEdit.loadBasicInfo();
        } else {
            setOnActivityResultSuccess(null);
            finish();
        }
    }

    /**
     * The labels cross over: namePositive titles the negative button, which only dismisses, and
     * nameNegative titles the positive button, which logs out and finishes this screen.
     */
    protected void showEmUsedDialog(String title, String message, String namePositive, String nameNegative) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(CreateResume1Activity.this);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(namePositive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(nameNegative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtil.exitLogin(CreateResume1Activity.this);
                        finish();
                    }
                }).create().show();
    }

    // 显示图片选择弹窗
    private void showPictureSelectionDialog() {
        if (mPictureSelectionUpload == null)
            mPictureSelectionUpload = new PictureSelectionUpload(CreateResume1Activity.this, 1, true, true) {
                @Override
                public void onSelectComplete(List<ImageItem> images) {

                }

                @Override
                public void onUploadSucceed(String path, String fullPath, String baseName) {
                    // path is what gets submitted and what checkBaseInfo tests, while fullPath is
                    // used only to display the image and to broadcast it.
                    mSubmitImgUrl = path;
                    try {
                        // Using the current drawable as the placeholder keeps the old photo
                        // visible until the new one loads, and DiskCacheStrategy.NONE stops Glide
                        // from keeping a disk copy.
                        Glide.with(CreateResume1Activity.this)
                                .load(fullPath)
                                .placeholder(mCircleImageViewHead.getDrawable())
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mCircleImageViewHead);
                        mTextViewPicture.setText("修改个人照片");
                        // Subscribers to the REFRESH_AVATAR event receive the full path of the new
                        // photo.
                        AppUtil.rxBusPost("REFRESH_AVATAR", fullPath);
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onUploadFail(String msg) {
                    showUploadFailDialog();
                }
            };
        mPictureSelectionUpload.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head:
                showPictureSelectionDialog();
                break;
            case R.id.icon_text_view_right:
                checkBaseInfo();
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_create_resume_1;
    }
}
