/*
 * Binds interview invitations to list rows, filling the appointment, company name and meet time.
 * The look view opens JobDetailActivity for the invitation's job, and a tap on the whole row goes
 * to the abstract onItemClick that a subclass supplies. The state string decides whether the
 * corner flag or a colored state label is shown.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.InterviewInvitationEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 面试邀请适配器
 */

public abstract class InterviewInvitationAdapter extends BaseQuickAdapter<InterviewInvitationEntity, BaseViewHolder> {
    public InterviewInvitationAdapter(int layoutResId, List<InterviewInvitationEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterviewInvitationEntity interviewInvitationEntity) {
        // The brief name is preferred; the full company name is used only when the brief name is
        // null or empty.
        String companyName = interviewInvitationEntity.getBrief_name();
        if (TextUtils.isEmpty(companyName)) {
            companyName = interviewInvitationEntity.getCompanyname();
        }
        // Appending an empty string turns the appointment value into text whatever its type, so a
        // null reference would show as the text null.
        helper.setText(R.id.text_view_appointment, interviewInvitationEntity.getAppointment() + "")
                .setText(R.id.text_view_company_name, companyName)
                .setText(R.id.text_view_meet_time, interviewInvitationEntity.getMeet_time());
        // The listener is set again on every bind, so a recycled row always opens the job of the
        // invitation it now shows.
        helper.getView(R.id.text_view_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("job_id", interviewInvitationEntity.getJob_id());
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(interviewInvitationEntity);
            }
        });
        // Rows are recycled, so every branch below sets the visibility of both the corner flag and
        // the state label; skipping one would leave a stale view from an earlier row.
        TextView textViewState = helper.getView(R.id.text_view_state);
        String meetState = interviewInvitationEntity.getState();
        // The literal is compared first so a null state does not throw and falls to the else
        // branch.
        if ("0".equals(meetState)) {
            helper.getView(R.id.corner_flag_view).setVisibility(View.VISIBLE);
            textViewState.setVisibility(View.GONE);
        } else {
            String meetStateText = interviewInvitationEntity.getMeet_state_text();
            // When AppUtil.isEmptyNetworkInfo reports the text as empty, the label is hidden but
            // the flag is still made invisible below.
            if (AppUtil.isEmptyNetworkInfo(meetStateText)) {
                textViewState.setVisibility(View.GONE);
            } else {
                textViewState.setText(meetStateText);
                // States 1 and 2 get white text on their own backgrounds; any other non-zero
                // state, including null, gets the color_f2f2f2 and color_999999 pair.
                if ("1".equals(meetState)) {
                    textViewState.setBackgroundColor(mContext.getResources().getColor(R.color.color_ed4955));
                    textViewState.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else if ("2".equals(meetState)) {
                    textViewState.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme));
                    textViewState.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else {
                    textViewState.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f2f2));
                    textViewState.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
                textViewState.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the flag's space in the layout, unlike GONE.
            helper.getView(R.id.corner_flag_view).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called with the row's entity when the row is tapped.
     */
    public abstract void onItemClick(InterviewInvitationEntity interviewInvitationEntity);
}
