/*
 * Single callback receiving each page of points records, with its flag already set to the
 * requested type.
 */
package com.dorlazo.xian.present.integral;

import com.dorlazo.module.api.response.me.IntegralsResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface IntegralPresenterListener extends BasePresenterListener {

    void onIntegrals(IntegralsResponse response);

}
