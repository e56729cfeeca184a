/*
 * Shows a tappable title with an arrow icon that, once init has supplied an activity, an item
 * list, a listener and a parent view, opens a SpinnerViewPopupWindow listing the items. Colours
 * come from the SpinnerView styleable attributes, falling back to resource colours, and the
 * setters change what the next popup uses. The anonymous popup subclass sends its callbacks back
 * here. On dismissal it restores the title and arrow. A tap on an item the listener reports as
 * last class completes the choice through setLastItemOnClick, and any other item is handed to the
 * multistage listener to show a child spinner. lastOnClickItem is passed to every new popup so
 * that the previous choice is highlighted.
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
import com.zalvarel.Job365.interfaces.MultistageSpinnerViewListenerInterface;
import com.zalvarel.Job365.interfaces.SpinnerViewListenerInterface;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;

import java.util.List;

public class SpinnerView<T> extends LinearLayout {
    private TextView mTextViewSpinner;
    //图标字体
    private IconTextView mIconTextViewArrow;
    public Activity mActivity;
    public View mParent;
    private List<T> mList;
    public T lastOnClickItem;
    public SpinnerViewListenerInterface mSpinnerViewListenerInterface;
    public SpinnerViewPopupWindow mSpinnerViewPopupWindow;
    private MultistageSpinnerViewListenerInterface mMultistageSpinnerViewListenerInterface;
    private int mItemLayoutId = -1;
    private boolean tabTitleChange = true;
    private boolean showMarginTop = false;

    public int colorNormal;
    public int colorPress;
    public int colorSpinnerTitlePress;
    public int titleNormalBackground;
    public int titlePressBackground;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours are read by position 0 to 4 in the styleable array, so these indexes must
        // follow the attribute order of R.styleable.SpinnerView. An attribute that is absent falls
        // back to the given resource colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        if (a != null) {
            colorNormal = a.getColor(0, context.getResources().getColor(R.color.color_666666));
            colorPress = a.getColor(1, context.getResources().getColor(R.color.color_theme));
            colorSpinnerTitlePress = a.getColor(2, context.getResources().getColor(R.color.color_theme));
            titleNormalBackground = a.getColor(3, context.getResources().getColor(R.color.transparent));
            titlePressBackground = a.getColor(4, context.getResources().getColor(R.color.transparent));
            a.recycle();
        }
        // initView runs after the colours are read so that the title and the arrow start out in
        // colorNormal. Changing colorNormal later does not recolour them until a popup is
        // dismissed.
        initView(context);
    }

    public SpinnerView(Context context) {
        this(context, null);
    }

    /**
     * Must be called before the first tap. Until the activity, list and parent are all non-null, a
     * tap only logs an error. The listener is not checked there, but every item tap and title
     * lookup uses it.
     */
    public void init(Activity activity, List<T> list, SpinnerViewListenerInterface spinnerViewListenerInterface, View viewParent) {
        mActivity = activity;
        mList = list;
        mParent = viewParent;
        mSpinnerViewListenerInterface = spinnerViewListenerInterface;
    }

    /**
     * Because this constructor passes null attributes, every colour takes its resource default. A
     * value other than -1 makes the popup use this layout for its rows.
     */
    public SpinnerView(Context context, int itemLayoutId) {
        this(context, null);
        mItemLayoutId = itemLayoutId;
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
                // All three must be set by init. The soft keyboard is hidden before the popup
                // opens.
                if (mActivity != null && mList != null && mParent != null) {
                    AppUtil.hideSoftInput(mActivity);
                    showSortBySpinner(mParent, mList, mActivity);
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

    public void setTitleNormalBackground(int titleNormalBackground) {
        this.titleNormalBackground = titleNormalBackground;
        // Setting either background enables showMarginTop. When it is off, the popup adapter
        // zeroes each row title's top margin.
        this.showMarginTop = true;
    }

    public void setTitlePressBackground(int titlePressBackground) {
        this.titlePressBackground = titlePressBackground;
        this.showMarginTop = true;
    }

    /**
     * Every tap builds a new popup instance and overwrites mSpinnerViewPopupWindow. The pressed
     * colour and the up arrow set here last until onPopupWindowDismiss switches back to
     * colorNormal and the down arrow.
     */
    private void showSortBySpinner(View view, List<T> list, Activity activity) {
        mTextViewSpinner.setTextColor(colorSpinnerTitlePress);
        mIconTextViewArrow.setTextColor(colorSpinnerTitlePress);
        mIconTextViewArrow.setText(R.string.icon_text_up_arrow);
        mSpinnerViewPopupWindow =
                new SpinnerViewPopupWindow<T>() {
                    @Override
                    public void onPopupWindowDismiss() {
                        mTextViewSpinner.setTextColor(colorNormal);
                        mIconTextViewArrow.setTextColor(colorNormal);
                        mIconTextViewArrow.setText(R.string.icon_text_down_arrow);
                    }

                    @Override
                    public void itemOnClick(T item) {
                        // For a last-class item, the title and the listener are updated and the
                        // multistage listener is notified. For any other item, only the multistage
                        // listener is told, so it can open a child spinner, and the popup stays
                        // open because OnClickListenerImp dismisses only for last-class items.
                        if (mSpinnerViewListenerInterface.isLastClass(item)) {
                            setLastItemOnClick(item, item);
                            if (mMultistageSpinnerViewListenerInterface != null) {
                                mMultistageSpinnerViewListenerInterface.lastItemOnClick(item);
                            }
                        } else {
                            if (mMultistageSpinnerViewListenerInterface != null) {
                                mMultistageSpinnerViewListenerInterface.showSonSpinnerView(item);
                            }
                        }
                    }

                    @Override
                    public String getTitle(T item) {
                        return mSpinnerViewListenerInterface.getSpinnerTitle(item);
                    }

                    @Override
                    public boolean isLastClass(T item) {
                        return mSpinnerViewListenerInterface.isLastClass(item);
                    }
                };

        // -1 is the sentinel for "no custom item layout", which selects the overload that uses the
        // popup's default row layout.
        if (mItemLayoutId == -1) {
            mSpinnerViewPopupWindow.showPopupWindow(activity, view, list, lastOnClickItem, colorNormal, colorPress, titleNormalBackground, titlePressBackground, showMarginTop);
        } else {
            mSpinnerViewPopupWindow.showPopupWindow(activity, view, list, lastOnClickItem, colorNormal, colorPress, titleNormalBackground, titlePressBackground, showMarginTop, mItemLayoutId);
        }
    }

    /**
     * item supplies the title and is reported to the listener, while newClickItem becomes the row
     * highlighted the next time the popup opens. The popup passes the same object for both, but
     * other callers may pass different ones.
     */
    public void setLastItemOnClick(T item, T newClickItem) {
        if (tabTitleChange) {
            mTextViewSpinner.setText(mSpinnerViewListenerInterface.getSpinnerTitle(item));
        }
        mSpinnerViewListenerInterface.lastItemOnClick(item);
        lastOnClickItem = newClickItem;
    }

    /**
     * Passing false keeps the title text fixed while item clicks are still reported.
     */
    public void setTabTitleChange(boolean tabTitleChange) {
        this.tabTitleChange = tabTitleChange;
    }

    public TextView getTitleTextView() {
        return mTextViewSpinner;
    }

    public void setMultistageSpinnerViewListenerInterface(MultistageSpinnerViewListenerInterface multistageSpinnerViewListenerInterface) {
        mMultistageSpinnerViewListenerInterface = multistageSpinnerViewListenerInterface;
    }
}
