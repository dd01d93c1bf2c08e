/*
 * Stand-in for com.xw.repo.refresh (PullListView): the ListView that PullToRefreshLayout pulls.
 */
package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullListView extends ListView {

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
