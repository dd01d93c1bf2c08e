/*
 * Covers several found-section screens against the rule's server data. start builds an activity
 * from an intent with its class set. loginPromptShows waits for an IsloginDialog and checks the
 * screen stays open; FoundHtmlEditActivityTest uses both. City search either returns a keyword as
 * its result or opens FoundDetailActivity. The all-replies screen is checked for paging, refresh,
 * sharing and replying. Article reply is checked for posting comments and replies, refusals, and
 * handing text back in article or question mode.
 */
package com.garriro.zzp.ui.activity.found;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.widget.IsloginDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.xw.repo.refresh.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FoundScreensTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass replaces any component already in the intent, so callers pass only extras.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static void loginPromptShows(FragmentActivity a) {
        // Matches any attached fragment, not only the first. The assert after it checks the screen
        // did not close.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IsloginDialog));
        assertFalse(a.isFinishing());
    }

    private CityListSearchActivity citySearch(boolean fromFound) {
        // The extra "1" marks a search opened from the found page. Otherwise the extra is put as a
        // null string.
        CityListSearchActivity a = start(CityListSearchActivity.class, new Intent().putExtra("isFoundFragment", fromFound ? "1" : null));
        GridView grid = a.findViewById(R.id.search_key_word_location_gv);
        // The test waits for the grid to hold all 8 keywords before any tap.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        return a;
    }

    @Test
    public void citySearchHandsTheKeywordBack() {
        CityListSearchActivity a = citySearch(false);
        ((GridView) a.findViewById(R.id.search_key_word_location_gv)).performItemClick(null, 2, 2);
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("广州", shadowOf(a).getResultIntent().getStringExtra("keyword"));

        a = citySearch(false);
        TextView button = a.findViewById(R.id.search_key_word_search_tv);
        EditText et = a.findViewById(R.id.search_key_word_search_et);
        // Typed text switches the button's label, and the returned keyword has its surrounding
        // spaces trimmed.
        et.setText(" 桂林 ");
        assertEquals("确定", button.getText().toString());
        button.performClick();
        assertEquals("桂林", shadowOf(a).getResultIntent().getStringExtra("keyword"));

        a = citySearch(false);
        et = a.findViewById(R.id.search_key_word_search_et);
        // Typing then clearing checks that the label goes back once the field is empty. Tapping it
        // then cancels and finishes.
        et.setText("x");
        et.setText("");
        button = a.findViewById(R.id.search_key_word_search_tv);
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void citySearchFromFoundOpensTheFoundDetail() {
        CityListSearchActivity a = citySearch(true);
        ((GridView) a.findViewById(R.id.search_key_word_location_gv)).performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FoundDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京", next.getStringExtra("keyword"));

        a = citySearch(true);
        EditText et = a.findViewById(R.id.search_key_word_search_et);
        et.setText("桂林");
        // The keyboard's send action does the same as a tap and also finishes the search.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("桂林", shadowOf(a).getNextStartedActivity().getStringExtra("keyword"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void allRepliesPageShareAndReply() {
        // Comment 1 of post 1 gets HTML contents, so the row can be checked to show only the text
        // with its tags dropped.
        rule.server().data().getAsJsonObject("posts").getAsJsonObject("1").getAsJsonArray("comments")
                .get(1).getAsJsonObject().addProperty("contents", "<p>回来<b>看看</b></p>");
        ActivityController<FoundAllReplyActivity> c = Robolectric.buildActivity(FoundAllReplyActivity.class,
                new Intent().putExtra("post_id", "1").putExtra("num", "12")).setup();
        FoundAllReplyActivity a = c.get();
        assertEquals("全部评论(12)", ((TextView) a.findViewById(R.id.food_view_detail_comment_all_title_tv)).getText().toString());
        ListView list = a.findViewById(R.id.food_view_detail_comment_lv);
        // The first page holds 10 rows. Load more brings the count to 12, and refresh drops it
        // back to the first 10.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // getView with no recycled view builds row 1 straight from the adapter, whether or not the
        // ListView has laid it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("回来看看", ((TextView) row.findViewById(R.id.item_all_reply_content_tv)).getText().toString().trim());
        PullToRefreshLayout pull = a.findViewById(R.id.zzp_order_rf);
        a.onLoadMore(pull);
        // Two seconds of looper time let delayed work after load more or refresh run before the
        // count is polled.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 12);
        a.onRefresh(pull);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 10);
        a.onLoadMore(pull);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 12);
        // coming back from the reply editor starts again from page 1
        c.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 10);

        a.findViewById(R.id.view_head_share).performClick();
        // The chooser is read from the application's queue of started activities, not the
        // activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("湘江边的夜景很美"));

        // Reply opens the HTML editor for the same post_id.
        a.findViewById(R.id.food_view_detail_reply_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FoundHtmlEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("post_id"));
    }

    @Test
    public void allRepliesWithNoUserAskToLogIn() {
        rule.server().data().add("login", JsonNull.INSTANCE);
        // With no logged-in user, the screen asks to log in as soon as it opens.
        loginPromptShows(start(FoundAllReplyActivity.class, new Intent().putExtra("post_id", "1").putExtra("num", "12")));
    }

    /**
     * Fills the reply box and taps the send button; each caller then waits for its own outcome.
     */
    private FoundArticleReplyActivity send(Intent intent, String text) {
        FoundArticleReplyActivity a = start(FoundArticleReplyActivity.class, intent);
        ((EditText) a.findViewById(R.id.et_reply)).setText(text);
        a.findViewById(R.id.iv_get_html).performClick();
        return a;
    }

    @Test
    public void articleReplyPostsACommentOrAReply() {
        JsonArray comments = rule.server().data().getAsJsonObject("posts").getAsJsonObject("2").getAsJsonArray("comments");
        // A draft under "html" is cleared once the post succeeds.
        SPUtils.getInstance().put("html", "草稿");
        FoundArticleReplyActivity a = send(new Intent().putExtra("post_id", "2"), "好文");
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("发布成功", android.R.id.message));
        assertEquals("", SPUtils.getInstance().getString("html"));
        assertEquals("好文", comments.get(1).getAsJsonObject().get("contents").getAsString());

        // With reply_id, the new comment records the comment it answers. It is added as
        // comments[2], after the first new comment.
        a = send(new Intent().putExtra("post_id", "2").putExtra("reply_id", "13"), "同意");
        waitFor(a::isFinishing);
        JsonObject reply = comments.get(2).getAsJsonObject();
        assertEquals("同意", reply.get("contents").getAsString());
        assertEquals("13", reply.get("reply_id").getAsString());
    }

    @Test
    public void articleReplyRefusedStays() {
        // Post 99 is not in the server data, so the refusal is a toast and the screen stays open.
        FoundArticleReplyActivity a = send(new Intent().putExtra("post_id", "99"), "好文");
        waitFor(() -> ShadowToast.showedCustomToast("帖子或评论不存在", android.R.id.message));
        assertFalse(a.isFinishing());
        rule.server().data().add("login", JsonNull.INSTANCE);
        loginPromptShows(send(new Intent().putExtra("post_id", "2"), "好文"));
    }

    @Test
    public void articleOrQuestionTextGoesBack() {
        // In article or question mode, the text comes back at once as the htmlStr result with
        // RESULT_OK, with no waiting.
        for (String mode : new String[]{"isArticle", "isQuestion"}) {
            FoundArticleReplyActivity a = send(new Intent().putExtra(mode, true), "游记");
            assertEquals(RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("游记", shadowOf(a).getResultIntent().getStringExtra("htmlStr"));
        }
    }

    @Test
    public void foodSearchOpens() {
        // Only checks that the screen opens and has a header title view.
        assertTrue(start(FoundFoodViewSearchActivity.class, new Intent()).findViewById(R.id.view_head_title) != null);
    }
}
