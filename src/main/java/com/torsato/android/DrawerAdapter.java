/*
 * Backs the navigation drawer list: each element of the given list is a NavigationItem whose icon
 * and title fill one drawer row.
 */
package com.torsato.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

/**
 * Holds an array of NavigationItems and show them in a list.
 * 
 */
public class DrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    /** Creates a new ListAdapter using an array of NavigationItem */
    public DrawerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so ids run from 0 to getCount() - 1 in list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no old row to reuse; a reused row just gets its
        // icon and title replaced, so items must hold NavigationItem objects or the casts below
        // throw.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        imageView.setImageResource(((NavigationItem) items.get(position)).getIcon());
        titleView.setText(((NavigationItem) items.get(position)).getTitle());
        return convertView;
    }
}
