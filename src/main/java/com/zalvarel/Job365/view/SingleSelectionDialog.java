/*
 * Shows a centered, screen-wide dialog that lists SingleSelectionMultiItemEntity rows. Tapping a
 * row makes it the only selected entry, passes it to the subclass's itemOnClick and closes the
 * dialog. The dialog appears from the constructor, so creating an anonymous subclass is enough to
 * show it. Each row's background and divider depend on its item type: head rows hide the divider,
 * and head and foot rows get their own backgrounds.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.enums.SingleSelectionMultiItemEnum;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class SingleSelectionDialog {
    private Dialog myDialog;

    public SingleSelectionDialog(Context context, List<SingleSelectionMultiItemEntity> data) {
        showDialog(context, data);
    }

    private void showDialog(Context context, List<SingleSelectionMultiItemEntity> list) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_single_selection, null);

        myDialog = new Dialog(context, R.style.action_sheet);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The full display width in pixels becomes the content view width, so the dialog spans the
        // screen.
        int width = dm.widthPixels;

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        MultiItemQuickAdapter multiItemQuickAdapter = new MultiItemQuickAdapter(R.layout.item_single_selection, list);
        recyclerView.setAdapter(multiItemQuickAdapter);

        myDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Any exception from setting the gravity or showing the dialog is caught and ignored.
        try {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }

    }

    public abstract void itemOnClick(SingleSelectionMultiItemEntity info);

    private class MultiItemQuickAdapter extends BaseQuickAdapter<SingleSelectionMultiItemEntity, BaseViewHolder> {
        private List<SingleSelectionMultiItemEntity> list;

        public MultiItemQuickAdapter(int layoutResId, List<SingleSelectionMultiItemEntity> data) {
            super(layoutResId, data);
            this.list = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final SingleSelectionMultiItemEntity item) {
            IconTextView iconTextView = helper.getView(R.id.icon_text_view);
            // The icon follows the selected flag, which the caller may already have set in the
            // incoming list.
            if (item.isSelect()) {
                iconTextView.setText(R.string.icon_text_f36c);
            } else {
                iconTextView.setText(R.string.icon_text_f36b);
            }

            // Types are compared by value. An item matching none of the three types keeps whatever
            // divider visibility and background its recycled view last had.
            if (SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType() == item.getItemType()) {
                helper.getView(R.id.line).setVisibility(View.GONE);
                helper.getView(R.id.item).setBackgroundResource(R.drawable.bt_circle_3dp_t);
            } else if (SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType() == item.getItemType()) {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
                helper.getView(R.id.item).setBackgroundResource(R.drawable.btn_white_selector);
            } else if (SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType() == item.getItemType()) {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
                helper.getView(R.id.item).setBackgroundResource(R.drawable.bt_circle_3dp_b);
            }

            helper.setText(R.id.text_item_title, item.getTitle());
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every entry before marking this one, so only it stays selected in the
                    // caller's list. itemOnClick runs before the dismiss, while the dialog is
                    // still showing. No redraw is requested because the dialog closes right after.
                    for (SingleSelectionMultiItemEntity info : list) {
                        info.setSelect(false);
                    }
                    item.setSelect(true);
                    itemOnClick(item);

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            });

        }
    }
}
