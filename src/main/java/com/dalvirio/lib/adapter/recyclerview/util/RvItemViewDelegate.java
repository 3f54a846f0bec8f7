package com.dalvirio.lib.adapter.recyclerview.util;

/**
 * 针对recycler的适配
 */
public interface RvItemViewDelegate<T> {

    /**
     * 条目的布局
     *
     * @return The {@link LayoutRes} for the ViewHolder's itemView.
     */
    int getItemViewLayoutId();

    /**
     * 条目的布局中view 赋值
     *
     * @param holder   holder
     * @param t        t
     * @param position 位置
     */
    void convert(RvViewHolder holder, T t, int position);


    /**
     *
     * 该条目是否由此代理处理
     * @param item     item
     * @param position 当前pos
     * @return true :由此代理处理
     */
    boolean isForViewType(T item, int position);
}
