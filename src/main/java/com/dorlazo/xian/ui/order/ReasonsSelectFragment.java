/*
 * Shows a list of refund reasons over a container, fills it from an event-bus event, and hands the
 * tapped reason to a listener before calling close. start puts the preselected id into the
 * arguments and commits a back-stack replace. onCreateView binds the views, registers for events
 * and wires the clicks. onViewCreated then calls the listener's onInit, so the listener has to be
 * set on the returned fragment before its view is created. The list stays empty until an
 * OrderReasonDataEvent arrives; onDestroy unregisters from the bus.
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

import com.dorlazo.module.api.model.RefundReasonsApi;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.OrderReasonDataEvent;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.ui.adapter.order.ReasonSelectAdapter;
import com.dorlazo.xian.ui.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class ReasonsSelectFragment extends BaseFragment<AddressPresenter> {
    public static final String EXTRAS_SELECTED_ID = "extras_selected_id";
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.cancelTxt)
    TextView cancelTxt;
    private ReasonSelectAdapter mAdapter;
    private OnReasonSelectListener onReasonSelectListener;
    /**
     * Zero means no preselection; onMessageEvent only marks a row when this is above zero.
     */
    private long selectId = 0L;

    /**
     * The commit only schedules the transaction, so the caller can still set the listener on the
     * returned fragment before onViewCreated runs.
     */
    public static ReasonsSelectFragment start(FragmentActivity activity, int layoutViewId, long selectId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ReasonsSelectFragment fragment = new ReasonsSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_SELECTED_ID, selectId);
        fragment.setArguments(bundle);

        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(layoutViewId, fragment, "ReasonsSelectFragment");
        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.zoomin, R.anim.zoomin);
        ft.show(fragment);
        // Unlike commit, this does not throw if the activity has already saved its state; the
        // transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the arguments set by start; a fragment built any other way has no
        // arguments here.
        selectId = getArguments().getLong(EXTRAS_SELECTED_ID, 0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_reason_sel, null);
        ButterKnife.inject(this, view);
        // Registered here but unregistered only in onDestroy, so events can still reach mAdapter
        // after the view is destroyed.
        registerEventBus();

        selectId = getArguments().getLong(EXTRAS_SELECTED_ID);
        mAdapter = new ReasonSelectAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's model comes straight from the adapter, so it is whatever object
                // setData stored at that position.
                RefundReasonsApi model = (RefundReasonsApi) parent.getItemAtPosition(position);
                if (model != null && onReasonSelectListener != null) {
                    // The model is flagged as selected before the listener sees it. A null model
                    // or a missing listener skips only the report.
                    model.isSelect = true;
                    onReasonSelectListener.onSelectReason(model);
                }
                // Runs on every tap, whether or not anything was reported.
                close();
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Without this empty listener, taps on blank parts of the root would fall through to views
        // behind the fragment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击事件
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only if setOnReasonSelectListener was called before the view was created.
        if (onReasonSelectListener != null) {
            onReasonSelectListener.onInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    protected void createPresenter() {
    }

    @Subscribe
    public void onMessageEvent(OrderReasonDataEvent event) {
        // Each event replaces the whole list. With selectId 12, the row whose id matches 12 is
        // then marked; with 0 none is.
        mAdapter.setData(event.getReasonList());
        if (selectId > 0L) {
            mAdapter.setSelected(selectId);
        }
    }

    public void setOnReasonSelectListener(OnReasonSelectListener onReasonSelectListener) {
        this.onReasonSelectListener = onReasonSelectListener;
    }

    /**
     * onInit is called once the view exists; onSelectReason receives the tapped model with
     * isSelect already true.
     */
    public interface OnReasonSelectListener {
        void onInit();

        void onSelectReason(RefundReasonsApi model);
    }
}
