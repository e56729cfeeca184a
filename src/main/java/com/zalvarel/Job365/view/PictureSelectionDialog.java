/*
 * Builds a bottom-anchored dialog with photo, camera and cancel buttons and an optional sample
 * image, and leaves what each button does to subclasses. The constructor only builds the dialog;
 * it appears when show() is called. Each click that FastClick does not flag runs the matching
 * abstract callback and then dismisses the dialog.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.sdk.util.DisplayUtils;

public abstract class PictureSelectionDialog {
    private Dialog myDialog;

    /**
     * The camera and photo labels are passed on in swapped order to match setManualOperationView's
     * own parameter order, so each label still lands on its own button.
     */
    public PictureSelectionDialog(Context context, String camera, String photo, String cancel, boolean standard) {
        setManualOperationView(context, photo, camera, cancel, standard);
    }

    private void setManualOperationView(Context context, String photo, String camera, String cancel, boolean standard) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.dialog_picture_selection, null);
        myDialog = new Dialog(context, R.style.custom_window_dialog);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        myDialog.setContentView(myView, new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imageView = (ImageView) myView.findViewById(R.id.image_view_standard);
        // The image spans the screen width less a margin, which comes from the string_dimen_30
        // resource converted by dp2px. Its height is that width times a fixed ratio, truncated to
        // int: for a width of 990 px the height is 874 px.
        int width = widthPixels - DisplayUtils.dp2px(context, AppUtil.getStringDimen(context, R.string.string_dimen_30));
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = (int) ((double) width * 0.8831908831908832);
        if (standard) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        ((TextView) myView.findViewById(R.id.photo)).setText(photo);
        ((TextView) myView.findViewById(R.id.camera)).setText(camera);
        ((TextView) myView.findViewById(R.id.cancel)).setText(cancel);
        myView.findViewById(R.id.photo).setOnClickListener(new ViewOnClickListener(myDialog));
        myView.findViewById(R.id.camera).setOnClickListener(new ViewOnClickListener(myDialog));
        myView.findViewById(R.id.cancel).setOnClickListener(new ViewOnClickListener(myDialog));

        try {
            myDialog.getWindow().setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
        }
    }

    private class ViewOnClickListener implements View.OnClickListener {
        private Dialog myDialog;

        public ViewOnClickListener(Dialog dialog) {
            myDialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // A click that FastClick flags is dropped entirely, so no callback runs and the dialog
            // stays open.
            if (FastClick.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.camera:
                    onCamera();
                    break;
                case R.id.cancel:
                    onCancel();
                    break;
                case R.id.photo:
                    onPhoto();
                    break;
            }
            // Dismissal follows the callback, so the callback runs while the dialog is still
            // showing.
            myDialog.dismiss();
        }
    }

    public void show() {
        if (myDialog != null) {
            myDialog.show();
        }
    }

    public abstract void onPhoto();

    public abstract void onCamera();

    public abstract void onCancel();
}
