/*
 * Fragment typed with AddressPresenter; its createPresenter override does nothing.
 */
package com.dorlazo.xian.ui.adapter.address;

import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.ui.base.BaseFragment;

public class PickGoodsFragment extends BaseFragment<AddressPresenter> {

    @Override
    protected void createPresenter() {
    }
}
