/*
 * A spinner view whose level-one items open a second dropdown with levels two and three side by
 * side, and that remembers the last completed pick. iniView registers a listener on the parent
 * SpinnerView: showSonSpinnerView opens that dropdown for the clicked level-one bean, and
 * lastItemOnClick forgets the remembered picks. The remembered level-two and level-three items are
 * passed in for highlighting. They are also used to pre-fill level three, but only when the same
 * level-one item is opened again.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalvarel.Job365.entity.BooleanEntity;
import com.zalvarel.Job365.interfaces.MultistageSpinnerViewListenerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 多级联动组合下拉列表
 *
 */

public class MultistageSpinnerView<T> extends SpinnerView {
    /**
     * Replaced by a new instance each time the dropdown opens.
     */
    private MultistageSpinnerViewPopupWindow mMultistageSpinnerViewPopupWindow;
    /**
     * Level-two item of the last completed pick: the leaf itself, or the parent of the chosen
     * level-three leaf.
     */
    private T lastOnClickItemTwo;
    private T lastOnClickItemThree;
    /**
     * Level-two item whose children are currently shown in level three of the open dropdown.
     */
    private T onClickItemTwo;

    public MultistageSpinnerView(Context context) {
        super(context);
        iniView();
    }

    public MultistageSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    /**
     * 初始化
     */
    @SuppressWarnings("unchecked")
    public void iniView() {
        setMultistageSpinnerViewListenerInterface(new MultistageSpinnerViewListenerInterface<T>() {
            @Override
            public void showSonSpinnerView(T bean) {
                showSortBySpinnerTwo(mParent,
                        mSpinnerViewListenerInterface.getMultistage(bean),
                        mActivity, bean);
            }

            @Override
            public void lastItemOnClick(T bean) {
                // Forgetting both picks means the next dropdown opens with an empty level three
                // and no highlight.
                lastOnClickItemTwo = null;
                lastOnClickItemThree = null;
            }
        });
    }

    /**
     * 显示第二、三级弹出菜单
     *
     * @param lastOnClickItemOne 上一个点击的一级列表菜单
     */
    private void showSortBySpinnerTwo(View view, List<T> list,
                                      Activity activity, T lastOnClickItemOne) {
        // The dropdown's list area is given the same height as the parent popup's list.
        int height = mSpinnerViewPopupWindow.mRecyclerView.getHeight();
        final List<T> listThree = new ArrayList<T>();
        // Example: after the pick A, then B, then leaf C, lastOnClickItemTwo is B and
        // lastOnClickItemThree is C; reopening A refills level three with B's children, while
        // opening another level-one item leaves it empty. The bean passed in must not be null,
        // since equals is called on it.
        if (lastOnClickItemOne.equals(lastOnClickItem) && lastOnClickItemTwo != null) {
            List<T> l = mSpinnerViewListenerInterface.getMultistage(lastOnClickItemTwo);
            if (l != null) {
                listThree.addAll(l);
                onClickItemTwo = lastOnClickItemTwo;
            }
        }
        // A final holder is used so the anonymous class can change the flag. It starts true when
        // level three is pre-filled and becomes true once a non-leaf item is clicked; any later
        // leaf click is then recorded as a level-three pick under onClickItemTwo.
        final BooleanEntity isItemThree = new BooleanEntity(!listThree.isEmpty());
        mMultistageSpinnerViewPopupWindow = new MultistageSpinnerViewPopupWindow<T>() {
            @Override
            public void itemOnClick(T bean) {
                // A leaf ends the pick and records it. It counts as level three if a non-leaf was
                // clicked before or level three was pre-filled; otherwise it counts as level two.
                if (mSpinnerViewListenerInterface.isLastClass(bean)) {
                    if (isItemThree.isRight()) {
                        lastOnClickItemTwo = onClickItemTwo;
                        lastOnClickItemThree = bean;
                    } else {
                        lastOnClickItemTwo = bean;
                        lastOnClickItemThree = null;
                    }
                    // The parent spinner popup is dismissed before setLastItemOnClick reports the
                    // leaf together with its level-one ancestor.
                    mSpinnerViewPopupWindow.dismissPopupWindow();
                    setLastItemOnClick(bean, lastOnClickItemOne);
                } else {
                    isItemThree.setRight(true);
                    onClickItemTwo = bean;
                    listThree.clear();
                    // getMultistage must not return null for a non-leaf here, since its result
                    // goes straight into addAll.
                    listThree.addAll(mSpinnerViewListenerInterface.getMultistage(bean));
                    mMultistageSpinnerViewPopupWindow.notifyDataSetChangedAdapterThree();
                }
            }

            @Override
            public String getTitle(T bean) {
                return mSpinnerViewListenerInterface.getSpinnerTitle(bean);
            }

            @Override
            public boolean isLastClass(T bean) {
                return mSpinnerViewListenerInterface.isLastClass(bean);
            }

            @Override
            public void onPopupWindowDismiss() {
                // Dismissing this dropdown also closes the parent spinner popup; the popup class
                // skips this call when its backdrop was tapped.
                mSpinnerViewPopupWindow.dismissPopupWindow();
            }
        };
        // The remembered picks are passed so their rows are drawn in colorPress.
        mMultistageSpinnerViewPopupWindow.showPopupWindow(activity, view, list, listThree, lastOnClickItemTwo, lastOnClickItemThree, colorNormal, colorPress, height);
    }
}
