/*
 * Builds a bottom sheet of tappable text rows. builder() inflates the layout, wires the cancel row
 * and creates the Dialog. Every other method uses the views and Dialog it stores, so builder() has
 * to run before setTitle, setCancelable, setCanceledOnTouchOutside, addSheetItem or show. Setters
 * return this for chaining. Items are appended as one TextView per string, and tapping one
 * dismisses the sheet and reports its index.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 底部弹出的选项列表：标题、若干选项、取消。先 builder() 再设置，最后 show()
 */
public class ActionSheetDialog {
    private static final int DEFAULT_ITEM_COLOR = 0xFF333333;

    private Context mContext;
    private Dialog mDialog;
    private TextView mTextViewTitle;
    private LinearLayout mLayoutContent;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 选项的下标，从 0 开始
         */
        void onClick(int which);
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_action_sheet, null);
        mTextViewTitle = (TextView) view.findViewById(R.id.text_view_title);
        // The title stays hidden unless setTitle is called.
        mTextViewTitle.setVisibility(View.GONE);
        mLayoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        view.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext, R.style.action_sheet);
        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        // The content view gets the full screen width in pixels, so the sheet spans edge to edge.
        mDialog.setContentView(view, new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTextViewTitle.setText(title);
        mTextViewTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加选项
     *
     * @param items    选项文字
     * @param colors   每项的文字颜色，为 null 时用默认颜色
     * @param listener 点击选项的回调，点击后对话框关闭
     */
    public ActionSheetDialog addSheetItem(String[] items, int[] colors, final OnSheetItemClickListener listener) {
        // Calling addSheetItem again appends more rows, and indices restart at 0 for each call
        // because which comes from this call's loop.
        for (int i = 0; i < items.length; i++) {
            // A final copy of i is captured per row, so each click listener reports its own
            // position.
            final int which = i;
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_action_sheet, mLayoutContent, false);
            item.setText(items[i]);
            // When colors is given it is read in parallel with items, so it needs at least
            // items.length entries.
            item.setTextColor(colors == null ? DEFAULT_ITEM_COLOR : colors[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so whatever the listener
                    // opens appears with this sheet already closing.
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
            mLayoutContent.addView(item);
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
