/*
 * Keeps ListItems in the order they are added and shows each as a plain TextView of its title. The
 * position serves as the id, and duplicates are kept.
 */
package com.baidu.bgbedu.sapi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.bgbedu.sapi.view.ListDialog.ListItem;

import java.util.ArrayList;
import java.util.List;

/** The rows of a ListDialog: one text row a ListItem, showing its title. */
public class ItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<ListItem> items = new ArrayList<ListItem>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void addItem(ListItem item) {
        items.add(item);
        // Tells the list to redraw, so items added while the dialog is shown appear at once.
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast back to TextView because this adapter only creates
        // TextViews.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setText(items.get(position).title);
        // Padding is in raw pixels, so its on-screen size varies with screen density.
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
