/*
 * Shows the member order detail layout; afterOnCreate is empty, so the screen displays only its
 * static views.
 */
package com.garriro.zzp.ui.activity.mine.distribution;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

public class MemberOrderDetailActivity extends BaseStatusMActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_order_detail;
    }

    @Override
    protected void afterOnCreate() {

    }
}
