/*
 * Covers the message list: rows bound from the rule's data with an unread dot, tapping a row to
 * open WebViewActivity for a result, and the row turning read once that result is handed back. A
 * second test sets login to JSON null and waits for the login dialog fragment.
 */
package com.garriro.zzp.ui.activity.mine.message;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.MessageAdapter;
import com.garriro.zzp.widget.IsloginDialog;
import com.google.gson.JsonNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    /** Title, text and time of a row, and whether its unread dot shows. */
    private static String row(RecyclerView rv, int position) {
        // Uses getChildAt, so position must be a row that is laid out on screen.
        View row = rv.getChildAt(position);
        return ((TextView) row.findViewById(R.id.message_title_tv)).getText() + "|"
                + ((TextView) row.findViewById(R.id.message_content_tv)).getText() + "|"
                + ((TextView) row.findViewById(R.id.message_create_time_tv)).getText() + "|"
                + (row.findViewById(R.id.message_not_read_v).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMessageOpensAndComesBackRead() {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.message_rv);
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("入住提醒|长沙湘江大酒店明天可入住|2018-05-02 09:00|true", row(rv, 0));
        assertEquals("优惠券到账|满100减20优惠券已放入钱包|2018-04-28 08:30|false", row(rv, 2));

        rv.getChildAt(0).performClick();
        // The tap starts an activity for a result. The packed string checks request code 1003,
        // position 0, message_id "1" and type "5" in one comparison.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("1003|0|1|5", started.requestCode + "|" + started.intent.getIntExtra("position", -1) + "|"
                + started.intent.getStringExtra("message_id") + "|" + started.intent.getStringExtra("type"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView wv = page.findViewById(R.id.web_view_wv);
        // The page shows its HTML through loadDataWithBaseURL. The test waits until the shadow
        // WebView has recorded that call.
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(wv).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<h3>入住提醒</h3><p>2018-05-02 09:00</p><p>您预订的<b>长沙湘江大酒店</b>"));

        // The back button in the head must finish with RESULT_OK.
        page.findViewById(R.id.view_head_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Robolectric does not deliver the result by itself. receiveResult hands the page's code
        // and data to the list activity, matched by the started intent.
        shadowOf(a).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Row 0 must lose its dot, while row 1 keeps its own.
        waitFor(() -> row(rv, 0).endsWith("false"));
        assertEquals("订单已确认|订单ZN2018050102已确认|2018-05-01 11:00|true", row(rv, 1));
        // the read row's holder, bound again for an unread message, shows the dot again
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(0));
        ((MessageAdapter) rv.getAdapter()).onBindViewHolder((MessageAdapter.ViewHolder) holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.message_not_read_v).getVisibility());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        // login is set to JSON null rather than removed, and that must also count as logged out.
        rule.server().data().add("login", JsonNull.INSTANCE);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Waits until an IsloginDialog is among the activity's fragments.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IsloginDialog));
    }
}
