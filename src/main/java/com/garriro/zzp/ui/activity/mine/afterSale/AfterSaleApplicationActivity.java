/*
 * Refund application screen: gives the base activity its layout and sets a fixed header title.
 */
package com.garriro.zzp.ui.activity.mine.afterSale;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 申请退款
 */
public class AfterSaleApplicationActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_application;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("申请退款");
    }
}
