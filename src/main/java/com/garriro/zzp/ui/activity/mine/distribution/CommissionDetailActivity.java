/*
 * Commission detail screen with two tabs, income and expense. Each tab tap calls showList, which
 * colors the chosen tab orange and the other gray, then replaces the content container with a new
 * fragment for that side. Income is shown first.
 */
package com.garriro.zzp.ui.activity.mine.distribution;

import android.view.View;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.ui.fragment.mine.distribution.CommissionExpendFragment;
import com.garriro.zzp.ui.fragment.mine.distribution.CommissionIncomeFragment;

/**
 * 佣金明细：收入 / 支出切换
 */
public class CommissionDetailActivity extends BaseStatusMActivity implements View.OnClickListener {
    private TextView commission_detail_income_tv, commission_detail_expend_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_detail;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("佣金明细");
        commission_detail_income_tv = findViewById(R.id.commission_detail_income_tv);
        commission_detail_expend_tv = findViewById(R.id.commission_detail_expend_tv);
        commission_detail_income_tv.setOnClickListener(this);
        commission_detail_expend_tv.setOnClickListener(this);
        // Starts on the income tab.
        showList(true);
    }

    /**
     * income true selects the income fragment and colors; false selects the expense ones. Colors
     * and fragment change together in this one method.
     */
    private void showList(boolean income) {
        commission_detail_income_tv.setTextColor(getResources().getColor(income ? R.color.orange : R.color.gray));
        commission_detail_expend_tv.setTextColor(getResources().getColor(income ? R.color.gray : R.color.orange));
        // replace builds a new fragment on every tap, even when the tab is already selected, so
        // the list reloads each time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.commission_detail_fl, income ? new CommissionIncomeFragment() : new CommissionExpendFragment())
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commission_detail_income_tv:
                showList(true);
                break;
            case R.id.commission_detail_expend_tv:
                showList(false);
                break;
        }
    }
}
