/*
 * Supplies the inherited pay-entry activity with the app id read from the weixin_app_id string
 * resource.
 */
package com.dorlazo.xian.wxapi;

import com.ralraren.fastintegrationpay.activity.WXPayEntryBaseActivity;
import com.dorlazo.xian.R;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {

	@Override
	public String getWXAppId() {
		return getString(R.string.weixin_app_id);
	}
	
}
