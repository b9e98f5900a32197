/*
 * Shows a non-cancelable dialog that sends the user to an update download page and then ends the
 * process. onCreateView inflates the custom layout, and bindViews looks up the message text and
 * cancel button by resource name. attachListeners makes both of these clickable and turns off
 * cancelling; a click on either one calls openDownloadPage. That method opens
 * SdkConstants.updateUrl with a VIEW intent, asks DialogManager to close the user custom dialog,
 * and calls System.exit(0).
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.manager.DialogManager;

public class ForceUpdateDialog extends BaseDialogFragment implements View.OnClickListener , View.OnFocusChangeListener {

    private TextView messageText; //消息文本
    private Button cancelButton; //取消按钮

    /**
     * 构造一个新的自定义弹窗
     * @return 强制更新弹窗
     */
    public static ForceUpdateDialog newInstance() {
        return new ForceUpdateDialog();
    }
    /**
     * 绑定布局内的所有视图元素
     */
    private void bindViews() {
        messageText = (TextView)ResourceHelper.getInstance(getActivity()).findView(rootView, "message");
        TextView title = (TextView)ResourceHelper.getInstance(getActivity()).findView(rootView, "title");
        // The view named "no" is the button that leads to the download, not to dismissal.
        cancelButton = (Button) ResourceHelper.getInstance(getActivity()).findView(rootView, "no");
        Button yesButton = (Button) ResourceHelper.getInstance(getActivity()).findView(rootView, "yes");
    }
    /**
     * 给视图添加监听器
     */
    @Override
    public void attachListeners() {
        // Only these two views get click listeners; detachListeners must clear the same pair.
        cancelButton.setOnClickListener(this);
        messageText.setOnClickListener(this);
        // With cancelling off, back presses and outside touches cannot dismiss the dialog, so the
        // download path is the only way on.
        setCancelable(false); //不可消失
    }
    /**
     * 取消所有视图监听器
     */
    @Override
    public void detachListeners() {
        cancelButton.setOnClickListener(null);
        messageText.setOnClickListener(null);
    }
    /**
     * 打开下载页面
     */
    public void openDownloadPage() {
        // The URL is parsed as given; an empty or malformed updateUrl still reaches startActivity.
        Uri uri = Uri.parse(SdkConstants.updateUrl);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // startActivity is called before System.exit, so the download page is launched before the
        // process ends.
        getActivity().startActivity(intent);
        DialogManager.getInstance().closeUserCustomDialog();
        //退出程序
        System.exit(0);
    }
    /**
     * 取消事件
     * @param dialog 弹窗
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
    /**
     * 当点击该dialog时会触发该事件
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button and the message text both lead to the same openDownloadPage call.
        if (id == cancelButton.getId()) {
            openDownloadPage();
        }
        if(id == messageText.getId()){
            openDownloadPage();
        }
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {

    }
    /**
     * 创建视图
     * @param inflater 填充器
     * @param container ViewGroup
     * @param savedInstanceState 数据
     * @return 填充后的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout name is looked up as spelled, so it must match the resource name exactly.
        this.rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("view_custom_dailog");
        bindViews();
        return rootView;
    }
    /**
     * 销毁Dialog
     * @param dialog 弹窗
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
