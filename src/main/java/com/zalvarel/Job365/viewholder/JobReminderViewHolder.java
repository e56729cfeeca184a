/*
 * Shows a reminder text in which the phrase "举报通道>" is colored and clickable. Tapping it opens the
 * feedback screen for the given job id.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.FeedBackActivity;
import com.zalvarel.Job365.util.ClickableSpanOnTouchListener;
import com.zalvarel.Job365.wrapperclass.SpannableMatcher;
import com.chad.library.adapter.base.BaseViewHolder;

public class JobReminderViewHolder extends BaseViewHolder {

    private Context mContext;

    public JobReminderViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void bindData(final String jobId) {
        final TextView textViewReminder = itemView.findViewById(R.id.text_view_reminder);
        // Starts from the reminder string resource. The span is then applied to this builder in
        // place before it is set on the view.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.reminder));

        // The anonymous SpannableMatcher supplies the click action, and setSpan marks the given
        // phrase inside the builder with the given color.
        new SpannableMatcher() {
            @Override
            public void onClick() {
                FeedBackActivity.start(mContext, true, jobId);
            }
        }.setSpan(spannableStringBuilder, "举报通道>", mContext.getResources().getColor(R.color.color_f94f50));

        textViewReminder.setText(spannableStringBuilder);
        // ClickableSpanOnTouchListener is attached so that touches on the text view are handled by
        // that listener.
        textViewReminder.setOnTouchListener(new ClickableSpanOnTouchListener());
    }
}
