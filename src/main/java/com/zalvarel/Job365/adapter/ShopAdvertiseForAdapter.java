/*
 * Binds a job's name and salary into each row and attaches one shared click listener to every row
 * container. The listener is supplied through setOnClickListener.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.JobInformationEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopAdvertiseForAdapter extends BaseQuickAdapter<JobInformationEntity, BaseViewHolder> {

    private View.OnClickListener mClickListener;

    public ShopAdvertiseForAdapter(int layoutResId, List<JobInformationEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobInformationEntity item) {

        helper.setText(R.id.text_view_name, item.getName())
                .setText(R.id.text_view_salary, item.getSalary());

        // mClickListener is read when a row is bound, so rows bound while it is still null get no
        // listener until they are bound again.
        helper.getView(R.id.item_shop_advertise_for).setOnClickListener(mClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mClickListener = onClickListener;
    }
}
