/*
 * Renders a job-card chat message in one of two layouts and fills it to match. Both
 * getContentResId and bindContentView branch on the same inputs: AppUtil.isJobApp and whether the
 * current user sent the message. Only a received message outside the job app gets the resume-style
 * card, filled by setComeHereInfo. Every other case uses the job card filled by setMySentInfo.
 * Each filler looks up its views from the inflated view on every bind, because inflateContentView
 * caches nothing. The layout and the filler must therefore stay paired, since each filler expects
 * its own set of view IDs. Read receipts are hidden on every card.
 */
package com.zalvarel.Job365.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.util.sys.TimeUtil;
import com.zalvarel.Job365.im.uikit.custom.IMCardDataAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMJobInfoEntity;
import com.zalvarel.Job365.im.uikit.custom.IMResumeInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.sdk.util.SDKUtil;

import java.util.Date;

/**
 * 自定义消息体配置。
 */

public class MsgViewHolderJobCard extends MsgViewHolderBase {

    public MsgViewHolderJobCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false, true);
    }

    @Override
    protected void setReadReceipt() {
        // 是否已读
        readReceiptTextView.setVisibility(View.GONE);
    }

    @Override
    public int getContentResId() {
        // Outcome of the branches below: only a received message outside the job app selects
        // nim_message_job_come_here; every other case, including a null attachment, selects
        // nim_message_job_sent.
        int layoutId = -1;
        if (message.getAttachment() != null) {
            if (AppUtil.isJobApp()) {
                if (AppUtil.isMySentMessage(message)) {
                    layoutId = R.layout.nim_message_job_sent;
                } else {
                    layoutId = R.layout.nim_message_job_sent;
                }
            } else {
                if (AppUtil.isMySentMessage(message)) {
                    layoutId = R.layout.nim_message_job_sent;
                } else {
                    layoutId = R.layout.nim_message_job_come_here;
                }
            }
        } else {
            layoutId = R.layout.nim_message_job_sent;
        }
        return layoutId;
    }

    @Override
    public void bindContentView() {
        // With no attachment nothing is bound and the views keep what the layout or an earlier
        // bind gave them.
        if (message.getAttachment() == null) {
            return;
        }
        IMCardDataAttachment imCardDataAttachment = (IMCardDataAttachment) message.getAttachment();
        // Mirrors the layout choice in getContentResId so the filler always matches the inflated
        // layout.
        if (AppUtil.isJobApp()) {
            if (AppUtil.isMySentMessage(message)) {
                setMySentInfo(imCardDataAttachment);
            } else {
                setMySentInfo(imCardDataAttachment);
            }
        } else {
            if (AppUtil.isMySentMessage(message)) {
                setMySentInfo(imCardDataAttachment);
            } else {
                setComeHereInfo(imCardDataAttachment);
            }
        }
    }

    private void setMySentInfo(IMCardDataAttachment imCardDataAttachment) {
        IMJobInfoEntity imJobInfoEntity = imCardDataAttachment.getJob_info();
        // Falls back to an empty string when job info is missing, so a tap still opens
        // JobDetailActivity, with an empty job_id extra.
        String job_id = imJobInfoEntity == null ? "" : imJobInfoEntity.getJob_id();
        String salary = null;
        String appointment = null;
        // Collects area, working life, schooling, head count and job style into one line through
        // setTextInfo, which skips empty values and inserts separators.
        StringBuilder stringBuilder = new StringBuilder();
        if (imJobInfoEntity != null) {
            appointment = imJobInfoEntity.getAppointment();
            salary = imJobInfoEntity.getSalary();
            setTextInfo(stringBuilder, imJobInfoEntity.getArea_txt());
            setTextInfo(stringBuilder, imJobInfoEntity.getWorking_life_text());
            setTextInfo(stringBuilder, imJobInfoEntity.getRecord_schooling_txt());
            setTextInfo(stringBuilder, imJobInfoEntity.getMan_num_txt());
            setTextInfo(stringBuilder, imJobInfoEntity.getJob_style_txt());
        }
        TextView textViewAppointment = view.findViewById(R.id.text_view_appointment);
        textViewAppointment.setText(SDKUtil.getTextNoNull(appointment));
        TextView textViewSalary = view.findViewById(R.id.text_view_salary);
        textViewSalary.setText(SDKUtil.getTextNoNull(salary));
        TextView textViewInfo = view.findViewById(R.id.text_view_info);
        textViewInfo.setText(stringBuilder.toString());
        // The sent card uses the fixed "MM月dd日 HH:mm" pattern passed to AppUtil.getTime, whereas
        // setComeHereInfo uses TimeUtil.getTimeShowString.
        String timeStr = AppUtil.getTime(new Date(message.getTime()), "MM月dd日 HH:mm");
        TextView textViewTime = view.findViewById(R.id.text_view_time);
        textViewTime.setText(timeStr + " 由你发起的沟通");
        view.findViewById(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClick.isFastClick reports as too quick returns without launching
                // anything.
                if (FastClick.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("job_id", job_id);
                context.startActivity(intent);
            }
        });
        // Picks the tip text and the visibility of the divider and time row from the app flavor
        // and direction. The non-job received case leaves tips empty, but that case is routed to
        // setComeHereInfo and never reaches this method.
        String tips = "";
        if (AppUtil.isJobApp()) {
            if (AppUtil.isMySentMessage(message)) {
                view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.text_view_time).setVisibility(View.VISIBLE);
                tips = "您更换了与HR沟通的职位";
            } else {
                view.findViewById(R.id.line).setVisibility(View.GONE);
                view.findViewById(R.id.text_view_time).setVisibility(View.GONE);
                tips = "HR更换了与您沟通的职位";
            }
        } else {
            if (AppUtil.isMySentMessage(message)) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
                view.findViewById(R.id.text_view_time).setVisibility(View.GONE);
                tips = "您更换了与人才沟通的职位";
            }
        }
        TextView textViewCardTips = view.findViewById(R.id.text_view_card_tips);
        // This runs after the branch above, so for card type "2" it overrides any visibility set
        // there, hiding the divider and time and showing the tip. Any other card type only hides
        // the tip.
        if ("2".equals(imCardDataAttachment.getCard_type())) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.text_view_time).setVisibility(View.GONE);
            textViewCardTips.setVisibility(View.VISIBLE);
            textViewCardTips.setText(tips);
        } else {
            textViewCardTips.setVisibility(View.GONE);
        }
    }

    private void setComeHereInfo(IMCardDataAttachment imCardDataAttachment) {
        IMJobInfoEntity imJobInfoEntity = imCardDataAttachment.getJob_info();
        // Either entity may be null; each displayed field then stays null and goes through
        // SDKUtil.getTextNoNull before being shown.
        IMResumeInfoEntity imResumeInfoEntity = imCardDataAttachment.getResume_info();
        String salary = null;
        String appointment = null;
        StringBuilder stringBuilder = new StringBuilder();
        if (imJobInfoEntity != null) {
            appointment = imJobInfoEntity.getAppointment();
            salary = imJobInfoEntity.getSalary();
        }
        String head_img = null;
        String name = null;
        String expect_position_new = null;
        if (imResumeInfoEntity != null) {
            // Builds the candidate summary from sex, age, highest education and work age, in that
            // order, with empty values dropped.
            setTextInfo(stringBuilder, imResumeInfoEntity.getSex_text());
            setTextInfo(stringBuilder, imResumeInfoEntity.getAge());
            setTextInfo(stringBuilder, imResumeInfoEntity.getHighest_edu_level_text());
            setTextInfo(stringBuilder, imResumeInfoEntity.getWork_age_text());
            expect_position_new = imResumeInfoEntity.getExpect_position_new();
            // The avatar source is the resume's avatar_desc value.
            head_img = imResumeInfoEntity.getAvatar_desc();

            name = imResumeInfoEntity.getName();
        }

        ImageView imageViewHead = view.findViewById(R.id.circle_image_view_head);
        GlideUtil.load(context, imageViewHead, SDKUtil.getTextNoNull(head_img), false, R.color.white, R.drawable.avatar);
        TextView textViewNickname = view.findViewById(R.id.text_view_nickname);
        textViewNickname.setText(SDKUtil.getTextNoNull(name));
        TextView textViewAppointment = view.findViewById(R.id.text_view_appointment);
        textViewAppointment.setText(SDKUtil.getTextNoNull(appointment));
        TextView textViewSalary = view.findViewById(R.id.text_view_salary);
        textViewSalary.setText(SDKUtil.getTextNoNull(salary));
        TextView textViewInfo = view.findViewById(R.id.text_view_info);
        textViewInfo.setText(stringBuilder.toString());
        TextView textViewExpectPositionNew = view.findViewById(R.id.text_view_expect_position_new);
        textViewExpectPositionNew.setText(SDKUtil.getTextNoNull(expect_position_new));
        // The time text here comes from TimeUtil.getTimeShowString with false as its second
        // argument, unlike the fixed pattern on the sent card.
        String timeStr = TimeUtil.getTimeShowString(message.getTime(), false);
        TextView textViewTime = view.findViewById(R.id.text_view_time);
        textViewTime.setText(timeStr + " 向你就以下职位发起沟通");
        view.findViewById(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView textViewCardTips = view.findViewById(R.id.text_view_card_tips);
        // Card type "2" shows a fixed tip; the divider and time row are left as the layout defines
        // them, unlike in setMySentInfo.
        if ("2".equals(imCardDataAttachment.getCard_type())) {
            textViewCardTips.setVisibility(View.VISIBLE);
            textViewCardTips.setText("该人才更换了与您沟通的职位");
        } else {
            textViewCardTips.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a value, putting " 丨 " before it only when the builder already holds text. For
     * example, "Shanghai", "" and "Bachelor" yield "Shanghai 丨 Bachelor". The parameter named
     * message shadows the holder's message field inside this method.
     */
    private void setTextInfo(StringBuilder stringBuilder, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(" 丨 ");
        }
        stringBuilder.append(message);
    }

    /**
     * Left empty because both fillers find their views through view.findViewById on each bind.
     */
    @Override
    public void inflateContentView() {
    }
}
