/*
 * Binds the home job-section header that has a subscribe entry: the resume-tip visibility, the
 * title, and a subscribe area. Tapping the area opens EditExpectInfoActivity with the user's rid
 * when logged in; otherwise it goes through showLoginDialog, whose success callback opens the same
 * screen.
 */
package com.zalvarel.Job365.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.EditExpectInfoActivity;
import com.zalvarel.Job365.entity.HomeJobHeadMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.LoginDialog;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeHeadSubscribeViewHolder extends BaseViewHolder {

    private TextView mTextViewTitle;

    public HomeHeadSubscribeViewHolder(View view) {
        super(view);
        mTextViewTitle = (TextView) view.findViewById(R.id.text_view_title);
    }

    public void bindData(HomeJobHeadMultiItemEntity homeJobHeadMultiItemEntity) {

        // The entity supplies a View visibility constant, which is applied as it is.
        itemView.findViewById(R.id.resume_hid_tip_view).setVisibility(homeJobHeadMultiItemEntity.getResumeTipVisibility());

        mTextViewTitle.setText(homeJobHeadMultiItemEntity.getTitle());

        final View layoutSubscribe = itemView.findViewById(R.id.layout_subscribe);
        // Made visible on every bind, and its listener is replaced each time.
        layoutSubscribe.setVisibility(View.VISIBLE);
        layoutSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isLogin()) {
                    Intent intent = new Intent(itemView.getContext(), EditExpectInfoActivity.class);
                    intent.putExtra("rid", AppUtil.getUserInfo().getRid());
                    itemView.getContext().startActivity(intent);
                } else {
                    // The cast requires the subscribe view's context to be an Activity; any other
                    // context throws ClassCastException.
                    showLoginDialog((Activity) layoutSubscribe.getContext());
                }
            }
        });

    }

    /**
     * Builds a LoginDialog subclass. On login success it opens the expectation editor, reading rid
     * at that moment so the newly logged-in user's id is sent. The empty-resume callback does
     * nothing.
     */
    private void showLoginDialog(final Activity mActivity) {
        LoginDialog loginDialog = new LoginDialog(mActivity) {
            @Override
            public void onLoginSucceed(boolean isPerfectResume) {
                Intent intent = new Intent(itemView.getContext(), EditExpectInfoActivity.class);
                intent.putExtra("rid", AppUtil.getUserInfo().getRid());
                itemView.getContext().startActivity(intent);
            }

            @Override
            public void onResumeEmpty() {

            }
        };
    }
}
