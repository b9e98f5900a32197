/*
 * Fetches the service configuration for a device session in the background and passes it to the
 * action callback. startTask first calls cancelTask, then runs a ShareRequestTask with
 * ConfigCallback on the shared work executor, or with plain execute on older platforms. In
 * doInBackground, ConfigCallback calls ApiClient.getServiceConfig. Then onResponse either passes
 * the result on and closes the loading dialog, or waits 500 ms and calls startTask again.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

public class AuthorizationTask extends BaseControl<DeviceSessionInfo>{
	private static Logger logger = Logger.getLogger(AuthorizationTask.class);

	public AuthorizationTask(Context context, DeviceSessionInfo request, String tag, ActionCallBack callBack) {
		super(context, request, tag, callBack);
	}

	public void startTask() {
		cancelTask();
		shareTask = new ShareRequestTask(context, new ConfigCallback(), tag);
		if (TelephoneUtil.hasHoneycomb()) {
			shareTask.executeOnExecutor(WorkExecutorPool.getInstance());
		} else {
			shareTask.execute();
		}
	}

	private class ConfigCallback implements RequestCallBack<ConfigResponse> {

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String status, String msg, ConfigResponse data) {

			logger.info(LogTags.AUTH + "   data[： " + data + " ]");

			// Only status "100" with a non-null body counts as success. Any other status, or a
			// null body, sleeps 500 ms on the thread delivering the callback and then restarts the
			// whole task.
			if("100".equals(status) && data != null){
				callBack.onActionResult(data.getCode(), data);
				DialogManager.getInstance().closeLoadingDialog();
			}else{
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startTask();
			}
		}

		@Override
		public ConfigResponse doInBackground() throws BaseXJException {
			try {
				ConfigResponse response = ApiClient.getServiceConfig(request, context);
				logger.info(LogTags.BACKGROUND +"   ：doInBackground。。。[： " + response + " ]");
				return response;
			} catch (Exception e) {
				logger.error(LogTags.AUTH + "授权异常，请检查网络是否正常。。。 ",e);
				throw new BaseXJException("授权异常，请检查网络是否正常，稍后重试！");
			}
		}
	}
	
}
