/*
 * Builds and shows a full-screen popup holding a vertical RecyclerView of items. Subclasses supply
 * the title text, the last-class test, the click handling and the reaction to dismissal through
 * the four abstract methods. showPopupWindow stores the colours, the margin flag and the row
 * layout in fields that the inner adapter reads while binding, and it assigns them before the
 * adapter is attached. Tapping the backdrop or pressing the menu key dismisses the popup, as do
 * the outside-touchable and background settings. Every dismissal reaches onPopupWindowDismiss
 * through the dismiss listener. A row tap calls itemOnClick, and the popup closes only when the
 * item is last class.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;

import java.util.List;

public abstract class SpinnerViewPopupWindow<T> {
    private Activity mActivity;
    private SuperPopupWindow mPopupWindow;
    private int colorNormal;
    private int colorPress;

    private int titleNormalBackground;
    private int titlePressBackground;
    private boolean showMarginTop = false;

    public RecyclerView mRecyclerView;
    private int layoutId = -1;

    /**
     * Delegates with the default row layout item_spinner_view_popup_window.
     */
    public void showPopupWindow(Activity activity, View view, List<T> list, final T lastOnClickItem, int colorNormal, int colorPress, int titleNormalBackground, int titlePressBackground, boolean showMarginTop) {
        showPopupWindow(activity, view, list, lastOnClickItem, colorNormal, colorPress, titleNormalBackground, titlePressBackground, showMarginTop, R.layout.item_spinner_view_popup_window);
    }

    /**
     * Each call creates a fresh content view, adapter and SuperPopupWindow. mPopupWindow is
     * replaced, so dismissPopupWindow only reaches the most recently shown popup.
     */
    public void showPopupWindow(Activity activity, View parent, List<T> list, final T lastOnClickItem, int colorNormal, int colorPress, int titleNormalBackground, int titlePressBackground, boolean showMarginTop, int ItemId) {
        mActivity = activity;
        layoutId = ItemId;
        this.colorNormal = colorNormal;
        this.colorPress = colorPress;
        this.titlePressBackground = titlePressBackground;
        this.titleNormalBackground = titleNormalBackground;
        this.showMarginTop = showMarginTop;
        LayoutInflater inflater = activity.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.layout_spinner_view_popup_window,
                null);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.list_action);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置RecyclerView管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The root layout covers the whole screen, so a tap that reaches it rather than a row
        // closes the popup.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        final PopupWindowAdapter adapter = new PopupWindowAdapter(activity, list, lastOnClickItem);
        mRecyclerView.setAdapter(adapter);
        // The window is shown full size from the top of the decor view. The top padding, taken
        // from AppUtil.getTopLocation for the parent view, is what places the list below the top
        // of the screen.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setPadding(0, AppUtil.getTopLocation(activity, parent), 0, 0);
        // Both dimensions are MATCH_PARENT and the window is focusable, which the key listener
        // below relies on.
        mPopupWindow = new SuperPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ALogUtil.d(getClass().toString(), "PopupWindow onDismiss");
                onPopupWindowDismiss();
            }
        });
        // 重写onKeyListener，当点击menu按钮的时候让PopupWindow消失
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        // The content view needs to be focusable to receive key events, otherwise the menu-key
        // listener never fires.
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of the menu key counts. Repeats and the key-up event
                // fall through as unhandled, so the key is not consumed twice.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissPopupWindow();
                    return true;
                }
                return false;
            }
        });
        // The popup is placed at the top of the decor view with zero offset, not anchored to the
        // parent. Positioning relative to the parent comes from the padding alone.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * On API 24 and above, the height is set to the screen height minus the anchor's visible
     * bottom before dropping down. For example, with heightPixels 1920 and a visible bottom of
     * 400, the popup height becomes 1520. Older versions drop down with the existing height.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. Returns 0 when the identifier
     * is missing or when the lookup throws.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Resources r = context.getResources();
            int resourceId = r.getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId != 0) {
                result = r.getDimensionPixelSize(resourceId);
            }
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Binds each item to a row using the outer class's colours, margin flag and layoutId, which
     * showPopupWindow sets before this adapter is created.
     */
    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private List<T> list;
        private T lastOnClickItem;

        private PopupWindowAdapter(Context context, List<T> list, T lastOnClickItem) {
            this.list = list;
            this.lastOnClickItem = lastOnClickItem;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // layoutId is either the default row layout or the custom id passed to
            // showPopupWindow. It must contain item, text_item_actionsheet and
            // icon_text_view_tick.
            return new ItemViewHolder(layoutInflater.inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            T item = list.get(position);
            // Matching uses equals on the list entry, so entries must be non-null. A null
            // lastOnClickItem matches no row, and nothing is highlighted.
            if (item.equals(lastOnClickItem)) {
                itemViewHolder.title.setTextColor(colorPress);
                itemViewHolder.title.setBackgroundColor(titlePressBackground);
                // The tick only moves between VISIBLE and INVISIBLE. A row layout that declares it
                // GONE keeps it hidden in both states.
                if (itemViewHolder.iconTextViewTick.getVisibility() != View.GONE) {
                    itemViewHolder.iconTextViewTick.setVisibility(View.VISIBLE);
                }
            } else {
                itemViewHolder.title.setTextColor(colorNormal);
                itemViewHolder.title.setBackgroundColor(titleNormalBackground);
                if (itemViewHolder.iconTextViewTick.getVisibility() != View.GONE) {
                    itemViewHolder.iconTextViewTick.setVisibility(View.INVISIBLE);
                }
            }
            if (!showMarginTop) {
                // The cast requires the title's parent in the row layout to be a RelativeLayout.
                // Without showMarginTop, the top margin is forced to 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemViewHolder.title.getLayoutParams();
                params.topMargin = 0;
            }
            itemViewHolder.title.setText(getTitle(item));
            itemViewHolder.item.setOnClickListener(new OnClickListenerImp(item));
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty popup instead of throwing.
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        private class OnClickListenerImp implements android.view.View.OnClickListener {
            private T bean;

            public OnClickListenerImp(T bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // The item callback runs first. For a non-last-class item the popup stays open, so
                // a child spinner can be shown.
                itemOnClick(bean);
                if (isLastClass(bean)) {
                    dismissPopupWindow();
                }
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View item;
            private TextView title;
            private IconTextView iconTextViewTick;

            public ItemViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.item);
                title = (TextView) view.findViewById(R.id.text_item_actionsheet);
                iconTextViewTick = (IconTextView) view.findViewById(R.id.icon_text_view_tick);
            }
        }
    }

    /**
     * Does nothing if the popup was never shown or is already dismissed. A real dismissal fires
     * onPopupWindowDismiss through the listener.
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public abstract void itemOnClick(T item);

    public abstract String getTitle(T item);

    public abstract boolean isLastClass(T item);

    public abstract void onPopupWindowDismiss();
}
