/*
 * Builds and shows a centred yes/no prompt with a title, an explanation and a do-not-show-again
 * toggle as soon as it is constructed. The toggle state is kept in isNoTips. The close icon
 * dismisses the dialog and calls onNoTips only when the toggle is on, while the yes and no buttons
 * report their choice through onClick(boolean) without consulting the toggle. Taps outside the
 * dialog do not close it.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.sdk.util.IconTextView;

public abstract class GuessTipsDialog implements View.OnClickListener {

    private Dialog mDialog;
    private boolean isNoTips = false;

    /**
     * The dialog is shown inside the constructor, so a subclass's own fields are not yet
     * initialised while showDialog runs; the abstract hooks run only on later taps.
     */
    public GuessTipsDialog(Context context, CharSequence title, String content) {
        showDialog(context, title, content);
    }

    private void showDialog(final Context context, final CharSequence title, final String content) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_guess_tips, null);
        mDialog = new Dialog(context, R.style.action_sheet);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        final IconTextView iconTextViewSelect = (IconTextView) layout.findViewById(R.id.icon_text_view_select);
        TextView textViewTitle = (TextView) layout.findViewById(R.id.text_view_title);
        textViewTitle.setText(title);
        TextView textViewExplain = (TextView) layout.findViewById(R.id.text_view_explain);
        textViewExplain.setText(content);
        layout.findViewById(R.id.layout_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and swaps the icon between two glyph strings, so the
                // icon always reflects the current state.
                isNoTips = !isNoTips;
                if (isNoTips) {
                    iconTextViewSelect.setText(R.string.icon_text_f373);
                } else {
                    iconTextViewSelect.setText(R.string.icon_text_f372);
                }
            }
        });
        layout.findViewById(R.id.icon_text_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (isNoTips)
                    onNoTips();
            }
        });
        layout.findViewById(R.id.text_view_yes).setOnClickListener(this);
        layout.findViewById(R.id.text_view_no).setOnClickListener(this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_no:
                // The choice is reported before dismissing, so the hook runs while the dialog is
                // still showing.
                onClick(false);
                mDialog.dismiss();
                break;
            case R.id.text_view_yes:
                onClick(true);
                mDialog.dismiss();
                break;
        }
    }


    public abstract void onNoTips();

    public abstract void onClick(boolean isYes);
}
