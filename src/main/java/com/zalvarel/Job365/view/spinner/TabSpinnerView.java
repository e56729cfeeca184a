/*
 * Shows the same title-and-arrow bar as SpinnerView and reads the same styleable attributes, but a
 * tap opens nothing itself. Once init has supplied an activity, list, listener and parent, a tap
 * switches the title and arrow to the pressed colour and the up arrow, then passes the parent,
 * list and activity to SpinnerViewListener.onClick, which decides what to show. The caller must
 * later call onPopupWindowDismiss to restore colorNormal and the down arrow.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.SpinnerViewListener;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.sdk.util.IconTextView;

import java.util.List;

public class TabSpinnerView<T> extends LinearLayout {
    private TextView mTextViewSpinner;

    private IconTextView mIconTextViewArrow;

    public Activity mActivity;
    public View mParent;
    private List<T> mList;

    private SpinnerViewListener mSpinnerViewListener;

    public int colorNormal;
    public int colorPress;
    public int colorSpinnerTitlePress;
    public int titleNormalBackground;
    public int titlePressBackground;

    public TabSpinnerView(Context context) {
        this(context, null);
    }

    public TabSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are read by index from the SpinnerView styleable, as in SpinnerView, with the
        // same resource fallbacks.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        if (a != null) {
            colorNormal = a.getColor(0, context.getResources().getColor(R.color.color_666666));
            colorPress = a.getColor(1, context.getResources().getColor(R.color.color_theme));
            colorSpinnerTitlePress = a.getColor(2, context.getResources().getColor(R.color.color_theme));
            titleNormalBackground = a.getColor(3, context.getResources().getColor(R.color.transparent));
            titlePressBackground = a.getColor(4, context.getResources().getColor(R.color.transparent));
            a.recycle();
        }
        // Runs after the colours are read so that the initial text and arrow use colorNormal.
        initView(context);
    }

    /**
     * Must be called before the first tap. Until then, a tap only logs an error.
     */
    public void init(Activity activity, List<T> list, SpinnerViewListener spinnerViewListener, View viewParent) {
        mActivity = activity;
        mList = list;
        mParent = viewParent;
        mSpinnerViewListener = spinnerViewListener;
    }

    private void initView(Context context) {
        View layout = View.inflate(context, R.layout.layout_spinner, this);
        mTextViewSpinner = (TextView) layout.findViewById(R.id.text_view_spinner);
        mIconTextViewArrow = (IconTextView) layout.findViewById(R.id.icon_text_view_spinner_arrow);
        mTextViewSpinner.setTextColor(colorNormal);
        mIconTextViewArrow.setTextColor(colorNormal);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener itself is not null-checked, so init must supply one.
                if (mActivity != null && mList != null && mParent != null) {
                    mTextViewSpinner.setTextColor(colorSpinnerTitlePress);
                    mIconTextViewArrow.setTextColor(colorSpinnerTitlePress);
                    mIconTextViewArrow.setText(R.string.icon_text_up_arrow);
                    mSpinnerViewListener.onClick(mParent, mList, mActivity);
                } else {
                    ALogUtil.e(getClass().toString(), "请先初始化");
                }
            }
        });
    }

    public void setColorNormal(int colorNormal) {
        this.colorNormal = colorNormal;
    }

    public void setColorPress(int colorPress) {
        this.colorPress = colorPress;
    }

    public void setColorSpinnerTitlePress(int colorSpinnerTitlePress) {
        this.colorSpinnerTitlePress = colorSpinnerTitlePress;
    }

    /**
     * The counterpart of the tap handler, which this view never calls itself. Whoever shows the
     * list must call it when that list closes.
     */
    public void onPopupWindowDismiss() {
        mTextViewSpinner.setTextColor(colorNormal);
        mIconTextViewArrow.setTextColor(colorNormal);
        mIconTextViewArrow.setText(R.string.icon_text_down_arrow);
    }

    public TextView getTitleTextView() {
        return mTextViewSpinner;
    }
}
