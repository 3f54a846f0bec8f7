package com.dalvirio.lib.adapter.recyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one RecyclerView item, handed to {@link RvItemViewDelegate#convert}.
 */
public class RvViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps only the item view; nothing is looked up or cached in this holder.
     */
    public RvViewHolder(View itemView) {
        super(itemView);
    }
}
