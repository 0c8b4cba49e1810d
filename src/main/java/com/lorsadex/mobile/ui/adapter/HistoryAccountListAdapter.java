/*
 * Shows the username of each history account item in a list row. A row is inflated only when no
 * reusable view is passed in; otherwise the TextView held by the row's ViewHolder tag is reused.
 * Unlike HistoryAccountAdpater, it keeps no measured row height.
 */
package com.lorsadex.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.utils.ResUtil;

import java.util.List;

/**
 * 历史账号列表适配器
 */
public class HistoryAccountListAdapter extends BaseAdapter {

    private List<HistoryAccountBean.ItemsBean> items;
    private LayoutInflater inflater;
    private Context context;
    public HistoryAccountListAdapter(Context context, List<HistoryAccountBean.ItemsBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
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
        ViewHolder holder = null;
        if(convertView == null) {
            // Inflated against parent but not attached, so the row's root keeps layout params
            // suited to the list.
            convertView = inflater.inflate(ResUtil.getLayoutId(context,"veltarex_item_history_account"), parent, false);
            holder = new ViewHolder();
            holder.accountText = convertView.findViewById(ResUtil.getId(context,"account_tv"));
            // Both specs are 0, which means UNSPECIFIED, so the row measures at its natural size.
            convertView.measure(0,0);
            convertView.getMeasuredHeight();
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and reused rows alike, so a recycled row always shows the current
        // position's username.
        holder.accountText.setText(items.get(position).getUsername());
        return convertView;
    }

    private class ViewHolder {
        TextView accountText;

    }
}
