/*
 * Shows advantage labels as toggle buttons. convert paints each label from its entity's select
 * flag. A tap flips that flag, redraws the whole list so the colours follow the new state, and
 * then hands the entity to the subclass through onSelect.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.AdvantageLabelEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class AdvantageLabelAdapter extends BaseQuickAdapter<AdvantageLabelEntity, BaseViewHolder> {

    public AdvantageLabelAdapter(int layoutResId, @Nullable List<AdvantageLabelEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdvantageLabelEntity entity) {
        helper.setText(R.id.text_item_name, entity + "");
        final TextView tvQuestion = (TextView) helper.getView(R.id.text_item_name);
        tvQuestion.setText(entity.getName() + "");

        // A selected label gets white text on the login-button background, and an unselected one
        // gets theme-coloured text on the register-button background.
        if (entity.isSelect()) {
            tvQuestion.setTextColor(mContext.getResources().getColor(R.color.color_white));
            tvQuestion.setBackgroundResource(R.drawable.btn_login_normal);
        } else {
            tvQuestion.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            tvQuestion.setBackgroundResource(R.drawable.btn_register_normal);
        }
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is changed on the entity itself, so the state survives view recycling
                // and is what convert reads during the redraw.
                entity.setSelect(!entity.isSelect());
                AdvantageLabelAdapter.this.notifyDataSetChanged();
                // This runs after the redraw is requested, so the subclass sees the already
                // flipped flag.
                onSelect(entity);


            }
        });

    }

    public abstract void onSelect(AdvantageLabelEntity entity);

}
