/*
 * Opens a centred dialog for adding a new phrase or, when given an existing CommonWordsEntity,
 * editing it, then saves it through CommonWordsSaveNetwork. showDialog stores the context, entity,
 * dialog and input in fields that the network callbacks read later, so each call overwrites what
 * an earlier dialog left there. An add is followed by reloading the whole list and handing it to
 * onCommonWordsAddSuccess; an edit updates the entity in place and hands it to
 * onCommonWordsEditSuccess. In both paths the submit animation runs from the OK tap until a
 * response arrives.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CommonWordsEntity;
import com.zalvarel.Job365.network.CommonWordsListNetwork;
import com.zalvarel.Job365.network.CommonWordsSaveNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;

import java.util.List;

public abstract class EditCommonWordsDialog {

    private Dialog mDialog;
    private Context mContext;
    private SubmitView mSubmitView;
    private EditText mEditTextWords;
    private CommonWordsEntity mCommonWordsEntity;

    public void showDialog(final Context context, final CommonWordsEntity commonWordsEntity) {
        mContext = context;
        mCommonWordsEntity = commonWordsEntity;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_edit_common_words, null);
        mSubmitView = (SubmitView) layout.findViewById(R.id.submit_view);
        mEditTextWords = (EditText) layout.findViewById(R.id.edit_text_words);
        // Dismiss is overridden so the soft keyboard for the input field is hidden whenever the
        // dialog closes, whether after a successful save or from any other dismiss call.
        mDialog = new Dialog(context, R.style.dialog_soft_visible) {
            @Override
            public void dismiss() {
                AppUtil.hideSoftInput(context, mEditTextWords);
                super.dismiss();
            }
        };
        mEditTextWords.requestFocus();
        // With an entity, the field is prefilled, the title switches to the edit caption and the
        // cursor moves to the end; with null, the layout's defaults are kept.
        if (commonWordsEntity != null) {
            mEditTextWords.setText(commonWordsEntity.getWords());
            TextView textViewTitle = ((TextView) layout.findViewById(R.id.text_view_title));
            textViewTitle.setText("编辑常用语");
            AppUtil.setEditTextSelectionEnd(mEditTextWords);
        }
        layout.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String words = mEditTextWords.getText().toString();
                if (TextUtils.isEmpty(words)) {
                    ToastUtil.show(context, "请输入您要设置的常用语");
                } else {
                    showSubmitView();
                    // A null id marks an add and a non-null id marks an edit; commonWordsSave uses
                    // the same test to choose its follow-up.
                    String id = null;
                    if (commonWordsEntity != null)
                        id = commonWordsEntity.getId();
                    commonWordsSave(id, words);
                }
            }
        });
        mDialog.setContentView(layout, new ViewGroup.LayoutParams(AppUtil.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Exception e) {
        }
    }

    private void commonWordsSave(final String id, final String words) {
        CommonWordsSaveNetwork commonWordsSaveNetwork = new CommonWordsSaveNetwork() {

            @Override
            public void onOK() {
                // After an add, the list is fetched again, so the caller receives the list
                // returned by CommonWordsListNetwork instead of one built locally.
                if (id == null) {
                    loadCommonWordsList();
                } else {
                    // Responses that arrive after the dialog has closed are ignored, so no success
                    // hook fires and no toast appears for a dismissed dialog.
                    if (mDialog.isShowing()) {
                        if (mCommonWordsEntity != null)
                            mCommonWordsEntity.setWords(words);
                        onCommonWordsEditSuccess(mCommonWordsEntity);
                        dismissSubmitView();
                        mDialog.dismiss();
                        ToastUtil.show(mContext, "编辑常用语成功");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (mDialog.isShowing()) {
                    dismissSubmitView();
                    ToastUtil.show(mContext, msg);
                }
            }
        };
        commonWordsSaveNetwork.request(id, words);
    }

    private void loadCommonWordsList() {
        CommonWordsListNetwork commonWordsListNetwork = new CommonWordsListNetwork() {

            @Override
            public void onOK(List<CommonWordsEntity> list) {
                if (mDialog.isShowing()) {
                    onCommonWordsAddSuccess(list);
                    dismissSubmitView();
                    mDialog.dismiss();
                    ToastUtil.show(mContext, "添加常用语成功");
                }
            }

            @Override
            public void onFail(String msg) {
                if (mDialog.isShowing()) {
                    dismissSubmitView();
                    ToastUtil.show(mContext, msg);
                }
            }
        };
        commonWordsListNetwork.request();
    }

    protected void showSubmitView() {
        if (mSubmitView != null)
            mSubmitView.startAnimation();
    }

    protected void dismissSubmitView() {
        if (mSubmitView != null)
            mSubmitView.removeAnimation();
    }

    public abstract void onCommonWordsAddSuccess(List<CommonWordsEntity> list);

    public abstract void onCommonWordsEditSuccess(CommonWordsEntity commonWordsEntity);
}
