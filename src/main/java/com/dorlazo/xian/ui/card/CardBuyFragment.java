/*
 * List page of shopping cards filtered by an integer flag, with one instance per tab of
 * CardBuyListActivity. The flag travels in the fragment arguments from create() to onCreate. Every
 * load passes it, together with the page counter from BaseListFragment, to CardBuyPresenter.
 * Results come back through the listener in createPresenter and reach setResultData only when
 * their flag matches.
 */
package com.dorlazo.xian.ui.card;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.model.CardBuyApi;
import com.dorlazo.module.api.response.card.CardBuyAddResponse;
import com.dorlazo.module.api.response.card.CardBuyResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.xian.event.MainTabEvent;
import com.dorlazo.xian.present.card.CardBuyPresenter;
import com.dorlazo.xian.present.card.CardBuyPresenterListener;
import com.dorlazo.xian.ui.adapter.card.CardBuyAdapter;
import com.dorlazo.xian.ui.base.BaseListFragment;
import com.dorlazo.xian.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class CardBuyFragment extends BaseListFragment<CardBuyPresenter> {
    public static final String EXTRAS_FLAG = "extras_flag";

    private int mFlag;

    /**
     * Keeping the flag in the arguments rather than in a field lets it survive the framework
     * recreating the fragment. CardBuyListActivity passes 1 for usable cards and 0 for history.
     */
    public static CardBuyFragment create(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRAS_FLAG, flag);

        CardBuyFragment fragment = new CardBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlag = getArguments().getInt(EXTRAS_FLAG);
    }

    @Override
    protected void onInitView() {

        CardBuyAdapter adapter = new CardBuyAdapter(getActivity());
        newAdapter(adapter);

        adapter.setOnCardBuyListener(new CardBuyAdapter.OnCardBuyListener() {
            @Override
            public void onUseCard(CardBuyApi cardBuyApi) {
                // Using a card switches the main screen to the column tab through EventBus and
                // closes this host activity.
                EventBus.getDefault().post(new MainTabEvent(MainActivity.TAB_COLUMN));
                getActivity().finish();
            }
        });
        setListViewSpace();

    }

    @Override
    protected void onInitData() {
        getPresenter().requestCardBuys(mFlag,page);
    }

    /**
     * Reloads from the first page. CardBuyListActivity calls it after a card is added, so the
     * usable list shows the new card.
     */
    public void freshData(){
        page = 1;
        getPresenter().requestCardBuys(mFlag,page);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestCardBuys(mFlag, page);
    }


    /**
     * Refresh and load-more send the same request, so which page is fetched depends only on the
     * page value at the moment of the call.
     */
    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        getPresenter().requestCardBuys(mFlag,page);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getPresenter().requestCardBuys(mFlag,page);
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new CardBuyPresenter(new CardBuyPresenterListener() {
            @Override
            public void onCardBuys(CardBuyResponse response) {
                // Drops responses for another flag and any that arrive after the fragment is
                // finished, so each list shows only the cards it asked for.
                if(!isFinish() && response.flag == mFlag){
                    setResultData(response,"购物卡");
                }
            }

            @Override
            public void onCardBuyAddSms(PhoneCodeResponse response) {
            }

            @Override
            public void onCardBuyAddBind(CardBuyAddResponse response) {
            }

            @Override
            public void onPhoneCodeTime(boolean isEnd, String time) {

            }
        }));
    }
}
