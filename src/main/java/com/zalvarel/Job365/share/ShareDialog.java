/*
 * Shows the share dialog as soon as it is constructed and maps each button to a channel. WeChat
 * Moments and WeChat chat go through MyShare, QQ goes through MyShareQQ, the qqkj button copies
 * the link to the clipboard, and the poster button calls back to a SharePosterListener. Because
 * the dialog is already open when the constructor returns, setSharePosterListener must be called
 * right after construction. The listener field is read only when the poster button is tapped, and
 * a null listener makes that tap do nothing.
 */
package com.zalvarel.Job365.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.SharePosterListener;
import com.zalvarel.Job365.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareDialog {

    private SharePosterListener mSharePosterListener;

/**
     * @param mBitmapUrl 小程序图片
     * @param mThumbImageUrl 普通图片
	 */
	public ShareDialog(Activity activity, Bitmap mBitmapUrl, String miniUrl, Bitmap mThumbImageUrl, String url, String title,
                       String description, String mImageUrl, ArrayList list, Tencent mTencent, boolean isShare) {
        showShareDailog(activity, mBitmapUrl, miniUrl, mThumbImageUrl, url, title, description, mImageUrl, list, mTencent, isShare);
	}

	private void showShareDailog(final Activity activity, final Bitmap mBitmapUrl, final String miniUrl, final Bitmap mThumbImageUrl,
                                 final String url, final String title,
                                 final String description, final String mImageUrl, final ArrayList list, final Tencent mTencent, boolean isShare) {
		new ShareDailog() {
			@Override
			public void select(int id) {
				switch (id) {
				case R.id.wxpyq:// 微信朋友圈
					// A null bitmap forces MyShare's web page route, so Moments always gets a link
					// card with the thumbnail.
					toMyShare(activity, null, mThumbImageUrl, false, url, title,
							description);
					break;
				case R.id.wx:
                    String mUrl = url;
                    // With a mini program bitmap, miniUrl becomes the page path of the card;
                    // without one, the chat gets the plain web link.
                    if (mBitmapUrl != null) {
                        mUrl = miniUrl;
                    }
					toMyShare(activity, mBitmapUrl, mThumbImageUrl, true, mUrl, title, description);
					break;
				case R.id.qq:
					new MyShareQQ().shareToQQ(activity, mTencent, mImageUrl, url,
							title, description);
					break;
				case R.id.qqkj:
					ClipboardManager cmb = (ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(url);// 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
					ToastUtil.show(activity, "复制成功");
					break;
				case R.id.poster:
					if (mSharePosterListener != null) {
						mSharePosterListener.onCreateShare();
					}
					break;
				default:
					break;
				}
			}
		}.showShareDailog(activity, Gravity.BOTTOM, isShare);
	}

	public void setSharePosterListener(SharePosterListener mSharePosterListener) {
		this.mSharePosterListener = mSharePosterListener;
	}

	/**
	 * Any exception from building or sending the WeChat request is reported with the same
	 * install-WeChat toast.
	 */
	private void toMyShare(final Context context, Bitmap bitmap, Bitmap thumbBmp, boolean isTalking,
                           String url, final String title, final String description) {
        // 分享出去的网页
        try {
            MyShare myShare = new MyShare(context);
            myShare.shareToWeiXin(bitmap, thumbBmp, isTalking, url, title,
                    description);
        } catch (Exception e) {
            ToastUtil.show(context, "先安装微信才能进行分享");
        }
	}
}
