/*
 * Binds purchase-card models into a RecyclerView through the BGA adapter base, which calls
 * fillData for each position with that row's view helper. Each card shows its total price and its
 * give text over a background chosen from its position.
 */
package com.dorlazo.xian.ui.adapter.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.MePurchaseCardsApi;
import com.dorlazo.xian.R;

public class MeCardAdapter extends BGARecyclerViewAdapter<MePurchaseCardsApi> {

    public MeCardAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_me_card);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, MePurchaseCardsApi model) {
        TextView moneyTv = viewHolderHelper.getTextView(R.id.moneyTv);
        TextView tipTv = viewHolderHelper.getTextView(R.id.tipTv);
        RelativeLayout bgRl = viewHolderHelper.getView(R.id.bgRl);
        // Backgrounds cycle through four images by position modulo 4. Positions 0, 4 and 8 share
        // ic_card_bg_0, and position 5 gets ic_card_bg_1.
        switch (position % 4) {
            case 0:
                bgRl.setBackgroundResource(R.mipmap.ic_card_bg_0);
                break;
            case 1:
                bgRl.setBackgroundResource(R.mipmap.ic_card_bg_1);
                break;
            case 2:
                bgRl.setBackgroundResource(R.mipmap.ic_card_bg_2);
                break;
            case 3:
                bgRl.setBackgroundResource(R.mipmap.ic_card_bg_3);
                break;
        }
        // The price is turned into text with String.valueOf, and the give text is set as returned.
        moneyTv.setText(String.valueOf(model.getTotal_price()));
        tipTv.setText(model.getGive());

        bgRl.setTag(model);
        bgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MePurchaseCardsApi model = (MePurchaseCardsApi) v.getTag();
            }
        });
    }

}
