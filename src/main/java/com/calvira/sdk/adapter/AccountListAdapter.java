/*
 * Lists saved accounts and lets each row delete its account. The delete removes the account from
 * the shared item list and from UserInfoDao, refreshes the list, then tells the listener.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.StringUtils;

import java.util.ArrayList;

/**
 * Recent accounts in the login popup; a row's delete icon forgets that account on this device.
 */
public class AccountListAdapter extends ItemListAdapter<UserInfo> {

    private final boolean showPhone;
    private OnAccountDeleteListener onAccountDeleteListener;

    public AccountListAdapter(Context context, ArrayList<UserInfo> users, boolean showPhone) {
        super(context, users, "xj_item_account");
        this.showPhone = showPhone;
    }

    public void setOnAccountDeleteListener(OnAccountDeleteListener listener) {
        this.onAccountDeleteListener = listener;
    }

    @Override
    protected void bindRow(ResourceHelper helper, View row, final UserInfo user) {
        TextView name = (TextView) helper.findView(row, "tv_account_name");
        // The row shows the input mobile number when showPhone is on and the user has one;
        // otherwise it shows the login name.
        name.setText(showPhone && !StringUtils.isNull(user.getInputMobileNo())
                ? user.getInputMobileNo() : user.getLoginName());
        ImageView delete = (ImageView) helper.findView(row, "iv_account_delete");
        // The listener is set on every bind, because rows are reused, so it always captures this
        // row's user.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed from the list first, so notifyDataSetChanged draws the list
                // without it. This list is the caller's own ArrayList, so the caller's list loses
                // the item too.
                items.remove(user);
                UserInfoDao dao = new UserInfoDao(context);
                dao.deleteUser(user.getUserNo());
                dao.close();
                notifyDataSetChanged();
                if (onAccountDeleteListener != null) {
                    onAccountDeleteListener.delete(user);
                }
            }
        });
    }

    public interface OnAccountDeleteListener {
        void delete(UserInfo userInfo);
    }
}
