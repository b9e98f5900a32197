package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class AccountListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<UserInfo> users;
    private final boolean showPhone;
    private OnAccountDeleteListener onAccountDeleteListener;

    public AccountListAdapter(Context context, ArrayList<UserInfo> users, boolean showPhone) {
        this.context = context;
        this.users = users;
        this.showPhone = showPhone;
    }

    public void setOnAccountDeleteListener(OnAccountDeleteListener listener) {
        this.onAccountDeleteListener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceHelper helper = ResourceHelper.getInstance(context);
        View row = convertView != null ? convertView : helper.inflateLayout("xj_item_account");
        final UserInfo user = users.get(position);
        TextView name = (TextView) helper.findView(row, "tv_account_name");
        name.setText(showPhone && !StringUtils.isNull(user.getInputMobileNo())
                ? user.getInputMobileNo() : user.getLoginName());
        ImageView delete = (ImageView) helper.findView(row, "iv_account_delete");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                users.remove(user);
                UserInfoDao dao = new UserInfoDao(context);
                dao.deleteUser(user.getUserNo());
                dao.close();
                notifyDataSetChanged();
                if (onAccountDeleteListener != null) {
                    onAccountDeleteListener.delete(user);
                }
            }
        });
        return row;
    }

    public interface OnAccountDeleteListener {
        void delete(UserInfo userInfo);
    }
}
