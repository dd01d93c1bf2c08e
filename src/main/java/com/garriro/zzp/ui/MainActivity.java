/*
 * Main screen: gives BaseStatusMActivity its layout and, once created, sets the shared header
 * title to the app name.
 */
package com.garriro.zzp.ui;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 主页面
 */
public class MainActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText(R.string.app_name);
    }
}
