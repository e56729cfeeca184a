/*
 * Shows a list of images full screen in a swipeable pager inside a popup, with a counter such as
 * "3/7" kept in step with the current page. show() fills mImgList and mTextViewNumber, which the
 * page listener reads later, so a second show() call replaces the state an earlier listener relies
 * on. Tapping an image, tapping the counter or pressing the menu key all lead to
 * dismissPopupWindow.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.PictureViewAdapter;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.spinner.SuperPopupWindow;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.List;

public class PictureViewPopupWindow {
    private SuperPopupWindow mPopupWindow;
    private TextView mTextViewNumber;
    private List<String> mImgList;

    public void show(final Activity baseActivity, List<String> imgList, int position) {
        mImgList = imgList;
        View contentView = baseActivity.getLayoutInflater().inflate(R.layout.layout_picture_view, null);
        mTextViewNumber = (TextView) contentView.findViewById(R.id.text_view_number);
        // The counter is one-based: position 0 in a list of five reads "1/5".
        mTextViewNumber.setText((position + 1) + "/" + imgList.size());
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PictureViewAdapter(baseActivity, imgList) {
            @Override
            public void onClick() {
                dismissPopupWindow();
            }
        });
        viewPager.setPageMargin(DisplayUtils.dp2px(baseActivity, AppUtil.getStringDimen(baseActivity, R.string.string_dimen_12)));
        // The page listener is attached after the start page is set, so the first counter text
        // comes from the line above rather than from onPageSelected.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new OnPageChangeListenerImp());

        mPopupWindow = new SuperPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Clipping is off, so the full-screen popup may extend past the screen bounds.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A BitmapDrawable wrapping no bitmap gives the popup a background that draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(baseActivity.getResources(), (Bitmap) null));
        // The content view must be focusable in touch mode for the key listener below to receive
        // key events.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first down event of the menu key closes the popup and is consumed; any
                // other key event returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissPopupWindow();
                    return true;
                }
                return false;
            }
        });
        mTextViewNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

        mPopupWindow.showAtLocation(baseActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void dismissPopupWindow() {
        // The null and isShowing checks make repeat calls do nothing, for example a counter tap
        // that follows an image tap.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private class OnPageChangeListenerImp implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mTextViewNumber.setText((position + 1) + "/" + mImgList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
