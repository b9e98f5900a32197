/*
 * Shared account-and-password form. A subclass inflates its layout through inflateForm, and the
 * base then wires the back icon and submit button to one click handler. Submit trims both fields,
 * runs the account check and then the password check, shows the first error, and calls submit only
 * when both pass. Back closes through the subclass and returns to the home dialog.
 */
package com.calvira.sdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;

/**
 * Base of the dialogs that take an account and a password: the back icon closes the dialog and
 * goes home, the submit button checks the two and hands them to submit.
 */
public abstract class AccountFormDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView backIcon;
    /**
     * Protected so that subclasses can prefill the account.
     */
    protected EditText accountEdit;
    private EditText passwordEdit;
    private Button submitButton;

    /**
     * Inflates the layout and finds in it, by id name, the back icon "iv_back", the account and
     * password fields and the submit button.
     */
    protected void inflateForm(String layout, String accountId, String passwordId, String submitId) {
        // Must run before bindListeners, because the view fields stay null until it does.
        ResourceHelper helper = ResourceHelper.getInstance(activity);
        rootView = helper.inflateLayout(layout);
        backIcon = (ImageView) helper.findView(rootView, "iv_back");
        accountEdit = (EditText) helper.findView(rootView, accountId);
        passwordEdit = (EditText) helper.findView(rootView, passwordId);
        submitButton = (Button) helper.findView(rootView, submitId);
        // Both fields get CheckUtil's input filter.
        CheckUtil.inputFilterSpace(accountEdit, passwordEdit);
    }

    @Override
    public void bindListeners() {
        backIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backIcon.setOnClickListener(null);
        submitButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so the back icon and the button need distinct ids.
        if (v.getId() == backIcon.getId()) {
            close();
            DialogManager.getInstance().showHomeDialog(activity);
        } else if (v.getId() == submitButton.getId()) {
            String account = accountEdit.getText().toString().trim();
            // Both values are trimmed, so surrounding spaces never reach the checks or submit.
            String password = passwordEdit.getText().toString().trim();
            String error = checkAccount(account);
            if (TextUtils.isEmpty(error)) {
                // The password is checked only when the account passed. A null or empty result
                // means the value is valid.
                error = CheckUtil.checkPasswdVaild(password);
            }
            if (!TextUtils.isEmpty(error)) {
                showError(error);
                return;
            }
            submit(account, password);
        }
    }

    /**
     * The message for an account that cannot be used, or null: here only an empty one.
     */
    protected String checkAccount(String account) {
        // Subclasses may override this to add stricter account rules.
        return TextUtils.isEmpty(account) ? "账号不能为空" : null;
    }

    protected abstract void close();

    protected abstract void submit(String account, String password);
}
