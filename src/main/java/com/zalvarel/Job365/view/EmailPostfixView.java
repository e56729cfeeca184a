/*
 * Displays a vertical list of endings under a typed prefix, each row showing the prefix in grey
 * followed by one ending, and reports the tapped combination to an EmailPostfixViewListener. The
 * view stays empty until initView inflates the layout, builds the adapter and wires touches, so
 * initView must run before notifyDataSetChanged. The prefix lives in one field that every row
 * reads when it is bound, so notifyDataSetChanged with a new prefix rebinds all rows with it.
 * Inside a CustomNestedScrollView, setScrollView lets list drags keep the outer view from taking
 * over the gesture.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.listener.EmailPostfixViewListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.List;

public class EmailPostfixView extends LinearLayout {

    public CanScrollRecyclerView mRecyclerView;
    private PopupWindowAdapter mPopupWindowAdapter;
    private String mFrontPart;
    private CustomNestedScrollView mScrollView;
    private EmailPostfixViewListener mEmailPostfixViewListener;

    public EmailPostfixView(Context context) {
        this(context, null);
    }

    public EmailPostfixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
    }

    public void initView(Activity activity, String frontPart, List<String> list) {
        inflate(activity, R.layout.popup_window_email_postfix, this);
        mFrontPart = frontPart;
        mRecyclerView = (CanScrollRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(activity);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearlayoutmanager);
        mPopupWindowAdapter = new PopupWindowAdapter(activity, list);
        mRecyclerView.setAdapter(mPopupWindowAdapter);
        // Rows after the first are pushed down by this gap, which is the dp value read from the
        // string dimension resource, converted to pixels.
        int spacingInPixels = DisplayUtils.dp2px(activity, AppUtil.getStringDimen(activity, R.string.string_dimen_0_3));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // When the list reports a move, the outer scroll view is told not to intercept, so the
        // drag scrolls the list instead of the page; with no scroll view set, nothing changes.
        mRecyclerView.setCallBack(new CanScrollRecyclerView.CallBack() {
            @Override
            public void moveEvent() {
                if (mScrollView != null)
                    mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
        // A press on this area asks the listener to hide the suggestions; returning false leaves
        // the touch unconsumed so it still reaches other handlers.
        findViewById(R.id.view_email_postfix).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    if (mEmailPostfixViewListener != null)
                        mEmailPostfixViewListener.onHide();
                return false;
            }
        });
    }

    public void setScrollView(CustomNestedScrollView scrollView) {
        mScrollView = scrollView;
    }

    public void notifyDataSetChanged(String frontPart) {
        mFrontPart = frontPart;
        mPopupWindowAdapter.notifyDataSetChanged();
    }

    public void setEmailPostfixViewListener(EmailPostfixViewListener emailPostfixViewListener) {
        mEmailPostfixViewListener = emailPostfixViewListener;
    }

    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> list;
        private LayoutInflater layoutInflater;

        private PopupWindowAdapter(Context context, List<String> list) {
            this.list = list;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_email_postfix, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            String bean = list.get(position);
            // For prefix ab and entry cd, the row shows ab in grey and then cd, and a tap reports
            // abcd.
            String content = "<font color='#999999'>" + mFrontPart + "</font>" + bean;
            holder.title.setText(Html.fromHtml(content));
            holder.item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEmailPostfixViewListener != null)
                        mEmailPostfixViewListener.onClick(mFrontPart + bean);
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null list is treated as empty, so the adapter shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }


        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private View item;

            public ItemViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text_view_name);
                item = itemView.findViewById(R.id.item);
            }
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row except the one at position 0 gets the spacing as its top offset, so gaps
            // appear only between rows and not above the first.
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }
}
