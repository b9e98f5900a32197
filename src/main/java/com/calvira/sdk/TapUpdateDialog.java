/*
 * Shows a dialog that cannot be cancelled and sends the player to a TapTap game update. Tapping
 * either the no button or the message text starts the update flow through TapUpdate.updateGame. If
 * the player cancels that flow, a toast says the game cannot be played without the latest version.
 * Views are found by resource name after the layout is inflated, so findViews must run before
 * listeners are bound.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.util.common.ToastUtil;

public class TapUpdateDialog extends BaseDialogFragment implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView messageView;
    private Button noButton;

    /**
     * Takes no arguments, so the dialog's content comes entirely from the inflated layout.
     */
    public static TapUpdateDialog newInstance() {
        return new TapUpdateDialog();
    }

    private void findViews() {

        // Views are looked up by name inside rootView, so this only works after onCreateView has
        // inflated the layout.
        this.messageView = (TextView) ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "message");
        TextView titleView = (TextView) ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "title");
        this.noButton = (Button) ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "no");
        Button yesButton = (Button) ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "yes");

    }

    @Override
    public void bindListeners() {

        // Only the no button and the message get click listeners; the dialog offers no way to
        // dismiss itself.
        this.noButton.setOnClickListener(this);

        this.messageView.setOnClickListener(this);
        // With cancelable false, the back key and outside taps do not close the dialog.
        this.setCancelable(false);
    }

    @Override
    public void unbindListeners() {
        this.noButton.setOnClickListener(null);
        this.messageView.setOnClickListener(null);
    }

    public void startGameUpdate() {
        // Starts the update from the stack's current activity rather than from this fragment's own
        // activity. Only cancellation is handled, and it shows a toast without closing the dialog.
        TapUpdate.updateGame(ActivityStack.getInstance().getActivity(), new TapUpdateCallback() {

            @Override
            public void onCancel() {
                ToastUtil.showToast("不更新至最新版本，游戏无法玩",
                        ActivityStack.getInstance().getActivity());
            }
        });

    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    public void onClick(View view) {
        // Both checks run independently; either id starts the same update flow.
        int id = view.getId();

        if (id == this.noButton.getId()) {
            startGameUpdate();
        }

        if (id == this.messageView.getId()) {

            startGameUpdate();
        }

    }




    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout name is passed as it stands to ResourceHelper, which resolves it by name
        // rather than by a generated id.
        this.rootView = ResourceHelper.getInstance(this.getActivity()).inflateLayout("view_custom_tap_dailog");
        //绑定view
        this.findViews();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }
}
