/*
 * Dialog showing a loading layout with its own theme and, by default, no dimming behind it; the
 * content is inflated in onCreate, so mTextViewMessage stays null until the dialog is first
 * created or shown.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;

public class LoadingDialog extends Dialog{

    private TextView mTextViewMessage = null;

    private LayoutInflater mLayoutInflater = null;

    public LoadingDialog(Context context){
        super(context, R.style.Dialog_Loading);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public LoadingDialog(Context context, int themeResId){
        super(context, themeResId);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        View view = mLayoutInflater.inflate(R.layout.loading_dialog, null);
        mTextViewMessage = (TextView)view.findViewById(R.id.tv_message);
        super.setContentView(view);
        setCanceledOnTouchOutside(false);
        // onCreate runs on the first show, so this 0 overrides any setDimAmount call made before
        // then; call it after showing to get dimming.
        getWindow().setDimAmount(0f);
    }

    public void setDimAmount(float bgalpha){
        getWindow().setDimAmount(bgalpha);
    }

    public void setMessage(String message){
    }
}
