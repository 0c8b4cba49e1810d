/*
 * Shows a drop-down popup listing previously used accounts beneath an anchor view, with a loading
 * animation while the list is fetched. showAsDropDown empties the list before showing. setData
 * then either fills it and sizes the ListView to at most five rows, or dismisses the popup when
 * there is nothing to show. The adapter is built once in init over mData, so every update mutates
 * that same list and notifies the adapter.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.ui.adapter.HistoryAccountAdpater;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialog;
import com.lorsadex.mobile.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class VeltarexHistoryAccountPop extends BasePopupWindow {

    private ListView listView;
    private ImageView loadingIv;
    private HistoryAccountAdpater adapter;
    /**
     * Backing list shared with the adapter; replace its contents in place rather than reassigning
     * the field, or the adapter would keep showing the old list.
     */
    private List<HistoryAccountBean.ItemsBean> mData = new ArrayList<>();

    public VeltarexHistoryAccountPop(Activity activity, int width) {
        super(activity, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    /**
     * A null listener is ignored, so any listener already set is kept.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        if(listener != null){
            listView.setOnItemClickListener(listener);
        }
    }

    private void init() {
        listView = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "history_lv"));
        loadingIv = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "loading_iv"));
        adapter = new HistoryAccountAdpater(getContext(), mData);
        listView.setAdapter(adapter);

    }


    /**
     * An empty list closes the popup instead of showing an empty drop-down; data must not be null,
     * since its size is read before any other check.
     */
    public void setData(List<HistoryAccountBean.ItemsBean> data) {
        if (adapter == null || data.size() <= 0) {
            dismiss();
            return;
        }
        mData.clear();
        mData.addAll(data);
        adapter.notifyDataSetChanged();
        // Resizing after the notify makes the height match the new row count.
        setListViewHeight(listView);
    }


    public void showLoading() {
        BaseDialog.startAnimation(loadingIv);
    }

    public void dimissLoading() {
        // GONE removes the indicator from the layout, not just its animation.
        loadingIv.clearAnimation();
        loadingIv.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The height assumes every row is as tall as the first one, measured without constraints. For
     * example, rows measuring 40 px give 3 × 40 = 120 px for three accounts, and 5 × 40 = 200 px
     * for eight accounts, with the rest reachable by scrolling.
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no rows the current height is left untouched.
        if(listAdapter == null || listView.getCount() < 1)  {
            return;
        }
        // 获取listAdapter的条目数
        int len = listAdapter.getCount();
        // listAdapter.getView方法用于返回一个View，该View显示ListView的某一项。
        // 这里通过该方法获取ListView的元素，从而测量出ListView的总高度
        View listItem = listAdapter.getView(0, null, listView);
        // 通知该View重新测量它的宽度，高度
        listItem.measure(0, 0);
        // 返回该View测量后的高度
        int singleListItemHeight = listItem.getMeasuredHeight();

        // 最多显示5条
        RelativeLayout.LayoutParams params;
        if (len < 5) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, singleListItemHeight * len);
        } else {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, singleListItemHeight * 5);
        }

        // 设置listView的布局参数
        listView.setLayoutParams(params);
    }


    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), "veltarex_pop_history_account"), null);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Old entries are cleared before showing, so the popup opens empty until setData supplies
        // new ones; the vertical offset of 5 leaves a small gap below the anchor.
        mData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.showAsDropDown(anchor, 0, 5);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

}
