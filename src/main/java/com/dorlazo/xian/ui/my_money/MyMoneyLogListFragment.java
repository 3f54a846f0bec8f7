/*
 * Lists money log entries of one type, set by the flag that create stores in the fragment's
 * arguments. onCreateView registers for events, binds the list, installs the adapter, shows a
 * loading footer and asks the presenter for logs of that type. The presenter callback passes on
 * only responses whose flag matches to setResultData, which swaps the loading footer for either
 * the data, with every group expanded, or a no-data footer. A FreshMyMoneyEvent repeats the
 * request, and the event registration made in onCreateView is undone in onDestroy.
 */
package com.dorlazo.xian.ui.my_money;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.response.me.MyMoneyLogResponse;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshMyMoneyEvent;
import com.dorlazo.xian.present.my_money.MyMoneyPresenter;
import com.dorlazo.xian.present.my_money.MyMoneyPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.money.MoneyLogAdapter;
import com.dorlazo.xian.ui.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyMoneyLogListFragment extends BaseFragment<MyMoneyPresenter> {

    public static final String EXTRAS_FLAG = "extras_flag";

    @InjectView(R.id.listView)
    ExpandableListView mListView;

    private MoneyLogAdapter mAdapter;

    LoadingView loadingView;

    NoDataView noDataView;
    //记录类型标记
    private int mFlag = 0;
    /**
     * The flag travels in the arguments bundle, so it survives recreation of the fragment;
     * onCreate reads it back.
     */
    public static MyMoneyLogListFragment create(int flag) {
        MyMoneyLogListFragment fragment = new MyMoneyLogListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRAS_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the argument is absent.
        mFlag = getArguments().getInt(EXTRAS_FLAG,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        registerEventBus();
        View view = inflater.inflate(R.layout.fragment_integral_list,null);
        ButterKnife.inject(this,view);

        initView();


        mAdapter = new MoneyLogAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        loadingView = new LoadingView(getActivity());

        noDataView = new NoDataView(getActivity());
        noDataView.setPadding(0, (int) DeviceUtil.dp2px(20),0,0);
        noDataView.hide();

        loadingView.show();
        // The loading footer goes in before the request, so it shows until setResultData removes
        // it.
        mListView.addFooterView(loadingView);

        // Loads the log type stored in mFlag; the result comes back in onMyMoneyLogs.
        getPresenter().requestMyMoneyLogs(mFlag);
        return view;
    }


    private void initView(){
        mListView.setGroupIndicator(null);
        mListView.setFooterDividersEnabled(false);

        isExistNextPage = false;

    }

    public  void setResultData(MyMoneyLogResponse response){
        loadingView.hide();
        mListView.removeFooterView(loadingView);
        // On a failed response the adapter keeps whatever it held, and the empty check below still
        // decides which footer to show.
        if(response.isSuccess()){
            if(response.isExistData()){
                mAdapter.setData(response.getDatas());
            }else{
                mAdapter.clear();
            }
        }
        if (mAdapter.isEmpty()) {
            noDataView.show("相关记录");
            // Removing before adding keeps repeated empty results from stacking the no-data footer
            // twice.
            mListView.removeFooterView(noDataView);
            mListView.addFooterView(noDataView);
        } else {
            noDataView.hide();
            // Removing the no-data footer also clears it when a refresh brings data after an empty
            // result.
            mListView.removeFooterView(noDataView);
            // 展开所有group
            int groupCount = mAdapter.getGroupCount();
            for (int i=0; i<groupCount; i++) {
                // Every group is expanded, so entries show without tapping their headers.
                mListView.expandGroup(i);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(FreshMyMoneyEvent event) {
        if (!isFinish()) {
            // Reloads the same log type, and the response passes through the same flag check.
            getPresenter().requestMyMoneyLogs(mFlag);
        }
    }


    @SuppressWarnings({"unchecked"})
    @Override
    protected void createPresenter() {
        newPresenter(new MyMoneyPresenter(new MyMoneyPresenterSimpleListener(){
            @Override
            public void onMyMoneyLogs(MyMoneyLogResponse response) {
                // Responses carrying a different flag are ignored, so this list only ever shows
                // its own type.
                if (!isFinish() && mFlag == response.flag) {
                    setResultData(response);
                }
            }
        }));
    }

}
