/*
 * Loads the logged-in account's WeChat binding info and shows the account's avatar and name next
 * to the bound WeChat avatar and name. A failed load shows an EmptyView that retries the load when
 * tapped. The unbind text opens a confirmation dialog, and confirming calls WxUnbindingNetwork
 * with the current user's uid and closes the screen when it succeeds.
 */
package com.zalvarel.Job365.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.WxBindInfoEntity;
import com.zalvarel.Job365.network.GetWxBindInfoNetwork;
import com.zalvarel.Job365.network.WxUnbindingNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.view.EmptyView;
import com.zalvarel.sdk.view.FilletDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class WxUnBindingActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Shown when loading fails and hidden when it succeeds; tapping it repeats loadWxBindInfo.
     */
    private EmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle(getString(R.string.wx_binding));
        initView();
        loadWxBindInfo();
    }

    private void initView() {
        findViewById(R.id.text_view_un_binding_wx).setOnClickListener(this);
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWxBindInfo();
            }
        });

    }

    /**
     * Each image load is wrapped in its own try/catch that swallows exceptions, so a failing
     * avatar load does not stop the name texts from being set. DiskCacheStrategy.NONE keeps the
     * avatars out of Glide's disk cache, so a changed picture is fetched again on the next load.
     */
    private void notifyView(WxBindInfoEntity wxBindInfoEntity){
        try{
            Glide.with(this)
                    .load(wxBindInfoEntity.getAvatar())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into((CircleImageView)findViewById(R.id.circle_image_view_head));
        }catch (Exception e){
        }

        ((TextView)findViewById(R.id.text_view_user_name)).setText("" +wxBindInfoEntity.getName());

        try{
            Glide.with(this)
                    .load(wxBindInfoEntity.getWx_headimgurl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into((CircleImageView)findViewById(R.id.circle_image_view_wx_head));
        }catch (Exception e){
        }

        ((TextView)findViewById(R.id.text_view_wx_user_name)).setText("" +wxBindInfoEntity.getWx_name());
    }

    private void loadWxBindInfo(){
        showWaitDialog();
        new GetWxBindInfoNetwork(){

            @Override
            public void onOK(WxBindInfoEntity wxBindInfoEntity) {
                // Hides the retry view left over from an earlier failed attempt before filling in
                // the data.
                mEmptyView.setVisibility(View.INVISIBLE);
                dismissWaitDialog();
                notifyView(wxBindInfoEntity);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }.request(this);
    }

    /**
     * Uses the uid from AppUtil.getUserInfo(), so this expects a logged-in user.
     */
    private void  unBindingWx(){
        showWaitDialog();
        new WxUnbindingNetwork(){

            @Override
            public void onOK(String message) {
                dismissWaitDialog();
                // On success the message is not shown and the screen simply closes; on failure it
                // stays open and shows the error.
                finish();
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this,AppUtil.getUserInfo().getUid());
    }

    private void showFilletDialog(){
        new FilletDialog.Builder(this)
                .setMessage("您确认解绑微信吗？")
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定解绑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the unbind request starts its own wait
                        // dialog.
                        dialog.dismiss();
                        unBindingWx();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_view_un_binding_wx:
                showFilletDialog();
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_wx_un_binding;
    }
}
