// Small replacement of the xadapter library's item holder (com.xz.xadapter.xutil), which no registry
// serves: only the type that XRvItemViewDelegate names; nothing in this app uses it further.
package com.xz.xadapter.xutil;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class XRvViewHolder extends RecyclerView.ViewHolder {

    public XRvViewHolder(View itemView) {
        super(itemView);
    }
}
