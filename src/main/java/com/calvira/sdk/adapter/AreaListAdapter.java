/*
 * Shows each area's name and its code with a "+" in front.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.entity.DictArea;

import java.util.List;

/**
 * Area codes in the login dialog's area popup.
 */
public class AreaListAdapter extends ItemListAdapter<DictArea> {

    public AreaListAdapter(Context context, List<DictArea> areas) {
        super(context, areas, "xj_item_area");
    }

    @Override
    protected void bindRow(ResourceHelper helper, View row, DictArea area) {
        ((TextView) helper.findView(row, "tv_area_name")).setText(area.getAreaName());
        ((TextView) helper.findView(row, "tv_area_item_code")).setText("+" + area.getAreaCode());
    }
}
