package com.garriro.zzp.ui.activity.mine.message;

import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 我的消息
 */
public class MessageActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("我的消息");
    }
}
