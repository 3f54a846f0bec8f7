/*
 * Runs a goods search screen whose results are grouped by store. Editing the key field switches
 * between a history list fragment (empty field) and a "search for" tip (non-empty field), and any
 * edit clears earlier results. Pressing Enter, tapping the tip or picking a history entry shows
 * the loading view and calls the presenter's requestGoodsSearch. The presenter's callback fills
 * the adapter, appends a "show more" item to each store and expands every group. Tapping a child
 * opens ColumnActivity with that store id and searchKey, then closes this screen.
 */
package com.dorlazo.xian.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.module.api.model.SearchStoreApi;
import com.dorlazo.module.api.response.good.SearchGoodResponse;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.good.GoodPresenter;
import com.dorlazo.xian.present.good.GoodPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.goods.GoodSearchAdapter;
import com.dorlazo.xian.ui.address.SearchKeyListFragment;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.column.ColumnActivity;

import java.util.List;

public class SearchGoodsActivity extends BaseActivity<GoodPresenter> implements
        View.OnClickListener {

    @InjectView(R.id.keyEdit)
    EditText keyEdit;
    @InjectView(R.id.clearImg)
    ImageView clearImg;
    @InjectView(R.id.cancel_tv)
    TextView cancelTv;
    @InjectView(R.id.good_lv)
    ExpandableListView goodLv;
    @InjectView(R.id.search_key_tv)
    TextView searchKeyTv;
    @InjectView(R.id.historyFl)
    FrameLayout historyFl;
    @InjectView(R.id.emptyTxt)
    TextView emptyTxt;
    @InjectView(R.id.errorNetLayout)
    LinearLayout errorNetLayout;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    /**
     * Holds the store groups with their goods as children; cleared whenever the key text changes.
     */
    private GoodSearchAdapter goodAdapter;
    private SearchKeyListFragment keyListFragment;

    /**
     * Last key sent to the presenter, trimmed when it comes from the field; passed on to
     * ColumnActivity and reset to null by the clear button.
     */
    private String searchKey;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchGoodsActivity.class));
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which dereferences the injected fields.
        ButterKnife.inject(this);
        initView();
        keyEdit.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtil.closeSoftInput(this, keyEdit);
    }

    private void initView() {
        // Removes the expand arrow, since groups are always shown expanded.
        goodLv.setGroupIndicator(null);
        goodLv.setFooterDividersEnabled(false);
        goodAdapter = new GoodSearchAdapter(this);
        goodLv.setAdapter(goodAdapter);
        goodLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes group taps, so the user cannot collapse a store group.
                return true;
            }
        });
        //点击 进入店铺页
        goodLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // The child may be the appended "show more" item, which carries its store's id, so
                // it opens the same store as a real good.
                GoodSimpleApi good = goodAdapter.getChild(groupPosition, childPosition);
                if (good != null) {
                    ColumnActivity.start(SearchGoodsActivity.this, good.getStore_id(), searchKey);
                    finish();
                }
                return false;
            }
        });
        keyListFragment = SearchKeyListFragment.create();
        // The container is made visible before the history fragment is added into it.
        findViewById(R.id.historyFl).setVisibility(View.VISIBLE);
        addFragment(keyListFragment, R.id.historyFl);
        searchKeyTv.setVisibility(View.GONE);
        cancelTv.setOnClickListener(this);
        searchKeyTv.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        keyListFragment.setOnSearchHistoryKeyListener(new SearchKeyListFragment.OnSearchHistoryKeyListener() {
            @Override
            public void onClickContent(String content) {
                // setText below fires afterTextChanged, which shows the tip and clears the
                // adapter. The tip is therefore hidden and emptied again after setText, not
                // before.
                hideFragment(keyListFragment);
                keyEdit.setText(content);
                keyEdit.setSelection(content.length());
                searchKey = content;
                searchKeyTv.setVisibility(View.GONE);
                searchKeyTv.setText("");
                loadingView.show();
                DeviceUtil.closeSoftInput(SearchGoodsActivity.this, keyEdit);
                getPresenter().requestGoodsSearch(searchKey);
            }
        });
        keyEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key for the EditText to handle as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    openSearch();
                }
                return false;
            }
        });
        keyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "tea" sets the tip to search_key_tip formatted with "tea" and
                // hides the history fragment. Deleting all text hides the tip, shows the fragment
                // and refreshes its entries.
                String key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    emptyTxt.setVisibility(View.GONE);
                    errorNetLayout.setVisibility(View.GONE);
                    searchKeyTv.setText(getString(R.string.search_key_tip, key));
                    searchKeyTv.setVisibility(View.VISIBLE);
                    hideFragment(keyListFragment);
                } else {
                    searchKeyTv.setText("");
                    searchKeyTv.setVisibility(View.GONE);
                    showFragment(keyListFragment);
                    keyListFragment.freshData();
                }
                // Results are dropped on every edit, so the list never shows goods for a key other
                // than the one in the field.
                if (!goodAdapter.isEmpty()) {
                    goodAdapter.clear();
                }
            }
        });
    }

    private void openSearch() {
        // The key is trimmed, so an input of only spaces becomes empty and nothing happens.
        searchKey = keyEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKey)) {
            DeviceUtil.closeSoftInput(this, keyEdit);
            // The loading view and request start only when isNetworkOnline(true) reports online;
            // the keyboard is closed either way.
            if (isNetworkOnline(true)) {
                searchKeyTv.setVisibility(View.GONE);
                searchKeyTv.setText("");
                loadingView.show();
                getPresenter().requestGoodsSearch(searchKey);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearImg:
                // Emptying the field fires afterTextChanged, which brings back the history
                // fragment and clears the results.
                keyEdit.setText("");
                searchKey = null;
                emptyTxt.setVisibility(View.GONE);
                errorNetLayout.setVisibility(View.GONE);
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.search_key_tv:
                openSearch();
                break;
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new GoodPresenter(new GoodPresenterSimpleListener() {
            @Override
            public void onGoodsSearch(SearchGoodResponse response) {
                // A reply that arrives after the activity has finished touches no views.
                if (isFinished()) return;
                loadingView.hide();
                // Results are shown only when the response reports both success and existing data.
                // Otherwise the list is hidden and an error view is chosen.
                if (response.isSuccess() && response.isExistData()) {
                    emptyTxt.setVisibility(View.GONE);
                    errorNetLayout.setVisibility(View.GONE);
                    goodLv.setVisibility(View.VISIBLE);
                    List<SearchStoreApi> storeList = response.getDatas();
                    for (SearchStoreApi store : storeList) {
                        List<GoodSimpleApi> goods_list = store.getGoods_list();
                        if (goods_list != null && !goods_list.isEmpty()) {
                            // Each store with at least one good gets an extra marker item flagged
                            // isShowMore. It takes the first good's store id and the store's count
                            // in goods_salenum. Example: a store with 3 goods and count 12 ends
                            // with 4 children, the last with goods_salenum 12. The response's own
                            // lists are changed in place before setData.
                            GoodSimpleApi more = new GoodSimpleApi();
                            more.isShowMore = true;
                            more.setStore_id(goods_list.get(0).getStore_id());
                            more.setGoods_salenum(store.getCount());
                            goods_list.add(more);
                        }

                    }
                    goodAdapter.setData(storeList);
                    int num = goodAdapter.getGroupCount();
                    // Every group is expanded, because group taps are consumed and the user cannot
                    // expand them.
                    for (int i = 0; i < num; i++) {
                        goodLv.expandGroup(i);
                    }

                } else {
                    goodLv.setVisibility(View.GONE);
                    // An online device with no results gets the empty text; an offline one gets
                    // the network error layout.
                    if (isNetworkOnline()) {
                        emptyTxt.setVisibility(View.VISIBLE);
                        errorNetLayout.setVisibility(View.GONE);
                    } else {
                        errorNetLayout.setVisibility(View.VISIBLE);
                        emptyTxt.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }
}
