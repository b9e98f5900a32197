/*
 * Uncancelable dialog that shows a message while work runs. The message travels in the fragment
 * arguments and is set on the text view once the layout is inflated and injected.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Loading dialog shown while a request runs.
 */
public class LoadingDialog extends BaseDialogFragment {

    @ViewInject("tv_loading_message")
    private TextView messageText;

    public static LoadingDialog newInstance(String message) {
        Bundle args = new Bundle();
        // Kept in the arguments so it survives the fragment being recreated.
        args.putString("message", message);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(args);
        // Back and touches outside do not close it; it ends only when code dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateInjected("xj_dialog_loading");
        messageText.setText(getArguments().getString("message"));
        return rootView;
    }
}
