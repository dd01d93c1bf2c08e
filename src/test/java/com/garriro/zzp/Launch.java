/*
 * Drives the app screen by screen under Robolectric and prints the visible texts of each screen.
 * The first activity and its string extras come from system properties. Each screen is built, the
 * main looper is advanced for a while, and its text is dumped. The walk then follows whatever
 * activity that screen started. collect walks the view tree depth-first and adds each visible,
 * non-empty TextView's text on its own indented line.
 */
package com.garriro.zzp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric against the server stand-in, lets the clock run and prints
 * each screen it reaches with the texts it shows. Not part of the test run; start it with
 * mvn -q test -Dtest=Launch [-Dactivity=com.garriro.zzp.ui...Activity] [-Dextras="key=value;key=value"]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Rule
    public AppServerRule rule = new AppServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("activity", "com.garriro.zzp.ui.SplashActivity"));
        // Each extra is split at its first '=' only, so "url=a=b" gives key "url" and value "a=b".
        // A piece without '=' is skipped, including the single empty piece an unset property
        // gives. All values are put as strings.
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // getNextStartedActivity returns null when the screen queued no start, which ends the
        // walk. The cap of 10 stops screens that keep opening one another.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty rounds give about two seconds of looper time for posted and delayed work,
            // plus about one second of real time for work on other threads to post back.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + type.getSimpleName() + texts);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * An invisible view hides its whole subtree, so this check comes before both its own text and
     * its children.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
