/*
 * Builds WeChat share requests through the WeChat open SDK: a web page to a chat or to Moments, a
 * mini program card to a chat, or a bare image. shareToWeiXin takes the mini program route
 * whenever a bitmap is given and the web page route otherwise. Each route creates its own IWXAPI
 * from the constructor's context, fills a WXMediaMessage, tags the request with a transaction
 * string from buildTransaction and sends it.
 */
package com.zalvarel.Job365.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class MyShare {
	private final String TAG = "MyShare";
	private Context context;

	public MyShare(Context context) {
		this.context = context;
	}

	/**
	 * With a non-null bitmap, thumbBmp and isTalking are ignored: the card always goes to a chat
	 * and uses the bitmap as its thumbnail.
	 */
	public void shareToWeiXin(Bitmap bitmap, Bitmap thumbBmp, boolean isTalking,
                              String url, String title, String description) {
		if (bitmap != null) {
			shareToWeiXinMiniProgram(bitmap, url, title, description);
		} else {
			IWXAPI WXapi = WXAPIFactory.createWXAPI(context,
					"YOUR_WEIXIN_APP_ID");
			WXapi.registerApp("YOUR_WEIXIN_APP_ID");

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			if (thumbBmp != null) {
				msg.setThumbImage(thumbBmp);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// isTalking true sends to a single chat session, false to the Moments timeline.
			req.scene = isTalking ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			WXapi.sendReq(req);
		}
	}

	public void shareToWeiXinMiniProgram(Bitmap bitmap, String url, String title, String description) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		//兼容低版本的网页链接
        miniProgramObj.webpageUrl="http://www.qq.com";
        miniProgramObj.miniprogramType=WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
		miniProgramObj.userName="YOUR_MINIPROGRAM_ID";     // 小程序原始id

		//小程序页面路径
		miniProgramObj.path = url;

		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = title;                 // 小程序消息title

		msg.description = description;          // 小程序消息desc
		if (bitmap != null) {
            // Target of 128 KB; createBitmapThumbnail may still return more.
            msg.thumbData = createBitmapThumbnail(bitmap, 128 * 1024);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("miniProgram");
		req.message = msg;
		//SendMessageToWX.Req.WXSceneSession  目前支持会话
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * Starts from a PNG encoding, where the quality argument has no effect. While the bytes exceed
	 * maxSize it re-encodes as JPEG at qualities 100, 90 and so on down to 20, and it stops once
	 * options reaches 10. For example, a bitmap whose PNG is 300 KB against a 128 KB limit tries
	 * JPEG 100, then 90, and so on. It returns the first encoding at or below 128 KB, or the
	 * quality-20 JPEG if none fits.
	 */
	public static byte[] createBitmapThumbnail(Bitmap bitmap, int maxSize) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		while (output.toByteArray().length > maxSize) {
			if (options == 10) {
				break;
			}
			output.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
			options -= 10;
		}
		return output.toByteArray();
	}

	public void sharePictureToWeiXin(Bitmap bmp, boolean isTalking) {
		IWXAPI WXapi = WXAPIFactory.createWXAPI(context,
				"YOUR_WEIXIN_APP_ID");
		WXapi.registerApp("YOUR_WEIXIN_APP_ID");

		WXImageObject img = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();

		msg.mediaObject = img;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isTalking ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		WXapi.sendReq(req);
	}

	/**
	 * Returns the type followed by the current millisecond count, or the count alone for a null
	 * type, so two requests of one type built in the same millisecond share a value.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
