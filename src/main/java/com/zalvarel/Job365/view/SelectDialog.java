/*
 * Builds and shows a centered, screen-wide dialog that lists SelectEntity items in a vertical
 * RecyclerView. Tapping a row makes it the only selected entry, and OK hands the first selected
 * entity to the subclass's itemOnClick. The dialog is shown from the constructor, so creating an
 * anonymous subclass is enough to display it. Selection is stored on the entities of the caller's
 * own list, so it stays in that list after the dialog closes. Cancel dismisses without a callback.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.SelectEntity;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class SelectDialog {
    private Dialog myDialog;
    private Context mContext;

    /**
     * The list must hold SelectEntity objects, because showDialog reads it as List<SelectEntity>.
     */
    public SelectDialog(Context context, List data, String title, String tips) {

        showDialog(context, data, title, tips);
    }

    private void showDialog(Context context, final List<SelectEntity> list, String title, final String tips) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_select, null);

        myDialog = new Dialog(context, R.style.action_sheet);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The full display width in pixels becomes the content view width below, so the dialog
        // spans the screen horizontally.
        int width = dm.widthPixels;

        TextView textViewTitle = view.findViewById(R.id.text_view_title);
        textViewTitle.setText(title);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        MultiItemQuickAdapter multiItemQuickAdapter = new MultiItemQuickAdapter(R.layout.item_select, list);
        recyclerView.setAdapter(multiItemQuickAdapter);
        view.findViewById(R.id.icon_text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectEntity entity = null;
                // Takes the first selected entity in list order. Row clicks clear all the others,
                // but entries already marked selected in the incoming list are also found here.
                for (SelectEntity info : list) {
                    if (info.isSelected()) {
                        entity = info;
                        break;
                    }
                }
                if (entity != null) {
                    itemOnClick(entity);
                } else {
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtil.show(mContext, tips);
                        return;
                    }
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
        myDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Any exception from setting the gravity or showing the dialog is caught and ignored, so
        // the caller gets no signal either way.
        try {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }

    }

    public abstract void itemOnClick(SelectEntity info);

    /**
     * Draws each entity with one of two icon strings, chosen by its selected flag, plus its title.
     * It keeps the same list reference as the adapter data so that a click can clear every entry.
     */
    private class MultiItemQuickAdapter extends BaseQuickAdapter<SelectEntity, BaseViewHolder> {
        private List<SelectEntity> list;

        public MultiItemQuickAdapter(int layoutResId, List<SelectEntity> data) {
            super(layoutResId, data);
            this.list = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final SelectEntity item) {
            IconTextView iconTextView = helper.getView(R.id.icon_text_view);
            if (item.isSelected()) {
                iconTextView.setText(R.string.icon_text_f36c);
            } else {
                iconTextView.setText(R.string.icon_text_f36b);
            }
            helper.setText(R.id.text_item_title, item.getTitle());
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every entry and then marking this one leaves exactly one selected.
                    // notifyDataSetChanged redraws all rows, so the previously selected row's icon
                    // switches back.
                    for (SelectEntity info : list) {
                        info.setSelected(false);
                    }
                    item.setSelected(true);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
