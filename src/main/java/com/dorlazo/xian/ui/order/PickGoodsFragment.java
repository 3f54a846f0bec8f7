/*
 * Shows a list of pickup points for one address, lets the user pick one, and reports the choice to
 * a listener. start builds the fragment with the address id and the preselected id as arguments
 * and swaps it into a container. onCreateView reads them, wires the clicks and calls initData,
 * which asks the AddressPresenter for the list. The presenter answers through the listener built
 * in createPresenter, which fills the adapter and marks the preselected point. Picking a row and
 * tapping cancel both end in close().
 */
package com.dorlazo.xian.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.model.DeliveryPointListApi;
import com.dorlazo.module.api.response.cart.DeliveryPointListResponse;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.address.PickGoodsAdapter;
import com.dorlazo.xian.ui.base.BaseFragment;

/**
 *　选择自提点
 */
public class PickGoodsFragment extends BaseFragment<AddressPresenter> {

    public static final String EXTRAS_ADDRESS_ID = "extras_address_id";
    public static final String EXTRAS_SELECTED_ID = "extras_selected_id";

    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.loadingView)
    LoadingView mLoadingView;
    @InjectView(R.id.noDataView)
    NoDataView mNoDataView;
    @InjectView(R.id.cancelTxt)
    TextView cancelTxt;

    private PickGoodsAdapter mAdapter;

    private OnPickGoodsListener onPickGoodsListener;
    private long address_id;
    private long selectId;

    /**
     * Replaces whatever fragment sits in layoutViewId and adds the change to the back stack, so
     * Back returns to the previous fragment; committing with state loss allowed means it does not
     * throw if the activity has already saved its state.
     */
    public static PickGoodsFragment start(FragmentActivity parent, int layoutViewId, long addressID, long selectId) {

        FragmentManager fm = parent.getSupportFragmentManager();
        PickGoodsFragment fragment = new PickGoodsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_ADDRESS_ID, addressID);
        bundle.putLong(EXTRAS_SELECTED_ID, selectId);
        fragment.setArguments(bundle);

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutViewId, fragment, "pickGoodsFragment");
        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.zoomin,R.anim.zoomin);
        ft.show(fragment);
        ft.commitAllowingStateLoss();

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pick_goods, null);
        ButterKnife.inject(this, view);

        // Both ids come from the arguments bundle that start fills in.
        selectId = getArguments().getLong(EXTRAS_SELECTED_ID);
        address_id = getArguments().getLong(EXTRAS_ADDRESS_ID);
        mAdapter = new PickGoodsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are cast to DeliveryPointListApi; a null item skips the callback, but
                // close() still runs.
                DeliveryPointListApi deliveryPointListApi = (DeliveryPointListApi) parent.getItemAtPosition(position);
                if (deliveryPointListApi != null) {
                    if (onPickGoodsListener != null) {
                        onPickGoodsListener.onSelectPickGoodsPlace(deliveryPointListApi);
                    }
                }
                close();
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Swallow clicks so they don't reach views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        initData();

        return view;
    }

    /**
     * Puts the views into a loading state before asking the presenter for the list; the result
     * comes back through onDeliveryPointList in createPresenter.
     */
    private void initData() {

        mNoDataView.hide();
        mLoadingView.show();
        getPresenter().requestDeliveryPointList(address_id);
    }

    @Override
    protected void createPresenter() {
        newPresenter(new AddressPresenter(new AddressPresenterSimpleListener() {

            @Override
            public void onDeliveryPointList(DeliveryPointListResponse response) {

                // Once isFinish() is true the response is dropped, so no view is touched.
                if (isFinish()) {
                    return;
                }

                mLoadingView.hide();

                if (response.isSuccess()) {
                    mNoDataView.hide();
                    mAdapter.setData(response.getDatas());
                    // Only positive ids are marked; with selectId 0 no row is preselected, while
                    // with 42 the adapter is asked to select the point with id 42.
                    if (selectId > 0) {
                        mAdapter.setSelect(selectId);
                    }

                } else {
                    // On failure the loading view is already hidden, and the no-data view is shown
                    // labelled for pickup points.
                    mNoDataView.show("自提点");
                }
            }
        }));
    }

    /**
     * The listener is optional; with none set, picking a row only closes the fragment.
     */
    public void setOnPickGoodsListener(OnPickGoodsListener onPickGoodsListener) {
        this.onPickGoodsListener = onPickGoodsListener;
    }

    /**
     * Receives the delivery point the user tapped, just before the fragment closes.
     */
    public interface OnPickGoodsListener {
        public void onSelectPickGoodsPlace(DeliveryPointListApi deliveryPointListApi);
    }
}
