/*
 * Expandable search results in which each group is a store and its children are that store's goods
 * list. setData replaces the contents, with null or empty input leaving the list empty, and clear
 * empties it; both notify the list view. A group view shows the store name. A child view shows
 * either a product (image, name, price) or, for an item flagged isShowMore, a "more goods" line
 * whose number comes from that item's sale count. Both view kinds keep their looked-up widgets in
 * holder objects stored in the view's tag, so recycled views skip findViewById.
 */
package com.dorlazo.xian.ui.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.module.api.model.SearchStoreApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索本地适配器
 */
public class GoodSearchAdapter extends BaseExpandableListAdapter {

    /**
     * Caches a child row's widgets; created once per inflated view and fetched from its tag
     * afterwards.
     */
    public static class GoodHolderView {
        ImageView goodImg;
        TextView goodNameTxt;
        TextView priceTxt;
        TextView moreTv;
    }

    public static class StoreHolderView {
        TextView nameTv;
    }

    private Context mContext;

    /**
     * Created once and never replaced; setData copies the given elements into it, so later changes
     * to the caller's list object don't reach the adapter.
     */
    private List<SearchStoreApi> mData;

    public GoodSearchAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<SearchStoreApi> list) {
        mData.clear();
        // The empty branch does nothing because the list was already cleared above.
        if (list == null || list.isEmpty()) {
        } else {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取Group数量
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        return mData.size();
    }

    /**
     * 获取指定Group下的Child数量
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        SearchStoreApi store = getGroup(groupPosition);
        List<GoodSimpleApi> goodSimpleApis = store.getGoods_list();
        // A store whose goods list is null counts as having no children.
        return goodSimpleApis != null && !goodSimpleApis.isEmpty() ? goodSimpleApis.size() : 0;
    }

    /**
     * 获取Group item对象 即SearchStoreApi实体类
     *
     * @param groupPosition
     * @return
     */
    @Override
    public SearchStoreApi getGroup(int groupPosition) {
        // Reads the list directly, so a position outside its range throws from ArrayList.get.
        return mData.get(groupPosition);
    }

    /**
     * 获取Child item对象 即GoodSimpleApi实体类
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public GoodSimpleApi getChild(int groupPosition, int childPosition) {
        SearchStoreApi store = getGroup(groupPosition);
        List<GoodSimpleApi> goodSimpleApis = store.getGoods_list();
        // Returns null when the store has no goods list.
        return goodSimpleApis != null && !goodSimpleApis.isEmpty() ? goodSimpleApis.get(childPosition) : null;
    }

    /**
     * 获取groupView ID
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Groups use their position as their id.
        return groupPosition;
    }

    /**
     * 获取childView ID
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        GoodSimpleApi good = getChild(groupPosition, childPosition);
        // A child's id is its goods id, or 0 when getChild returns null.
        return good != null ? good.getGoods_id() : 0;
    }

    /**
     * ID是否稳定
     *
     * @return
     */
    @Override
    public boolean hasStableIds() {
        // Tells the expandable list view it may match views to items by id when the data changes.
        return true;
    }

    /**
     * 返回group View 对象
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        StoreHolderView store_HolderView;
        // A new view is inflated only when none is recycled; the holder goes into the tag so the
        // else branch can fetch it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_store, null);
            store_HolderView = new StoreHolderView();
            store_HolderView.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(store_HolderView);
        } else {
            store_HolderView = (StoreHolderView) convertView.getTag();
        }
        SearchStoreApi store = getGroup(groupPosition);
        // The name is set on every call, because a recycled view still shows an earlier store.
        store_HolderView.nameTv.setText(store.getStore_name());
        return convertView;
    }

    /**
     * 返回child View 对象
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GoodHolderView goodHolderView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_good, null);
            goodHolderView = new GoodHolderView();
            goodHolderView.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
            goodHolderView.goodNameTxt = (TextView) convertView.findViewById(R.id.goodNameTxt);
            goodHolderView.priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
            goodHolderView.moreTv = (TextView) convertView.findViewById(R.id.more_tv);
            convertView.setTag(goodHolderView);
        } else {
            goodHolderView = (GoodHolderView) convertView.getTag();
        }

        GoodSimpleApi model = getChild(groupPosition, childPosition);
        // Every branch sets all four visibilities, because a recycled view may come from the other
        // kind of row. In the "more" row, getGoods_salenum supplies the number placed into the
        // format string.
        if (model.isShowMore) {
            goodHolderView.moreTv.setVisibility(View.VISIBLE);
            goodHolderView.goodImg.setVisibility(View.GONE);
            goodHolderView.goodNameTxt.setVisibility(View.GONE);
            goodHolderView.priceTxt.setVisibility(View.GONE);
            goodHolderView.moreTv.setText(mContext.getString(R.string.search_more_goods, String.valueOf(model.getGoods_salenum())));
        } else {
            goodHolderView.moreTv.setVisibility(View.GONE);
            goodHolderView.goodImg.setVisibility(View.VISIBLE);
            goodHolderView.goodNameTxt.setVisibility(View.VISIBLE);
            goodHolderView.priceTxt.setVisibility(View.VISIBLE);

            ImageShow.getInstance().displayImage(mContext, model.getGoods_image_url(), goodHolderView.goodImg);
            goodHolderView.goodNameTxt.setText(model.getGoods_name());
            goodHolderView.priceTxt.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getGoods_price())));
        }
        return convertView;
    }

    /**
     * 子项是否可选中
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on goods rows reach the list view's child click handling.
        return true;
    }
}
