/*
 * Opens the ShareSDK one-key share panel with a title, a description, an optional image and a URL.
 * ShareCustomizeCallback rewrites the text for Weibo and installs a ShareResultListener. When a
 * share completes, that listener sends a local broadcast with the action "cn.dravato.info.share",
 * carrying the record id and the platform name. Errors are only printed, and cancellations do
 * nothing.
 */
package cn.dravato.fang.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.dravato.fang.App;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class ShareHelper {
	/**
	 * 分享
	 * @param context
	 * @param share_title 分享标题
	 * @param share_description 分享描述
	 * @param share_image 分享图标
	 * @param share_url 分享链接
	 * @param recordId 记录ID
	 * @return
	 */
	public boolean showShare(Context context, String share_title, String share_description, String share_image, String share_url, long recordId) {

		//初始化ShareSDK
		ShareSDK.initSDK(context.getApplicationContext());

		OnekeyShare oks = new OnekeyShare();

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(share_title);	//标题要显示的内容
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(share_url);
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(share_url);
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(share_url);

		oks.setText(share_description);	//要显示的内容
		// longitude是经度信息
		oks.setLongitude(0f);
		// latitude是纬度信息
		oks.setLatitude(0f);

		// The image is set only when it is non-blank, so a null or whitespace image URL shares
		// without a picture.
		if (!StringUtils.isEmpty(share_image)) {
			oks.setImageUrl(share_image);//分享网络图片
		}

		// 去自动授权,设置false为可以使用editText编辑分享
		oks.setSilent(false);
		// The callback gets its own copies of the title, description and URL to rebuild the Weibo
		// text, plus this helper to create the result listener.
		oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this, share_title, share_description, share_url, recordId));

		oks.show(context);
		// Returns true once the panel is shown; the share outcome arrives later through
		// ShareResultListener.
		return true;
	}

	public class ShareResultListener implements PlatformActionListener {
		public long recordId;

		public ShareResultListener(long recordId) {
			this.recordId = recordId;
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// The extras "_id" and "plat" carry the record id and the platform name. The broadcast
			// goes through LocalBroadcastManager, so only receivers inside this app get it.
			Intent intent = new Intent("cn.dravato.info.share");
			intent.putExtra("_id", recordId);
			intent.putExtra("plat", platform.getName());
			LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
		}
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			throwable.printStackTrace();
		}
		@Override
		public void onCancel(Platform platform, int action) {
		}
	}
}
