/*
 * Inflates the share layout into a Dialog that is AppUtil.getWidthPixels() wide and wrap-content
 * high, places it with the caller's gravity and shows it. Each share button dismisses the dialog
 * and then passes its own view id to the abstract select, which a subclass implements to perform
 * the share.
 */
package com.zalvarel.Job365.share;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;

public abstract class ShareDailog {
	public Dialog showShareDailog(Context context, int gravity, boolean isShare) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myLayout = inflater.inflate(R.layout.share_dailog, null);
		final Dialog myDialog = new Dialog(context, R.style.custom_window_dialog);
		myDialog.setContentView(myLayout, new ViewGroup.LayoutParams(AppUtil.getWidthPixels(),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		myDialog.getWindow().setGravity(gravity);

		// If show throws, the exception is dropped and the listeners are still attached to the
		// returned dialog.
		try {
			myDialog.show();
		} catch (Exception e) {
		}
		myLayout.findViewById(R.id.wxpyq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						select(R.id.wxpyq);
					}
				});
		// The poster button is made visible and wired only when isShare is true; otherwise it
		// keeps the visibility the layout gives it and gets no listener.
		if (isShare) {
			myLayout.findViewById(R.id.poster).setVisibility(View.VISIBLE);
			myLayout.findViewById(R.id.poster).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							select(R.id.poster);
						}
					});
		}
		myLayout.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				select(R.id.wx);
			}
		});
		myLayout.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				select(R.id.qq);
			}
		});
		myLayout.findViewById(R.id.qqkj).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						select(R.id.qqkj);
					}
				});
		return myDialog;
	}

	abstract public void select(int id);
}
