/*
 * Order review screen: gives the base activity its layout and sets a fixed header title.
 */
package com.garriro.zzp.ui.activity.mine.order;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 订单点评
 */
public class OrderCommentActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("订单点评");
    }
}
