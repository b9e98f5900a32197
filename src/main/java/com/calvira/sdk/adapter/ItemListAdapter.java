/*
 * Adapter that keeps a list of items and shows each one in a row inflated by name through
 * ResourceHelper. Subclasses fill each row in bindRow. Because rows are reused, bindRow must set
 * every view it touches.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvira.sdk.ResourceHelper;

import java.util.List;

/**
 * Base of the SDK's list adapters: a list of items, each shown in a row of the given layout that
 * bindRow fills.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * The caller's list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    protected final List<T> items;
    private final String rowLayout;

    protected ItemListAdapter(Context context, List<T> items, String rowLayout) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceHelper helper = ResourceHelper.getInstance(context);
        // A reused row still shows the last item bound to it until bindRow overwrites it.
        View row = convertView != null ? convertView : helper.inflateLayout(rowLayout);
        bindRow(helper, row, items.get(position));
        return row;
    }

    protected abstract void bindRow(ResourceHelper helper, View row, T item);
}
