/*
 * Shows a two-page swipeable beginner guide built from drawable images and takes over the hardware
 * keys. The menu key is ignored, and the back key needs two presses within two seconds to close
 * the guide.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.IntroduceAdapter;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

// 新手指导
public class IntroduceActivity extends NoAnimActivity {

    private ViewPager mViewPager;
    /**
     * Time in milliseconds of the last back press that showed the toast; 0 means there has been
     * none yet.
     */
    private long mClickTime = 0;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        List<Integer> introduceList = new ArrayList<>();
        introduceList.add(R.drawable.introduce_1);
        introduceList.add(R.drawable.introduce_2);
        IntroduceAdapter introduceAdapter = new IntroduceAdapter(this, introduceList);
        mViewPager.setAdapter(introduceAdapter);
        // The page gap is a dip value read from a string resource and converted to pixels.
        mViewPager.setPageMargin(DisplayUtils.dp2px(this, AppUtil.getStringDimen(mViewPager.getContext(), R.string.string_dimen_1)));
        mViewPager.setCurrentItem(0);
    }

    /**
     * 屏蔽系统菜单键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // With mClickTime at 0, the first press always shows the toast. A second press 1500 ms
            // later finishes the guide, while one 2500 ms later shows the toast again and restarts
            // the window.
            if (System.currentTimeMillis() - mClickTime > 2000) {
                showToast("再按一次退出");
                mClickTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed in both cases, so its default handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
