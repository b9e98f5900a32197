/*
 * Base of the SDK's dialog fragments. onAttach keeps the activity, and onActivityCreated sets the
 * key listener, fits the window and runs four setup hooks in order. Every path that ends the
 * dialog runs the four matching release hooks exactly once. Subclasses inflate their layout
 * through inflateInjected in onCreateView, so the annotated fields are filled before the hooks use
 * them. The listening flag ties setup and release together, so a dismiss followed by onDestroyView
 * releases only once.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * Base of the SDK's dialogs: keeps the activity and the inflated view, becomes the dialog's key
 * listener and calls the listener hooks once the dialog holds the view, and releases them when the
 * view goes.
 */
public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Stays null when the context is not an Activity; subclasses pass it to toasts, resource
     * lookups and tasks.
     */
    protected Activity activity;
    protected View rootView;
    protected View contentView;
    /**
     * True from the end of setup until the first release, which keeps the release hooks from
     * running twice or before setup.
     */
    private boolean listening;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is null when the fragment is not shown as a dialog, and key handling is then
        // skipped.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
        refreshWindow();
        // Setup runs init, attach, add, bind, and releaseAllListeners undoes them as release,
        // detach, remove, unbind.
        initListeners();
        attachListeners();
        addListeners();
        bindListeners();
        // Set last, so if a setup hook throws, the flag stays off and no release is attempted
        // later.
        listening = true;
    }

    /**
     * Releases the listeners while the dialog still exists: a dismissal drops the dialog before
     * the view goes.
     */
    private void releaseAllListeners() {
        if (!listening) {
            return;
        }
        // Cleared before the hooks run, so a hook that dismisses the dialog again returns at the
        // check above instead of releasing twice.
        listening = false;
        releaseListeners();
        detachListeners();
        removeListeners();
        unbindListeners();
    }

    @Override
    public void dismiss() {
        releaseAllListeners();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        releaseAllListeners();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        releaseAllListeners();
        super.onDestroyView();
    }

    public void initListeners() {
    }

    public void releaseListeners() {
    }

    public void attachListeners() {
    }

    public void detachListeners() {
    }

    public void addListeners() {
    }

    public void removeListeners() {
    }

    public void bindListeners() {
    }

    public void unbindListeners() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, Back included, to the dialog's default handling;
        // subclasses override this to consume keys.
        return false;
    }

    public void showDialog(FragmentManager manager) {
        // The simple class name becomes the fragment tag, so two dialogs of the same class share
        // one tag.
        show(manager, getClass().getSimpleName());
    }

    protected void hideLoading() {
        DialogManager.getInstance().closeLoadingDialog();
    }

    protected void showError(String message) {
        ToastUtil.showToast(message, activity);
    }

    /** Inflates the layout by name and fills this dialog's annotated view fields from it. */
    protected View inflateInjected(String layout) {
        // The helper comes from the kept activity, so onAttach must have run before this.
        ResourceHelper helper = ResourceHelper.getInstance(activity);
        View view = helper.inflateLayout(layout);
        // Must run before any annotated field is touched, which is why the subclasses call this
        // first in onCreateView.
        helper.injectDeclaredViews(view, this);
        return view;
    }

    /**
     * Callback of a dialog's task: "100" goes on to onSuccess, anything else shows the task's
     * message.
     */
    protected abstract class TaskCallBack implements ActionCallBack {

        @Override
        public void onActionResult(String flag, Object incoming) {
            // Comparing from the literal keeps a null flag on the error branch.
            if ("100".equals(flag)) {
                onSuccess();
            } else {
                // String.valueOf turns a null message into the text "null".
                showError(String.valueOf(incoming));
            }
        }

        protected abstract void onSuccess();
    }

    /**
     * Fits the dialog window to its content on a transparent background; before the dialog exists
     * there is nothing to fit.
     */
    protected void refreshWindow() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // WRAP_CONTENT in both directions lets the content decide the window size, and the
        // transparent background drops the default frame behind the layout.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
