/*
 * Edits one language entry of a resume: the user picks a language type and a proficiency level
 * from two single-choice lists, and the pair is saved to the server. When a lid extra is present,
 * the existing entry is fetched first and its values preselect the lists. If it is absent or the
 * fetch fails, the lists start with nothing selected. initData builds both lists from the shared
 * parameter tables. The choice dialogs edit those same list objects and write the chosen title
 * into a TextView. checkInfo then reads the selected ids back out of the lists before saveInfo
 * sends them.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.LangInfoEntity;
import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.SingleSelectionMultiItemEnum;
import com.zalvarel.Job365.network.LangInfoByLidNetwork;
import com.zalvarel.Job365.network.SaveLangInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.SingleSelectionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddEditLangInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Resume id, passed through unchanged to the save request.
     */
    private String mRid;
    /**
     * Entry id; when empty the screen adds a new entry instead of loading one.
     */
    private String mLid;
    private String mTitle;
    private TextView mTextViewLangType;
    private TextView mTextViewLangFamiliarity;
    private TotalParamsEntity mTotalParamsEntity;

    /**
     * Both lists are shared by reference with the selection dialogs, so their isSelect flags hold
     * the user's current choice.
     */
    private List<SingleSelectionMultiItemEntity> mListLangType = new ArrayList<>();//语言类型
    private List<SingleSelectionMultiItemEntity> mListLangFamiliarity = new ArrayList<>();//语言能力水平

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        // Concatenating with "" turns a null title into the text "null" rather than passing null.
        setTitle(mTitle + "");
        initView();
        // Each path calls initData exactly once, which matters because addItemData appends to the
        // lists without clearing them.
        if (TextUtils.isEmpty(mLid)) {
            initData(null);
        } else {
            loadData();
        }

    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mTitle = intent.getStringExtra("title");
        mRid = intent.getStringExtra("rid");
        mLid = intent.getStringExtra("lid");
    }

    private void initView() {
        mTextViewLangType = (TextView) findViewById(R.id.text_view_lang_type);
        mTextViewLangFamiliarity = (TextView) findViewById(R.id.text_view_lang_familiarity);

        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);

        findViewById(R.id.layout_lang_type).setOnClickListener(this);
        findViewById(R.id.layout_lang_familiarity).setOnClickListener(this);
    }

    private void loadData() {
        showDialog();
        new LangInfoByLidNetwork() {
            @Override
            public void onOK(LangInfoEntity langInfoEntity) {
                dismissDialog();
                initData(langInfoEntity);
            }

            @Override
            public void onFail(String errorMessage) {
                dismissDialog();
                showToast(errorMessage);
                // A failed load still builds the lists with nothing preselected, so the form stays
                // usable as if adding a new entry.
                initData(null);
            }
        }.request(this, mLid);
    }

    private void initData(LangInfoEntity langInfoEntity) {
        // If the parameter tables are unavailable, both lists stay empty and the dialogs have
        // nothing to offer.
        mTotalParamsEntity = AppUtil.getTotalParams();
        if (mTotalParamsEntity != null) {
            Map<String, String> Resume_language_type = mTotalParamsEntity.getResume_language_type();
            if (Resume_language_type != null) {
                String id = null;
                if (langInfoEntity != null) {
                    // The numeric type is turned into a string so it can be compared with the map
                    // keys in addItemData; the TextView shows the server's label text directly.
                    id = langInfoEntity.getLang_type() + "";
                    mTextViewLangType.setText(langInfoEntity.getLang_type_text() + "");
                }
                addItemData(id, mListLangType, mTotalParamsEntity.getResume_language_type());
            }

            if (mTotalParamsEntity.getResume_language_familiarity() != null) {
                String id = null;
                if (langInfoEntity != null) {
                    id = langInfoEntity.getLang_familiarity() + "";
                    mTextViewLangFamiliarity.setText(langInfoEntity.getLang_familiarity_text() + "");
                }
                addItemData(id, mListLangFamiliarity, mTotalParamsEntity.getResume_language_familiarity());
            }

        }
    }

    /**
     * 将排序后的 map 转为列表项，首项为头部、末项为尾部，id 匹配的项设为选中
     */
    private void addItemData(String id, List<SingleSelectionMultiItemEntity> list, Map<String, String> map) {
        // Holds the last created entity after the loop so it can be retyped as the footer. For a
        // one-entry map, that single item is created as head and then overwritten to foot. An
        // empty map leaves it null and adds nothing.
        SingleSelectionMultiItemEntity entity = null;
        int i = 0;
        for (Map.Entry<String, String> entry : AppUtil.sortMap(map).entrySet()) {
            if (i == 0) {
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType(), entry.getKey(), entry.getValue());
            } else {
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType(), entry.getKey(), entry.getValue());
            }
            // A null id never equals a key, so nothing is preselected for a new entry. For
            // example, with keys 1, 2, 3 and id "2", the second item becomes the selected
            // TYPE_ITEM, and the third becomes the footer.
            if (entity.getId().equals(id)) {
                entity.setSelect(true);
            }
            list.add(entity);
            i++;
        }

        if (entity != null) {
            entity.setItemType(SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType());
        }

    }

    public void checkInfo() {
        String langType = "";
        String langFamiliarity = "";

        // Emptiness of the displayed text is the check for whether a choice was made; the id
        // itself comes from the list flags below.
        if (TextUtils.isEmpty(mTextViewLangType.getText().toString())) {
            ToastUtil.show(this, "请选择语言类型");
            return;
        }
        for (int i = 0; i < mListLangType.size(); i++) {
            SingleSelectionMultiItemEntity singleSelectionMultiItemEntity = mListLangType.get(i);
            // The first selected item wins; if the text is set but no item is flagged, langType
            // stays the empty string.
            if (singleSelectionMultiItemEntity.isSelect()) {
                langType = singleSelectionMultiItemEntity.getId();
                break;
            }
        }
        if (TextUtils.isEmpty(mTextViewLangFamiliarity.getText().toString())) {
            ToastUtil.show(this, "请选择能力水平");
            return;
        }
        for (int i = 0; i < mListLangFamiliarity.size(); i++) {
            SingleSelectionMultiItemEntity singleSelectionMultiItemEntity = mListLangFamiliarity.get(i);
            if (singleSelectionMultiItemEntity.isSelect()) {
                langFamiliarity = singleSelectionMultiItemEntity.getId();
                break;
            }
        }
        saveInfo(this, mRid, mLid, langType, langFamiliarity);
    }

    /**
     * 保存语言信息
     */
    public void saveInfo(Context context, String rid, String lid, String lang_type, String lang_familiarity) {
        showWaitDialog();
        // Disabling the save button blocks repeat submissions while the request is in flight; it
        // is re-enabled only on failure, since success closes the screen.
        mIconTextViewRight.setEnabled(false);
        new SaveLangInfoNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                showToast("保存成功");
                // Reports success to the caller with no extra data before closing.
                setOnActivityResultSuccess(null);
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissWaitDialog();
                showToast(errorMessage);
                mIconTextViewRight.setEnabled(true);
            }
        }.request(context, rid, lid, lang_type, lang_familiarity);
    }

    private void showSingleSelectionDialog(final TextView textView, List<SingleSelectionMultiItemEntity> list) {
        // The dialog receives the list itself, so changes it makes to the items are what checkInfo
        // later reads; this callback only updates the visible title.
        new SingleSelectionDialog(this, list) {
            @Override
            public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
                textView.setText(singleSelectionMultiItemEntity.getTitle());
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right://保存
                checkInfo();
                break;
            case R.id.layout_lang_type://语言类型
                showSingleSelectionDialog(mTextViewLangType, mListLangType);
                break;
            case R.id.layout_lang_familiarity://能力水平
                showSingleSelectionDialog(mTextViewLangFamiliarity, mListLangFamiliarity);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_lang_info;
    }
}
