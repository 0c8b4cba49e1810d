/*
 * Binds CustomerGridBean items into reusable GridView cells that show the item's title and, for a
 * non-zero resource id, its image. A ViewHolder kept in each inflated view's tag avoids repeated
 * view lookups. Cell height is the GridView's current height divided by a row count taken from the
 * comma-separated SDK parameter CUSTOMER_SHOW_ARRAY: one row for one or two entries, two for three
 * or four, otherwise three. The final position uses a 12sp text size.
 */
package com.lorsadex.mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.model.CustomerGridBean;
import com.lorsadex.mobile.utils.ResUtil;

import java.util.List;

public class CustomerServiceGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CustomerGridBean> items;
    private Context context;
    private GridView gridView;

    public CustomerServiceGridAdapter(Context context, List<CustomerGridBean> items, GridView gridView) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
        inflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder = null;
        if(convertView == null) {
            // No parent is given, so the cell's size comes only from the params set below.
            convertView = inflater.inflate(ResUtil.getLayoutId(context,"veltarex_item_customer_service"), null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(ResUtil.getId(context,"content_tv"));
            viewHolder.imageView = convertView.findViewById(ResUtil.getId(context,"content_iv"));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //文字
        String title = items.get(position).getTitle();
        if(!TextUtils.isEmpty(title)) {
            viewHolder.textView.setText(title);
        }
        //设置图片
        int resId = items.get(position).getResId();
        // A zero id means the bean has no image, so the image view is hidden instead of being
        // given a resource.
        if(resId != 0) {
            viewHolder.imageView.setImageResource(resId);
        }
        else{
            viewHolder.imageView.setVisibility(View.GONE);
        }
        //高
        int height = gridView.getHeight();
        int rowCount = 3;
        String showArray = VeltarexSDK.getInstance().getSDKParams().getString("CUSTOMER_SHOW_ARRAY");

        if(!TextUtils.isEmpty(showArray)){
            String[] split = showArray.split(",");
            // split drops trailing empty strings, so a value like ",," yields length 0 and falls
            // to three rows.
            if (split.length != 0) {
                if(split.length>0&&split.length<=2){
                    rowCount=1;
                }else if(2<split.length&&split.length<=4){
                    rowCount=2;
                }else{
                    rowCount=3;
                }
            }else{
                rowCount=3;
            }

        }else{
            rowCount = 3;
        }



        // Integer division; e.g. a 450-pixel grid with five entries gives rowCount 3 and 150-pixel
        // cells.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height/rowCount);
        convertView.setLayoutParams(params);
        //如果最后一个文字比较复杂（长）,则字体变小
        if(items.size() - 1 == position) {
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
