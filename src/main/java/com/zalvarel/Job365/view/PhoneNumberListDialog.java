/*
 * Shows a centered dialog listing phone numbers, each row built from one inner list (title at
 * index 0, number at index 1), and passes a tapped number to CallPhone.check before closing.
 * Construction builds and shows the dialog at once. The activity and the ids live in fields
 * because the row click listeners, created later by the adapter, read them only when a number is
 * tapped.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.im.uikit.common.activity.UI;
import com.zalvarel.Job365.permissions.CallPhone;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PhoneNumberListDialog {
    private Dialog myDialog;

    private Activity mBaseActivity;
    /**
     * mOrigin reaches CallPhone only when the host is a UI; the company and job ids are passed on
     * both call paths.
     */
    private String mOrigin, mCompanyId, mJobId;

    public PhoneNumberListDialog(Activity context, List<List<String>> list, String origin, String companyId, String jobId) {
        this.mCompanyId = companyId;
        this.mOrigin = origin;
        this.mJobId = jobId;
        showDialog(context, list);
    }

    private void showDialog(Activity context, List<List<String>> list) {
        mBaseActivity = context;

        LayoutInflater inflater = (LayoutInflater) mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.dialog_phone_number_list, null);
        myDialog = new Dialog(mBaseActivity, R.style.action_sheet);
        int widthPixels = mBaseActivity.getResources().getDisplayMetrics().widthPixels;

        RecyclerView recyclerView = (RecyclerView) myView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        MultiItemQuickAdapter adapter = new MultiItemQuickAdapter(R.layout.item_phone_number, list);
        recyclerView.setAdapter(adapter);

        // The content is as wide as the whole screen (for example 1080 px on a 1080 px display),
        // and its height wraps the rows.
        myDialog.setContentView(myView, new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        // If setting gravity or showing throws, the exception is dropped, no dialog appears, and
        // the constructor still returns normally.
        try {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }
    }

    private class MultiItemQuickAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {
        private List<List<String>> list;

        public MultiItemQuickAdapter(int layoutResId, List<List<String>> data) {
            super(layoutResId, data);
            this.list = data;
        }


        @Override
        protected void convert(BaseViewHolder helper, List<String> item) {
            // A row whose list has fewer than two entries gets no text set and no click listener.
            // An empty title drops the trailing full-width colon, so only the number shows.
            if (item.size() > 1) {
                final String number = item.get(1);
                String title = item.get(0);
                helper.setText(R.id.text_view_name, TextUtils.isEmpty(title) ? "" : title + "：").setText(R.id.text_view_number, item.get(1));
                helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BaseActivity is tested first, and that branch passes the fixed "4" in
                        // place of mOrigin. A host of neither type makes no call, but the dialog
                        // still closes.
                        if (mBaseActivity instanceof BaseActivity) {
                            new CallPhone().check((BaseActivity) mBaseActivity, number, "4", mCompanyId, mJobId);
                        } else if (mBaseActivity instanceof UI) {
                            new CallPhone().check((UI) mBaseActivity, number, mOrigin, mCompanyId, mJobId);
                        }
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                });
            }
            // The divider is hidden only on the last row. Every other row sets it visible again,
            // because RecyclerView reuses row views that may still carry the hidden state.
            if (helper.getPosition() == list.size() - 1) {
                helper.getView(R.id.line).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }
}
