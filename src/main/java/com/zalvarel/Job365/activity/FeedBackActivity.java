/*
 * Collects a feedback form and submits it after a graphic captcha. The form has a feedback type
 * picked from a server-loaded list, free text, a contact name and phone, and up to nine pictures.
 * onCreate builds the views and requests the form parameters. Tapping submit runs checkSubmit,
 * which validates the fields and opens the captcha dialog. The dialog then either uploads the
 * pictures through mPictureUploader and passes the returned URLs to release, or calls release
 * directly. mList backs the picture grid and mImageList holds the picked images; both are
 * rewritten on selection and trimmed together on deletion.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.FeedBackTypesAdapter;
import com.zalvarel.Job365.adapter.PictureGridAdapter;
import com.zalvarel.Job365.entity.FeedBackTypesEntity;
import com.zalvarel.Job365.entity.PictureGridMultiItemEntity;
import com.zalvarel.Job365.enums.PictureGridMultiItemEnum;
import com.zalvarel.Job365.network.FeedBackNetwork;
import com.zalvarel.Job365.network.FeedBackParamsNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.PictureSelectionUpload;
import com.zalvarel.Job365.util.PictureUploader;
import com.zalvarel.Job365.view.GraphicVerificationCodeDialog;
import com.zalvarel.sdk.util.DisplayUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditTextContent;
    /**
     * Picture grid entries. A TYPE_ADD tile trails the pictures whenever fewer than nine are
     * chosen, and it is the only entry when none are.
     */
    private List<PictureGridMultiItemEntity> mList = new ArrayList<>();
    private PictureGridAdapter mPictureGridAdapter;
    private PictureSelectionUpload mPictureSelectionUpload;
    private EditText mEditTextContactName;
    private EditText mEditTextContact;
    /**
     * Images returned by the picker; null until the first selection, and its emptiness decides
     * whether submission uploads pictures first.
     */
    private List<ImageItem> mImageList;
    private String mContent;
    private TextView mTextViewReward;
    private TextView mTextViewSubmit;
    private String mRulesUrl;

    private FeedBackTypesAdapter mFeedBackTypesAdapter;
    private List<FeedBackTypesEntity> mListFeedBackTypesEntity = new ArrayList<>();
    /**
     * Set by checkSubmit; it stays null when the server sent no types, and release then sends a
     * null type id.
     */
    private FeedBackTypesEntity mSelectFeedBackTypesEntity;
    /**
     * Captcha values from the dialog, stored here because release reads them after a possible
     * asynchronous picture upload.
     */
    private String mDt;
    private String mPicCaptcha;
    private boolean isJobDetail;
    private String mJobId;

    /**
     * The extras are read back in onIntentExtra: isJobDetail selects the parameter request and
     * jobId is sent with the submission.
     */
    public static void start(Context cxt, boolean isJobDetail, String jobId) {
        Intent it = new Intent(cxt, FeedBackActivity.class);
        it.putExtra("is_job_detail", isJobDetail);
        it.putExtra("job_id", jobId);
        cxt.startActivity(it);
    }

    @Override
    protected void onIntentExtra(Intent it) {
        super.onIntentExtra(it);
        // A missing flag defaults to false and a missing job id leaves mJobId null.
        isJobDetail = it.getBooleanExtra("is_job_detail", false);
        mJobId = it.getStringExtra("job_id");
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setLoadingViewEnable(true);
        setEmptyViewEnable(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("反馈与建议");
        initView();
        // Runs after initView because its callback writes into the adapter and edit texts created
        // there.
        loadFeedBack();
        // 监听文本输入的变化。
        this.mEditTextContent.addTextChangedListener(this.mTextWatcher);
    }

    private void initView() {
        RecyclerView recyclerViewFeedBackParams = findViewById(R.id.recycler_view_feed_back_params);
        recyclerViewFeedBackParams.setLayoutManager(new GridLayoutManager(this, 4));
        // Spacing is added only when no decoration is attached, so a repeated setup on the same
        // list does not stack offsets.
        if (recyclerViewFeedBackParams.getItemDecorationCount() == 0) {
            int space = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_8));
            recyclerViewFeedBackParams.addItemDecoration(new SpacesItemDecoration(space));
        }

        this.mFeedBackTypesAdapter = new FeedBackTypesAdapter(R.layout.item_feed_back_types, mListFeedBackTypesEntity, this);
        recyclerViewFeedBackParams.setAdapter(this.mFeedBackTypesAdapter);

        this.mEditTextContactName = findViewById(R.id.edit_text_contact_name);
        this.mEditTextContact = findViewById(R.id.edit_text_contact);
        this.mTextViewReward = findViewById(R.id.text_view_reward);
        this.mEditTextContent = findViewById(R.id.edit_text_content);
        this.mTextViewSubmit = findViewById(R.id.text_view_submit);
        this.mTextViewSubmit.setOnClickListener(this);
        this.mTextViewReward.setOnClickListener(this);

        RecyclerView recyclerViewPicture = findViewById(R.id.recycler_view);
        recyclerViewPicture.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid starts with a single add tile and no pictures.
        mList.add(new PictureGridMultiItemEntity(PictureGridMultiItemEnum.TYPE_ADD.getItemType()));
        this.mPictureGridAdapter = new PictureGridAdapter(this, mList) {
            @Override
            public void onAdd() {
                if (mList != null && mList.size() > 9) {
                    showToast("最多选择9张图片");
                    return;
                }
                // Opens the picker, which is created with a limit of nine images.
                show();
            }

            @Override
            public void onDelete(PictureGridMultiItemEntity entity) {
                // Removes both the tile and its ImageItem so the upload list matches what the grid
                // shows.
                mList.remove(entity);
                if (mImageList != null) {
                    ImageItem imageItem = entity.getImageItem();
                    if (imageItem != null) {
                        mImageList.remove(imageItem);
                    }
                }
                // Restores the add tile; e.g. deleting one of nine pictures leaves eight tiles
                // with no add tile, so one is appended.
                if (mList.size() == 0) {
                    mList.add(new PictureGridMultiItemEntity(PictureGridMultiItemEnum.TYPE_ADD.getItemType()));
                } else {
                    PictureGridMultiItemEntity pictureGridMultiItemEntity = mList.get(mList.size() - 1);
                    int itemType = pictureGridMultiItemEntity.getItemType();
                    if (PictureGridMultiItemEnum.TYPE_ADD.getItemType() != itemType) {
                        mList.add(new PictureGridMultiItemEntity(PictureGridMultiItemEnum.TYPE_ADD.getItemType()));
                    }
                }
                notifyDataSetChanged();
            }
        };
        recyclerViewPicture.setAdapter(this.mPictureGridAdapter);
    }

    // 加载反馈建议参数
    private void loadFeedBack() {
        showLoading();
        new FeedBackParamsNetwork() {

            @Override
            public void onOK(List<FeedBackTypesEntity> listFeedBackTypesEntity, String editTextHint, String rulesUrl, boolean showInterestedInJobs) {
                mRulesUrl = rulesUrl;
                mListFeedBackTypesEntity.clear();
                mListFeedBackTypesEntity.addAll(listFeedBackTypesEntity);
                if (mListFeedBackTypesEntity.size() > 0) {
                    mListFeedBackTypesEntity.get(0).setSelect(true);
                }
                mFeedBackTypesAdapter.notifyDataSetChanged();

                // Prefills the contact fields with the logged-in user's name and phone; the user
                // can still edit them.
                if (AppUtil.isLogin()) {
                    mEditTextContactName.setText(AppUtil.getUserInfo().getUser_name());
                    mEditTextContact.setText(AppUtil.getUserInfo().getPhone());
                }

                mEditTextContent.setHint(AppUtil.getTextNoNull(editTextHint));

                // The reward link is shown only when showInterestedInJobs is set and rulesUrl is not
                // empty.
                mTextViewReward.setVisibility(showInterestedInJobs && !TextUtils.isEmpty(rulesUrl) ? View.VISIBLE : View.GONE);

                dismissLoading();
            }

            @Override
            public void onFail(String message) {
                showToast(message);
                dismissLoading();
                // A failed load leaves the form behind the empty view.
                showEmptyView();
            }
        }.request(isJobDetail);
    }

    /**
     * All three callbacks are empty, so attaching this watcher to the content field has no effect.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The picker is created once and reused, so onActivityResult forwards results to the same
     * instance that launched the selection.
     */
    public void show() {
        if (this.mPictureSelectionUpload == null) {
            this.mPictureSelectionUpload = new PictureSelectionUpload(this, 9, false, false, false) {

                @Override
                public void onSelectComplete(List<ImageItem> imageList) {
                    // Each selection replaces the whole grid; e.g. four images give four picture
                    // tiles plus an add tile, while nine images give nine tiles and no add tile.
                    mImageList = imageList;
                    mList.clear();
                    for (ImageItem imageItem : imageList) {
                        mList.add(new PictureGridMultiItemEntity(imageItem.path, PictureGridMultiItemEnum.TYPE_PICTURE.getItemType(), imageItem));
                    }
                    if (imageList.size() < 9) {
                        mList.add(new PictureGridMultiItemEntity(PictureGridMultiItemEnum.TYPE_ADD.getItemType()));
                    }
                    mPictureGridAdapter.notifyDataSetChanged();
                }

                @Override
                public void onUploadSucceed(String originalPath, String small, String large) {

                }

                @Override
                public void onUploadFail(String thumbnailPath) {

                }
            };
        }
        this.mPictureSelectionUpload.show();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored so a double tap cannot open two pages or two captcha
        // dialogs.
        if (FastClick.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.text_view_reward) {
            Intent it = new Intent(v.getContext(), H5Activity.class);
            // mRulesUrl is null until the parameters load; the link is only visible once a
            // non-empty URL arrived.
            it.putExtra("url", mRulesUrl);
            startActivity(it);
        } else if (id == R.id.text_view_submit) {
            checkSubmit();
        }
    }

    private void checkSubmit() {
        // A type must be chosen only when the server returned types; with an empty list this check
        // is skipped.
        if (mListFeedBackTypesEntity.size() > 0) {
            mSelectFeedBackTypesEntity = null;
            for (FeedBackTypesEntity entity : mListFeedBackTypesEntity) {
                if (entity.isSelect()) {
                    mSelectFeedBackTypesEntity = entity;
                    break;
                }
            }
            if (mSelectFeedBackTypesEntity == null) {
                showToast("请选择反馈类型");
                return;
            }
        }

        mContent = this.mEditTextContent.getText().toString();
        // Content under five characters is rejected; e.g. a four-character message stops here.
        if (mContent.length() < 5) {
            showToast("内容不能少于5个字哦！");
            return;
        }
        String contactName = this.mEditTextContactName.getText().toString();
        if (TextUtils.isEmpty(contactName)) {
            showToast("请输入您的姓名");
            return;
        }
        String contact = this.mEditTextContact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
            return;
        }
        // The contact passes if it matches either the mobile or the fixed-line format.
        if (!AppUtil.isPhoneNumber(contact) && !AppUtil.isFixedPhone(contact)) {
            showToast("请输入正确的联系电话");
            return;
        }

        // Every valid submission goes through the captcha before anything is sent.
        showVerificationCodeDialog();
    }

    private void showVerificationCodeDialog() {
        GraphicVerificationCodeDialog dialog = new GraphicVerificationCodeDialog() {

            @Override
            public void onOkClick(String dt, String pic_captcha) {
                // The wait dialog stays up until the upload or release callback dismisses it.
                showWaitDialog();
                mDt = dt;
                mPicCaptcha = pic_captcha;
                if (mImageList != null && mImageList.size() > 0) {
                    // Pictures are uploaded first; the resulting URLs arrive in
                    // mPictureUploader.onOk, which then calls release.
                    mPictureUploader.upload(mImageList, 2000, 1000, true);
                } else {
                    // Without pictures the form is sent at once with a null URL list.
                    release(mContent, null, mEditTextContactName.getText().toString(), mEditTextContact.getText().toString(), mSelectFeedBackTypesEntity == null ? null : mSelectFeedBackTypesEntity.getId());
                }
            }
        };
        dialog.showDialog(this);
    }

    /**
     * A null or empty URL list is treated as a failed upload, so the form is not sent without the
     * chosen pictures.
     */
    private PictureUploader mPictureUploader = new PictureUploader() {

        @Override
        public void onOk(List<String> listUrl) {
            if (listUrl != null && listUrl.size() > 0) {
                release(mContent, listUrl, mEditTextContactName.getText().toString(), mEditTextContact.getText().toString(), mSelectFeedBackTypesEntity == null ? null : mSelectFeedBackTypesEntity.getId());
            } else {
                dismissWaitDialog();
                showToast("上传失败");
            }
        }

        @Override
        public void onFail(String message) {
            dismissWaitDialog();
            showToast(message);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        // Forwards picker results; the picker is null if the user never opened it.
        if (this.mPictureSelectionUpload != null) {
            this.mPictureSelectionUpload.onActivityResult(requestCode, resultCode, it);
        }
    }

    /**
     * Sends the form together with mJobId, mDt and mPicCaptcha from the fields. Success closes the
     * screen, while failure keeps the form so the user can retry.
     */
    private void release(String content, List<String> listUrl, String contactName, String contact, String feedback_type) {
        new FeedBackNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                showToast("提交成功，感谢您的反馈建议，我们会尽快核实跟进！");
                finish();
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }

        }.request(content, listUrl, contactName, contact, feedback_type, mJobId, mDt, mPicCaptcha);
    }

    /**
     * Gives each item horizontal padding of space on both sides, and double top spacing from the
     * second row of the four-column type grid on.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 to 3 form the first row; e.g. position 4, the fifth item, gets a top
            // offset of 2 × space.
            if (parent.getChildAdapterPosition(view) > 3) {
                outRect.top = space * 2;
            }
            outRect.right = outRect.left = space;
        }
    }
}
