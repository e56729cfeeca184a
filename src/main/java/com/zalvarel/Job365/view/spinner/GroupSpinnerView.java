/*
 * Spinner-style filter header that opens a grouped filter popup when tapped. Colours come from
 * attributes in the constructor, and init() supplies the activity, data list, result listener and
 * anchor view. A tap with activity, list and anchor all set hides the soft keyboard, switches to
 * the pressed colour with an up arrow and builds a new popup. The popup's confirm result goes
 * straight to the listener, and its dismissal restores the normal colour and the down arrow.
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
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.interfaces.GroupSpinnerViewListenerInterface;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;

import java.util.List;

public class GroupSpinnerView extends LinearLayout
{
    public int colorNormal;
    public int colorPress;
    public GroupSpinnerViewPopupWindow mSpinnerViewPopupWindow;
    private TextView mTextViewSpinner;
    private List<JobFilterMultiItemEntity> mList;
    public Activity mActivity;
    public View mParent;
    private IconTextView mIconTextViewArrow;
    public GroupSpinnerViewListenerInterface mSpinnerViewListenerInterface;
    public GroupSpinnerView(Context context)
    {
        this(context,null);
    }

    public GroupSpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        if(typedArray!=null)
        {
            // Styleable entries are read by index: 0 is the normal colour and 1 the pressed
            // colour, defaulting to grey and the theme colour.
            colorNormal =typedArray.getColor(0,context.getResources().getColor(R.color.color_666666));
            colorPress=typedArray.getColor(1,context.getResources().getColor(R.color.color_theme));
            typedArray.recycle();
        }
        // Runs after the colours are read, so the initial text and arrow use them.
        initView(context);
    }

    /**
     * Must be called before the first tap; the list is kept by reference and handed to each popup.
     */
    public void init(Activity activity,List<JobFilterMultiItemEntity> list,GroupSpinnerViewListenerInterface groupSpinnerViewListenerInterface,View parent)
    {
        mActivity =activity;
        mList =list;
        mParent=parent;
        mSpinnerViewListenerInterface =groupSpinnerViewListenerInterface;
    }

    /**
     * 初始化
     * @param context
     */
    private void initView( final Context context )
    {
        View view = inflate(context, R.layout.layout_spinner, this);
        mTextViewSpinner = (TextView) view.findViewById(R.id.text_view_spinner);
        mIconTextViewArrow =(IconTextView) view.findViewById(R.id.icon_text_view_spinner_arrow);
        mTextViewSpinner.setTextColor(colorNormal);
        mIconTextViewArrow.setTextColor(colorNormal);

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //采用引用方式传递 list
                if(mActivity!=null&&mList!=null&&mParent!=null)
                {
                    AppUtil.hideSoftInput(mActivity);
                    //更新数据
                    showSortBySpinner(mParent,mList,mActivity);
                }
                else
                {
                    // Without init a tap only logs an error and no popup opens.
                    ALogUtil.e(getClass().toString(),"请先初始化");
                }
            }
        });
    }

    /**
     * Takes effect at the next state change; the current text colour is not repainted. The same
     * holds for setColorPress.
     */
    public void setColorNormal(int   colorNormal )
    {
        this.colorNormal=colorNormal;
    }
    public void setColorPress( int   colorPress )
    {
        this.colorPress=colorPress;
    }


    private void showSortBySpinner(View parent, List<JobFilterMultiItemEntity> list, Activity activity)
    {
        mTextViewSpinner.setTextColor(colorPress);
        mIconTextViewArrow.setTextColor(colorPress);
        mIconTextViewArrow.setText(R.string.icon_text_up_arrow);

        // A new popup is created on every tap; mSpinnerViewPopupWindow only holds the latest one.
        mSpinnerViewPopupWindow =new GroupSpinnerViewPopupWindow()
        {
            @Override
            public void confirmOnClick( List<JobFilterMultiItemEntity> multiItemEntityList)
            {
                // Forwards without a null check, so init must have supplied a listener.
                mSpinnerViewListenerInterface.confirmOnClick(multiItemEntityList);
            }

            @Override
            public void onPopupWindowDismiss()
            {
                mTextViewSpinner.setTextColor(colorNormal);
                mIconTextViewArrow.setTextColor(colorNormal);
                mIconTextViewArrow.setText(R.string.icon_text_down_arrow);
            }
        };
        // colorNormal is handed to the popup as well, along with the shared list.
        mSpinnerViewPopupWindow.showPopupWindow(activity,parent,list,colorNormal);
    }


    public TextView getTitleTextView()
    {
        return mTextViewSpinner;
    }
}
