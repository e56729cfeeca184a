/*
 * Lists a company's hot jobs grouped under team titles. Title rows show a team name, and job rows
 * are filled by bindData. bindData sets salary, time, an urgency tag, experience, schooling, area
 * and work style, and makes the row open JobDetailActivity. The experience, schooling and style
 * labels are looked up in the shared TotalParamsEntity from AppUtil.getTotalParams. When that is
 * null, the area and style views are hidden and the experience and schooling texts are left unset.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickEntity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickTitleEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.HotTrickMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

public class HotTrickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HotTrickAdapter(List<MultiItemEntity> data) {
        super(data);

        // Two row kinds: a team title row and a job row. convert casts each item to the matching
        // entity class.
        addItemType(HotTrickMultiItemEnum.TYPE_TITLE.getItemType(), R.layout.title_hot_trick);
        addItemType(HotTrickMultiItemEnum.TYPE_ITEM.getItemType(), R.layout.item_hot_trick);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();

        if (itemType == HotTrickMultiItemEnum.TYPE_TITLE.getItemType()) {
            CompanyDetailHotTrickTitleEntity multiItemEntity = (CompanyDetailHotTrickTitleEntity) item;
            helper.setText(R.id.text_view_title, multiItemEntity.getTeam_name());
        } else if (itemType == HotTrickMultiItemEnum.TYPE_ITEM.getItemType()) {
            CompanyDetailHotTrickEntity entity = (CompanyDetailHotTrickEntity) item;
            bindData(helper.itemView, entity);
        }
    }

    /**
     * Every view it touches gets its visibility set in each branch. Row views are recycled and
     * would otherwise keep the state of an earlier job.
     */
    public void bindData(View view, CompanyDetailHotTrickEntity entity) {
        ((TextView)view.findViewById(R.id.text_view_appointment)).setText(entity.getAppointment());
        ((TextView)view.findViewById(R.id.text_view_salary)).setText(entity.getSalary());
        ((TextView)view.findViewById(R.id.text_view_time)).setText(entity.getCttime());

        if("0".equals(entity.getArea_id())){
            view.findViewById(R.id.icon_text_view_area).setVisibility(View.GONE);
            view.findViewById(R.id.text_view_area).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.icon_text_view_area).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text_view_area).setVisibility(View.VISIBLE);
        }

        String job_mode = entity.getJob_mode();
        TextView textViewJobMode = view.findViewById(R.id.icon_text_view_mode);
        // A job_mode of "2" shows the hot tag in color_fea714 and "1" shows the anxious tag in
        // color_ed4955. Any other value, including null, hides the tag.
        if ("2".equals(job_mode)) {
            textViewJobMode.setVisibility(View.VISIBLE);
            textViewJobMode.setText(R.string.icon_text_hot);
            textViewJobMode.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
        } else if ("1".equals(job_mode)) {
            textViewJobMode.setVisibility(View.VISIBLE);
            textViewJobMode.setText(R.string.icon_text_anxious);
            textViewJobMode.setTextColor(mContext.getResources().getColor(R.color.color_ed4955));
        } else {
            textViewJobMode.setVisibility(View.GONE);
        }

        // True only when the area is shown and cttime is longer than five characters, for example
        // a six-character time. The job-style cell is then shortened to an ellipsis with its icon
        // hidden.
        boolean areaLineMoreThan1 = false;
        TextView textViewArea = view.findViewById(R.id.text_view_area);
        View iconViewArea = view.findViewById(R.id.icon_text_view_area);

        TotalParamsEntity totalParams = AppUtil.getTotalParams();
        if(totalParams != null){
            // The entity's working_life and record_schooling are int indexes into these label
            // lists. An index outside a list throws IndexOutOfBoundsException.
            List<String> working_life = totalParams.getWorking_life();
            ((TextView)view.findViewById(R.id.text_view_working_life)).setText(working_life.get(entity.getWorking_life()));

            List<String> record_schooling = totalParams.getRecord_schooling();
            ((TextView)view.findViewById(R.id.text_view_record_schooling)).setText(record_schooling.get(entity.getRecord_schooling()));

            String area_txt = entity.getArea_txt();
            if(TextUtils.isEmpty(area_txt)){
                iconViewArea.setVisibility(View.GONE);
                textViewArea.setVisibility(View.GONE);
            }else {
                iconViewArea.setVisibility(View.VISIBLE);
                textViewArea.setVisibility(View.VISIBLE);
                textViewArea.setText(area_txt);


                String time = entity.getCttime();
                if(null != time && time.length() > 5){
                    areaLineMoreThan1 = true;
                }
            }

            String job_style = entity.getJob_style();
            // Styles "0" and "1" hide the whole style block. Any other value is used as the key
            // into the style map for the label.
            if("0".equals(job_style) || "1".equals(job_style)){
                view.findViewById(R.id.layout_job_style).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.layout_job_style).setVisibility(View.VISIBLE);
                Map<String, String> style = totalParams.getStyle();
                String key = job_style;
                TextView textViewJobStyle = view.findViewById(R.id.text_view_job_style);
                View iconViewJobStyle = view.findViewById(R.id.icon_text_view_job_style);
                if(areaLineMoreThan1){
                    iconViewJobStyle.setVisibility(View.GONE);
                    textViewJobStyle.setText("…");
                }else {
                    iconViewJobStyle.setVisibility(View.VISIBLE);
                    textViewJobStyle.setText("" + style.get(key));
                }
            }
        }else {
            iconViewArea.setVisibility(View.GONE);
            textViewArea.setVisibility(View.GONE);
            view.findViewById(R.id.layout_job_style).setVisibility(View.GONE);
        }

        // A tap anywhere on the job row opens the job detail page with this entity's job_id.
        view.findViewById(R.id.item_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("job_id", entity.getJob_id());
                mContext.startActivity(intent);
            }
        });
    }

}
