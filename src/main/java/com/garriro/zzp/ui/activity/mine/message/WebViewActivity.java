package com.garriro.zzp.ui.activity.mine.message;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 消息详情
 */
public class WebViewActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("消息详情");
    }
}
