/*
 * Adapter for a list of history accounts, showing each item's username in a reusable row. When a
 * row is first inflated it is measured with unspecified size and its height is stored, so callers
 * can read one row's height through getItemHeight.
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
 * 历史账号适配器
 */
public class HistoryAccountAdpater extends BaseAdapter {
    private List<HistoryAccountBean.ItemsBean> mData;

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Stays 0 until getView has inflated at least one row; later inflations overwrite it.
     */
    private int itemHeight;

    public HistoryAccountAdpater(Context context, List<HistoryAccountBean.ItemsBean> mData) {
        this.mData = mData;
        inflater = LayoutInflater.from(context);

        mContext=context;
    }
    public int getItemHeight(){
        return itemHeight;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            // Passing parent with attachToRoot false lets the root take layout params from the
            // parent without being added to it.
            convertView = inflater.inflate(ResUtil.getLayoutId(mContext,"veltarex_item_history_account"), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.accountTv = convertView.findViewById(ResUtil.getId(mContext,"account_tv"));
            // measure(0,0) passes UNSPECIFIED specs, so the result is the row's natural height.
            convertView.measure(0,0);
            itemHeight = convertView.getMeasuredHeight();
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.accountTv.setText(mData.get(position).getUsername());
        return convertView;
    }

    private class ViewHolder {
        TextView accountTv;
    }
}
