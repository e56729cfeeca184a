/*
 * Draws a vertical timeline in which each row shows a time, a title and optional content, with
 * connecting lines trimmed at the ends. getItemViewType marks only position 0 as the top row.
 * onBindViewHolder hides that row's upper line, adds a bottom margin to the last row's lower line,
 * then hands the entity to the holder. The isEdit flag decides whether content is clamped to two
 * lines.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.TimeAxisEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeAxisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private List<TimeAxisEntity> timeAxisEntityList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Only the boolean constructor sets this, so adapters built with a custom layout always show
     * full content.
     */
    private boolean isEdit = false;
    /**
     * Default layout for the boolean constructor, which takes no layout of its own.
     */
    private int mLayout = R.layout.item_time_axis;

    public TimeAxisAdapter(Context context, List<TimeAxisEntity> timeAxisEntityList, int layout) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.timeAxisEntityList = timeAxisEntityList;
        this.mLayout = layout;
    }

    public TimeAxisAdapter(Context context, List<TimeAxisEntity> timeAxisEntityList, boolean isEdit) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.timeAxisEntityList = timeAxisEntityList;
        this.isEdit = isEdit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type is ignored, so top and normal rows inflate the same layout and differ only
        // in what onBindViewHolder sets.
        return new ViewHolder(inflater.inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both types set visibility explicitly so a recycled top row gets its line back when
        // reused lower down.
        if (getItemViewType(position) == TYPE_TOP) {
            viewHolder.viewTopLine.setVisibility(View.INVISIBLE);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            viewHolder.viewTopLine.setVisibility(View.VISIBLE);
        }
        // The bottom line is optional in the layout, since findViewById returns null when it is
        // absent. Its parent must be a RelativeLayout for the cast.
        if (viewHolder.shareViewBottomLine != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.shareViewBottomLine.getLayoutParams();
            // Only the last row gets a bottom margin of the string_dimen_4 value converted from
            // dp. Other rows reset to zero, because a recycled last row would otherwise keep the
            // margin.
            if (position == (timeAxisEntityList.size() - 1)) {
                lp.setMargins(0, 0, 0, DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_4)));
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
        }
        viewHolder.bindHolder(timeAxisEntityList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return timeAxisEntityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewTime;
        private TextView textViewTitle;
        private TextView textViewContent;
        private View viewTopLine;
        private View shareViewBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTime = (TextView) itemView.findViewById(R.id.text_view_time);
            textViewTitle = (TextView) itemView.findViewById(R.id.text_view_title);
            textViewContent = (TextView) itemView.findViewById(R.id.text_view_content);
            viewTopLine = itemView.findViewById(R.id.view_top_line);
            shareViewBottomLine = itemView.findViewById(R.id.share_view_bottom_line);
        }

        public void bindHolder(TimeAxisEntity timeAxisEntity) {
            // Empty or null content hides the view with GONE, so the row shrinks to time and
            // title.
            if (TextUtils.isEmpty(timeAxisEntity.getContent())) {
                textViewContent.setVisibility(View.GONE);
            } else {
                textViewContent.setVisibility(View.VISIBLE);
            }
            textViewTime.setText(timeAxisEntity.getTime());
            textViewTitle.setText(timeAxisEntity.getTitle());
            textViewContent.setText(timeAxisEntity.getContent());
            // In edit mode content is cut to two lines ending in an ellipsis; otherwise lines are
            // unlimited with no ellipsis.
            if (isEdit) {
                textViewContent.setMaxLines(2);
                textViewContent.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                textViewContent.setMaxLines(Integer.MAX_VALUE);
                textViewContent.setEllipsize(null);
            }
        }
    }
}
