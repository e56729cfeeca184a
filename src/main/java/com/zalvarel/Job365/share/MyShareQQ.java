/*
 * Wraps the QQ SDK's Tencent share calls: each method fills a Bundle with the SDK's parameter keys
 * and hands it to the caller's Tencent instance. All calls share one listener whose callbacks are
 * empty, so success, error and cancel results are not acted on.
 */
package com.zalvarel.Job365.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class MyShareQQ {
	
	private IUiListener listener = new IUiListener() {
		@Override
		public void onError(UiError error) {
			
		}
		
		@Override
		public void onComplete(Object response) {
			
		}
		
		@Override
		public void onCancel() {
			
		}
	};
	
	/**
	 * Link share with req_type 1; imgURL is sent as a local image path under imageLocalUrl.
	 */
	public void shareToQQ(Activity activity, Tencent mTencent, String imgURL, String url,
			String title, String description){
		
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("targetUrl", url);
		params.putString("imageLocalUrl", imgURL);  
		mTencent.shareToQQ(activity, params, listener);
	}
	
	public void sharePictureToQQ(Activity activity, Tencent mTencent, String imgURL){
		final Bundle params = new Bundle();
		params.putInt("req_type", 5);
		params.putString("imageLocalUrl", imgURL);  
		mTencent.shareToQQ(activity, params, listener);
	}
	
	/**
	 * The list goes in under imageUrl and is expected to hold strings, since putStringArrayList
	 * takes an ArrayList of String.
	 */
	public void shareToQzone(Activity activity, Tencent mTencent, ArrayList imgURL, String url,
			String title, String description){
		
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("targetUrl", url);
		params.putStringArrayList("imageUrl", imgURL); 
		mTencent.shareToQzone(activity, params, listener);
	}
}
