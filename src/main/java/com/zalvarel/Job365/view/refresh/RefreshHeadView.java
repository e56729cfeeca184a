/*
 * Shows the pull-to-refresh header: it inflates the refresh_head layout into this LinearLayout,
 * keeps its image view and plays one of three frame animations on it. Each start method replaces
 * the image view's background with a drawable resource and starts it as an AnimationDrawable,
 * while stopAnima stops whatever background is current.
 */
package com.zalvarel.Job365.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;

public class RefreshHeadView extends LinearLayout {

    //刷新 头文件所对应 布局
    private ImageView image_view ;

    public RefreshHeadView(Context context ) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.refresh_head, this);
        image_view = (ImageView) view.findViewById(R.id.image_view);

        // Starting the in-progress animation here gives the image view a background before any
        // caller can reach stopAnima, which casts the current background.
        startIngAnima();
    }

    //开始下拉动画（松手即可刷新）
    public void startBeforeAnima(){
        image_view.setBackgroundResource(R.drawable.loading_before);
        ((AnimationDrawable)image_view.getBackground()).start();
    }
    //下拉之后进行中动画
    public void startIngAnima(){
        image_view.setBackgroundResource(R.drawable.loading_ing);
        ((AnimationDrawable)image_view.getBackground()).start();
    }

    //下拉之后，结束动画
    public void startAfterAnima(){
        image_view.setBackgroundResource(R.drawable.loading_after);
        ((AnimationDrawable)image_view.getBackground()).start();
    }

    /** 停止播放帧动画 */
    public void stopAnima(){
        ((AnimationDrawable)image_view.getBackground()).stop();
    }
}
