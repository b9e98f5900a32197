/*
 * Shares links or local images to WeChat through the WeChat open SDK. init creates the API,
 * registers the app id, and registers a receiver that re-registers the app id on WeChat's refresh
 * broadcast. startShare builds a SendMessageToWX request for the share type and reports the
 * outcome to the listener through sendReq's callback. The listener also hears an error if sendReq
 * returns false or no request could be built. onDestroy unregisters the receiver with the context
 * stored at init, so init must run before onDestroy.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CalviRaShareWXImp implements ICalviRaShare{
	private IWXAPI api;
	private Context context;
	private BroadcastReceiver refreshReceiver;
	
	@Override
	public void init(Context context, final CalviRaShareConfigInfo info) {
		// The third argument asks the SDK to check the app signature.
		api = WXAPIFactory.createWXAPI(context, info.setupAppId, true);
		api.registerApp(info.setupAppId);
		this.context = context;
		// When WeChat sends this refresh broadcast, the app id is registered again, until onDestroy.
		context.registerReceiver(refreshReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				api.registerApp(info.setupAppId);
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
	}

	/**
	 * WeChat results do not come back through activity results here, so nothing is forwarded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void startShare(final Activity activity,  final XJShareInfo info, final XJOnShareListener listener) {
		Req request = null;
		if(info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
			request = getLinkShareRequest(info);
		} else if(info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
			request = getImageShareRequest(info);
		}
		
		// For an unrecognised shareType, or a request WeChat does not take, the listener hears an error.
		if(null != request) {
			// The returned flag says whether the request was handed off, while the callback later
			// reports whether sending finished successfully.
			boolean sent = this.api.sendReq(request, new SendReqCallback() {
				
				@Override
				public void onSendFinish(boolean isSuc) {
					if(null != listener) {
						if(isSuc) {
							listener.onShareSuc();
						} else {
							listener.onShareError(new XJBaseException("分享失败"));
						}
					}
				}
			});
			if(!sent && null != listener) listener.onShareError(new XJBaseException("分享失败，请检查是否安装微信"));
		} else if(null != listener) {
			listener.onShareError(new XJBaseException("分享失败，没有具体分享内容"));
		}
	}

	@Override
	public void onDestroy() {
		if (refreshReceiver != null) {
			// Uses the same context that init registered with; setting the field to null makes a
			// second onDestroy a no-op.
			context.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		api = null;
	}
	
	private Req getImageShareRequest(XJShareInfo info) {
		Bitmap bmp = BitmapFactory.decodeFile(info.imageUrl);
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		
		Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// The scene comes straight from the share info, so the caller picks the WeChat target.
		req.scene = info.scene;
		return req;
	}
	
	/**
	 * 链接分享
	 * @param info
	 * @return
	 */
	private Req getLinkShareRequest(XJShareInfo info) {
		// 分享链接先解码
		String url = "";
		try {
			// The share URL is percent-decoded once before it is sent, so "a%20b" becomes "a b"; a
			// null shareUrl is not guarded here.
			url = URLDecoder.decode(info.shareUrl, "utf-8");
		} catch(UnsupportedEncodingException e) {
			// The checked encoding exception is rethrown unchecked, which ends startShare with a
			// RuntimeException.
			throw new RuntimeException(e);
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		
		// The webpage object is passed to the constructor and is also assigned to mediaObject
		// explicitly.
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.mediaObject = webpage;
		msg.description = info.description;
		msg.title = info.title;
		
		Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = info.scene;
		return req;
	}

	@Override
	public ShareCheckResult onCheck(Context context) {
		// No pre-share check is done; callers receive null.
		return null;
	}

	

}
