/*
 * Shows a bottom-anchored dialog, as wide as AppUtil.getWidthPixels() reports, with two options; a
 * subclass supplies onCreatePicture and onSaveWord, and each option dismisses the dialog before
 * calling its hook.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;

public abstract class CreatePictureDialog {

    public Dialog show(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.create_picture_dialog, null);
        Dialog myDialog = new Dialog(context, R.style.custom_window_dialog);
        myDialog.setContentView(layout, new ViewGroup.LayoutParams(AppUtil.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Any exception thrown while showing is caught and dropped, so the click listeners below
        // are still attached and the dialog is still returned to the caller.
        try {
            myDialog.show();
        } catch (Exception e) {
        }
        layout.findViewById(R.id.create_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                onCreatePicture();
            }
        });
        layout.findViewById(R.id.layout_save_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                onSaveWord();
            }
        });
        return myDialog;
    }

    public abstract void onCreatePicture();

    public abstract void onSaveWord();
}
