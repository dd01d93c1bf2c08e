package com.garriro.zzp.ui.activity.found;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

/**
 * 富文本评论（issue 4）
 */
public class FoundHtmlEditActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_detail;
    }

    @Override
    protected void afterOnCreate() {
    }
}
