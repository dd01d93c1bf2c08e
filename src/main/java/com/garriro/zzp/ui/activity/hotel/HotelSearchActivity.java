/*
 * Gives the base activity the hotel search layout; afterOnCreate is empty, so nothing is wired or
 * loaded here.
 */
package com.garriro.zzp.ui.activity.hotel;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 功能：酒店首页搜索
 */
public class HotelSearchActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_search;
    }

    @Override
    protected void afterOnCreate() {

    }

}
