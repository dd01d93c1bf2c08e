/*
 * Checks where SplashActivity sends the user and when it clears the saved user id. nextScreen
 * polls until a start is queued, asserts the splash is finishing, and returns the target class
 * name. Server data is edited through the rule before each launch.
 */
package com.garriro.zzp.ui;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.app.constant.Cons;
import com.google.gson.JsonNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    private String nextScreen(SplashActivity activity) {
        final ShadowActivity shadow = shadowOf(activity);
        // The start comes after asynchronous work, so the test polls rather than reading it right
        // after setup.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheGuide() {
        // With IS_SPLASH unset the guide opens. The saved id "1" is checked afterwards to show
        // this path keeps it.
        SPUtils.getInstance().put(Cons.SP_USER_ID, "1");
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(GuideActivity.class.getName(), nextScreen(activity));
        assertEquals("1", SPUtils.getInstance().getString(Cons.SP_USER_ID));
    }

    @Test
    public void guideSeenOpensTheMainPage() {
        SPUtils.getInstance().put(Cons.IS_SPLASH, "false");
        assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.setupActivity(SplashActivity.class)));
    }

    @Test
    public void noLoggedInUserOrNoMobileClearsTheSavedUser() {
        // In the first case login is null. In the second, login is "1" and that user's mobile is
        // changed.
        rule.server().data().add("login", JsonNull.INSTANCE);
        SPUtils.getInstance().put(Cons.SP_USER_ID, "1");
        Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> SPUtils.getInstance().getString(Cons.SP_USER_ID).isEmpty());

        rule.server().data().addProperty("login", "1");
        rule.server().data().getAsJsonObject("users").getAsJsonObject("1").addProperty("mobile", "12345");
        // SP_USER_ID is set back to "1" before the second launch, so each waitFor proves that its
        // own launch cleared it.
        SPUtils.getInstance().put(Cons.SP_USER_ID, "1");
        Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> SPUtils.getInstance().getString(Cons.SP_USER_ID).isEmpty());
    }
}
