/*
 * Favorites screen: hosts a CollectHotelFragment, and the header's edit label toggles the fragment
 * between normal and delete mode.
 */
package com.garriro.zzp.ui.activity.mine.collect;

import android.view.View;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.ui.fragment.mine.collect.CollectHotelFragment;

/**
 * 我的收藏：收藏的酒店，编辑/完成切换删除模式
 */
public class CollectActivity extends BaseStatusMActivity implements View.OnClickListener {
    private CollectHotelFragment collectHotelFragment;
    private TextView collect_edit_tv;
    /**
     * Flipped on each accepted tap; it decides both the label text and what editContent receives.
     */
    private boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("我的收藏");
        collect_edit_tv = findViewById(R.id.collect_edit_tv);
        collect_edit_tv.setOnClickListener(this);
        collectHotelFragment = new CollectHotelFragment();
        // The fragment is added once, on creation, into collect_content_fl.
        getSupportFragmentManager().beginTransaction().add(R.id.collect_content_fl, collectHotelFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_edit_tv:
                // 列表尚未加载时没有可编辑的内容
                if (collectHotelFragment.collectHotelAdapter == null) {
                    // The tap is ignored until the fragment has its adapter, so isEdit and the
                    // label stay unchanged.
                    return;
                }
                isEdit = !isEdit;
                collect_edit_tv.setText(isEdit ? "完成" : "编辑");
                collectHotelFragment.editContent(isEdit);
                break;
        }
    }
}
