/*
 * Keyword detail screen: gives the base activity its layout and shows the "keyword" intent extra
 * as the header title; a missing extra leaves the title empty.
 */
package com.garriro.zzp.ui.activity.found;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 发现详情（按关键字）
 */
public class FoundDetailActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_detail;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText(getIntent().getStringExtra("keyword"));
    }
}
