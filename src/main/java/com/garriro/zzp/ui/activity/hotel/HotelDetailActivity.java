/*
 * Hotel detail screen: gives the base activity its layout and shows the "hotel_name" intent extra
 * as the header title.
 */
package com.garriro.zzp.ui.activity.hotel;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText(getIntent().getStringExtra("hotel_name"));
    }
}
