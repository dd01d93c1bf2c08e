/*
 * Screen that only inflates its search layout and adds no behaviour of its own.
 */
package com.garriro.zzp.ui.activity.found;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;

public class FoundFoodViewSearchActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_food_view_search;
    }



    @Override
    protected void afterOnCreate() {



    }
}
