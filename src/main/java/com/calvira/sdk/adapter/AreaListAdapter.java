package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.entity.DictArea;

import java.util.List;

/**
 * Area codes in the login dialog's area popup.
 */
public class AreaListAdapter extends BaseAdapter {

    private final Context context;
    private final List<DictArea> areas;

    public AreaListAdapter(Context context, List<DictArea> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceHelper helper = ResourceHelper.getInstance(context);
        View row = convertView != null ? convertView : helper.inflateLayout("xj_item_area");
        DictArea area = areas.get(position);
        ((TextView) helper.findView(row, "tv_area_name")).setText(area.getAreaName());
        ((TextView) helper.findView(row, "tv_area_item_code")).setText("+" + area.getAreaCode());
        return row;
    }
}
