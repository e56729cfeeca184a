/*
 * A dismissible banner inflated from layout_edu_tips: tapping its image opens the degree advert
 * link in H5Activity and hides the banner, and tapping the close icon just hides it.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.util.AppUtil;

public class EduTipsView extends LinearLayout {

    public EduTipsView(Context context) {
        super(context);
        initView(context);
    }

    public EduTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_edu_tips, this);
        // An empty click listener makes the banner itself clickable, so taps on its blank areas
        // are consumed here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.image_view_edu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TotalParamsEntity totalParams = AppUtil.getTotalParams();
                // Without total params there is no link to open, so the tap does nothing and the
                // banner stays visible.
                if (totalParams == null)
                    return;
                // The link goes through getH5UrlAdd with the pair client and 5 before being sent
                // as the url extra.
                String url = AppUtil.getH5UrlAdd(totalParams.getDegree_ad().getLink_url(), "client", "5");
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                setVisibility(GONE);
            }
        });
        findViewById(R.id.icon_text_view_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
    }
}
