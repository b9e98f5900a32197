/*
 * Real-name certification form. newInstance stores the force flag in the arguments and makes a
 * forced dialog uncancelable, and onCreateView hides its cancel button, so the user can only
 * certify. onCreateView also builds one request and one task that every submit reuses. A click
 * fills the request from the typed fields and the current user, then runs the task. The task's
 * callback closes the dialog on "100" and otherwise shows a String message.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * Real-name certification of the logged-in user: name and ID number go to CertificationTask. A
 * forced certification cannot be put off.
 */
public class CertificationDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("et_real_name")
    private EditText realNameEdit;
    @ViewInject("et_id_card")
    private EditText idCardEdit;
    @ViewInject("btn_certification")
    private Button certificationButton;
    @ViewInject("btn_cert_cancel")
    private Button cancelButton;

    private CertificationRequest request;
    private CertificationTask task;

    public static CertificationDialog newInstance(boolean force) {
        Bundle args = new Bundle();
        args.putBoolean("force", force);
        CertificationDialog dialog = new CertificationDialog();
        dialog.setArguments(args);
        // When the dialog is not cancelable, Back and touches outside do not dismiss a forced
        // dialog.
        dialog.setCancelable(!force);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateInjected("xj_dialog_certification");
        // The flag is read from the arguments, so it survives the fragment being recreated.
        cancelButton.setVisibility(getArguments().getBoolean("force") ? View.GONE : View.VISIBLE);
        request = new CertificationRequest();
        task = new CertificationTask(activity, request, "认证中...", new ActionCallBack() {
            @Override
            public void onActionResult(String flag, Object incoming) {
                if ("100".equals(flag)) {
                    ToastUtil.showToast("实名认证成功", activity);
                    DialogManager.getInstance().closeCertificationDialog();
                } else if (incoming instanceof String) {
                    showError((String) incoming);
                }
            }
        });
        return rootView;
    }

    @Override
    public void bindListeners() {
        certificationButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        certificationButton.setOnClickListener(null);
        cancelButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cancelButton.getId()) {
            DialogManager.getInstance().closeCertificationDialog();
        } else if (v.getId() == certificationButton.getId()) {
            String realName = realNameEdit.getText().toString().trim();
            String idCode = idCardEdit.getText().toString().trim();
            // Both fields must be non-empty after trimming, and nothing is sent otherwise.
            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCode)) {
                showError("请输入姓名和身份证号");
                return;
            }
            // The user number and login name are taken from the current user at the moment of the
            // click.
            UserInfo user = UserManager.getCurrentUser();
            request.setUserNo(user.getUserNo());
            request.setLoginNames(user.getLoginName());
            request.setRealName(realName);
            request.setIdCode(idCode);
            // The same request object is overwritten on each click, so a retry sends the latest
            // input.
            task.runCertification();
        }
    }
}
