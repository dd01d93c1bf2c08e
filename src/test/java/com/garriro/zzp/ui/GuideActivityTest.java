/*
 * Checks the four-page guide. The enter button shows only on the last page. Tapping it stores
 * IS_SPLASH as "false", starts MainActivity and finishes the guide. The second test only checks
 * that MainActivity opens with the app name as its header title.
 */
package com.garriro.zzp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.app.constant.Cons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void enterShowsOnTheLastPageAndOpensTheMainPage() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = activity.findViewById(R.id.splash_vp);
        View enter = activity.findViewById(R.id.mBtn_next);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());

        // Going back to page 1 hides the button again, so visibility follows the current page
        // rather than whether the last page was ever reached. Passing false makes each page change
        // immediate.
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1, false);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(3, false);

        enter.performClick();
        // This stored "false" is the value SplashActivityTest sets to skip the guide.
        assertEquals("false", SPUtils.getInstance().getString(Cons.IS_SPLASH));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainPageOpens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.app_name),
                ((android.widget.TextView) activity.findViewById(R.id.view_head_title)).getText().toString());
    }
}
