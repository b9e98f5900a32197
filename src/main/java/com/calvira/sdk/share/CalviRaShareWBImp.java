/*
 * Shares links or local images to Weibo through the Weibo open API. init registers the app, and
 * only a successful registration callback sets mHasInit. startShare then builds a
 * WeiboMultiMessage for the share type and hands it to the API. The listener is stored in a field
 * because the outcome arrives later through onActivityResult, which forwards the result intent to
 * the API and maps its complete, error and cancel callbacks onto that listener. onDestroy drops
 * both the API and the listener.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CalviRaShareWBImp implements ICalviRaShare {

	private Context mContext;
	private IWBAPI mWBAPI;
	private XJOnShareListener mListener;
	/**
	 * Set only from the asynchronous onInitSuccess callback; a registration failure leaves it
	 * false, so every later startShare reports an error.
	 */
	private boolean mHasInit = false;
	
	@Override
	public void init(Context context, CalviRaShareConfigInfo info) {
		
		AuthInfo authInfo = new AuthInfo(context, info.setupAppId, info.redirectUrl, info.scope);
		mWBAPI = WBAPIFactory.createWBAPI(context);
		
		mWBAPI.registerApp(context, authInfo, new SdkListener() {
			
			public void onInitSuccess() {
				mHasInit = true;
			}
			
			public void onInitFailure(Exception e) {}
		});
		
		mContext = context;
	}

	@Override
	public void startShare(final Activity activity, XJShareInfo info, XJOnShareListener listener) {
		// A share started before registration finishes reports an error instead of calling the
		// API.
		if(!mHasInit) {
    		if(null != listener) listener.onShareError(new XJBaseException("分享微博失败，请先初始化"));
    		return ;
    	}
		
		// Kept for onActivityResult, which reports the outcome after the Weibo screen returns, so
		// each new share replaces the previous listener.
		mListener = listener;
		
		WeiboMultiMessage request = null;
		if(info.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
			request = this.getLinkShareRequest(info);
		} else if(info.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {
			request = this.getImageShareRequest(info);
		}
		
		// A null request covers both a share type other than link or image and an image that
		// failed checkArgs.
		if(null == request) {
			if(null != listener) listener.onShareError(new XJBaseException("分享微博失败，没有具体分享内容"));
			return ;
		}
		
		mWBAPI.shareMessage(activity, request, false);
	}

	@Override
	public ShareCheckResult onCheck(Context context) {
		// No pre-share check is done here; callers receive null.
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After onDestroy the API is null, so late results are ignored and no listener hears them.
		if(null != mWBAPI) {
			mWBAPI.doResultIntent(data, new WbShareCallback() {
				
				@Override
				public void onComplete() {
					if(null != mListener) mListener.onShareSuc();
				}
				
				@Override
				public void onError(UiError error) {
					if(null != mListener) mListener.onShareError(new XJBaseException(error.errorMessage));
				}
				
				@Override
				public void onCancel() {
					if(null != mListener) mListener.onShareCancel();
				}
			});
		}
		
	}

	@Override
	public void onDestroy() {
		mListener = null;
		mWBAPI = null;
	}
	
	/**
	 * 图片分享
	 * @param info
	 * @return
	 */
	private WeiboMultiMessage getImageShareRequest(XJShareInfo info) {
		
		// The file at imageUrl is decoded into a bitmap, and the message is kept only if the SDK's
		// checkArgs accepts the image object.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		
		ImageObject imageObject = new ImageObject();
        imageObject.setImageData(BitmapFactory.decodeFile(info.imageUrl));

        imageObject.description = info.description;
        imageObject.title = info.title;
        
        if(imageObject.checkArgs()) {
        	weiboMessage.imageObject = imageObject;
        } else {
        	// Returning null makes startShare report "no share content" to the listener.
        	weiboMessage = null;
        }
        
        return weiboMessage;
	}
	
	/**
	 * 链接分享
	 * @param info
	 * @return
	 */
	private WeiboMultiMessage getLinkShareRequest(XJShareInfo info) {
		
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		WebpageObject mediaObject = new WebpageObject();
		// A random UUID gives each webpage object its own identifier.
		mediaObject.identify = UUID.randomUUID().toString();
		
		mediaObject.title = info.title;
		mediaObject.description = info.description;
		// 设置 缩略图
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), info.logo);
		// The logo resource is JPEG-encoded at quality 85 to form the thumbnail bytes.
		ByteArrayOutputStream output = null;
		try {
			output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
			mediaObject.thumbData = output.toByteArray();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(output != null) output.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		
		mediaObject.actionUrl = info.shareUrl;
		// The title doubles as the default post text.
		mediaObject.defaultText = info.title;
		
		weiboMessage.mediaObject = mediaObject;
		
		return weiboMessage;
	}
}
