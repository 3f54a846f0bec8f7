/*
 * Supplies one item kind's layout id, match test and binding step.
 */
package com.xz.xadapter.xutil;

public interface XRvItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(XRvViewHolder holder, T t, int position);
}
