/*
 * Shows the package cards of one card type inside CardDinnerListActivity's pager, loaded in a
 * single request with no paging and no pull-down refresh. The type and the flag come from the
 * fragment arguments. The flag sets the adapter's mode and decides where a tapped card leads:
 * either to the store card detail by pc_id or to the product purchase screen by mpc_id.
 */
package com.dorlazo.xian.ui.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.model.card.CardDinnerApi;
import com.dorlazo.module.api.response.card.CardDinnerDataResponse;
import com.dorlazo.module.api.response.card.CardDinnerResponse;
import com.dorlazo.xian.present.card.CardDinnerPresenter;
import com.dorlazo.xian.present.card.CardDinnerPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.card.CardDinnerAdapter;
import com.dorlazo.xian.ui.base.BaseListFragment;

/**
 * Description 套餐卡列表Fragment界面
 */
public class CardDinnerListFragment extends BaseListFragment<CardDinnerPresenter> {
    public static final String EXTRAS_TYPE = "extras_type";
    private int mType;
    private int mFlag;

    /**
     * 套餐卡列表Fragment界面
     *
     * @param type 1：月卡 ；2：季卡 ；3：年卡；
     * @param flag 0：套餐卡列表 ；1：我的套餐卡列表；
     * @return fragment
     */
    public static CardDinnerListFragment create(int type, int flag) {
        // The values are stored as arguments so they survive when the system recreates the
        // fragment; the flag uses the activity's key.
        CardDinnerListFragment fragment = new CardDinnerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRAS_TYPE, type);
        bundle.putInt(CardDinnerListActivity.EXTRAS_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both are read before super.onCreate, so mType and mFlag are set before the base class's
        // creation work runs.
        mType = getArguments().getInt(EXTRAS_TYPE);
        mFlag = getArguments().getInt(CardDinnerListActivity.EXTRAS_FLAG);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        newAdapter(new CardDinnerAdapter(getActivity(), mFlag));
        setListViewSpace();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardDinnerApi card = (CardDinnerApi) parent.getItemAtPosition(position);
                // A tap that yields no item leaves the screen unchanged.
                if (card != null) {
                    if (mFlag == CardDinnerListActivity.FLAG_STORE_CARD_LIST) {
                        //套餐卡跳转
                        CardStoreDetailActivity.start(getActivity(), card.getPc_id());
                    } else {
                        //我的套餐卡list
                        CardDinnerBuyActivity.start(getActivity(), card.getMpc_id());
                    }
                }
            }
        });
        //取消分页
        isExistNextPage = false;
        removeMoreNoDataView();
        // Pull-down refresh is switched off too, in addition to paging.
        setPullDownRefreshEnable(false);
    }

    @Override
    protected void onInitData() {
        getPresenter().requestCardDinnerList(mFlag, mType);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestCardDinnerList(mFlag, mType);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        getPresenter().requestCardDinnerList(mFlag, mType);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //取消分页
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new CardDinnerPresenter(new CardDinnerPresenterSimpleListener() {
            @Override
            public void onCardDinnerList(CardDinnerDataResponse response) {
                //防止type不一致
                if (!isFinish() && mType == response.pc_type) {
                    setResultData(response.getDatas().getPackage_cards(), "套餐卡");
                }
            }

            @Override
            public void onCardStoreList(CardDinnerResponse response) {
                // Store-list responses fill the list directly from response.getDatas().
                setResultData(response.getDatas(), "套餐卡");
            }
        }));
    }
}
