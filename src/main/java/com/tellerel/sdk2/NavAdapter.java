/*
 * List adapter that shows each Nav title as a centred TextView and opens KyzhWealActivity for the
 * tapped entry.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮球弹窗的导航链接，点击打开对应的福利页
 */
public class NavAdapter extends BaseAdapter {
    private final Activity activity;
    private List<Nav> data = new ArrayList<>();

    public NavAdapter(Activity activity, int type) {
        this.activity = activity;
    }

    public void setData(List<Nav> data) {
        // Keeps the caller's list itself, not a copy, and refreshes the list view.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Nav getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, but its click listener is replaced on every bind, so it
        // always captures the Nav for the current position.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final Nav nav = getItem(position);
        cell.setText(nav.getTitle());
        cell.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        cell.setPadding(0, 16, 0, 16);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KyzhWealActivity.start(activity, nav);
            }
        });
        return cell;
    }
}
