/*
 * Exercises the favourites screen. It covers the hotel list loaded from the rule's server data,
 * opening a hotel by tapping its row, paging by pulling the list up and reloading by pulling down.
 * It also covers the empty and logged-out states and edit mode, where rows are checked and then
 * deleted. Tests edit the JSON array from hotels() before launch and read it again after a delete
 * to see what changed. Asynchronous steps are awaited with waitFor, then the main looper is idled
 * so rows are laid out before they are read. The last test builds the article adapter directly,
 * without an activity.
 */
package com.garriro.zzp.ui.activity.mine.collect;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.CollectArticleAdapter;
import com.garriro.zzp.entity.test.remote.CollectArticleEntity;
import com.garriro.zzp.ui.activity.hotel.HotelDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CollectActivityTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    /**
     * Both fields are set by launch and read by the helpers and tests. A later launch replaces
     * them.
     */
    private CollectActivity activity;
    private ListView list;

    /**
     * Blocks until the adapter reports exactly rows items, so passing 0 waits for an empty result
     * rather than returning at once.
     */
    private void launch(int rows) {
        activity = Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
        list = activity.findViewById(R.id.collect_hotel_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /**
     * Returns the live hotel array of favourites under key "1". Elements added or removed here are
     * what the next launch loads, and its size after a delete shows what the delete removed.
     */
    private JsonArray hotels() {
        return rule.server().data().getAsJsonObject("favorites").getAsJsonObject("1").getAsJsonArray("hotel");
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper by 100ms so scrolls and redraws apply before rows are read.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Pulls the list by dy (down > 0), then lets the fragment's delayed load run. */
    private void pull(int dy) {
        View layout = activity.findViewById(R.id.collect_hotel_rf);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one downTime and start at y=300, forming one drag of dy pixels.
        // For example, dy=-400 ends at y=-100, which is an upward pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void listsTheHotelsAndATapOpensTheHotel() {
        launch(3);
        View row = list.getChildAt(0);
        assertEquals("西湖国宾馆", text(row, R.id.collect_hotel_title_tv));
        assertEquals("￥688", text(row, R.id.collect_hotel_price_tv));
        assertEquals("杭州市西湖区杨公堤18号", text(row, R.id.collect_hotel_addr_tv));
        assertEquals("超棒 4.8/5分", text(row, R.id.collect_hotel_score_tv));
        assertEquals("收藏于2018-05-02", text(row, R.id.collect_hotel_create_time_tv));
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.collect_hotel_star_rb)).getRating(), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.default_image).getVisibility());

        // Passes position 1 and id 1 to the item click listener. The second hotel's id must arrive
        // as the String extra "12".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("hotel_id"));
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownReloads() {
        // Appends 20 copies of the first hotel with ids "90" to "919", giving 23 hotels. The first
        // load must show 20 of them, which is one page.
        for (int i = 0; i < 20; i++) {
            JsonObject hotel = hotels().get(0).getAsJsonObject().deepCopy();
            hotel.addProperty("hotel_id", "9" + i);
            hotels().add(hotel);
        }
        launch(20);
        // Scrolls to the last row first, so the upward pull happens at the bottom of the list.
        // settle lets the scroll take effect.
        list.setSelection(19);
        settle();
        pull(-400);
        waitFor(() -> list.getAdapter().getCount() == 23);
        list.setSelection(22);
        settle();
        pull(-400);
        // The third page is empty, so only the toast is expected; the count stays at 23.
        waitFor(() -> ShadowToast.showedCustomToast("没有更多数据！", android.R.id.message));
        list.setSelection(0);
        settle();
        pull(400);
        // Pulling down at the top reloads the first page, dropping back from 23 rows to 20.
        waitFor(() -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void noFavouritesShowsTheDefaultImageAndNoUserTheMessage() {
        // Removes from the end so indices 2, 1 and 0 stay valid. Removing index 0 first would
        // shift the others and make index 2 out of range.
        hotels().remove(2);
        hotels().remove(1);
        hotels().remove(0);
        launch(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_image).getVisibility());

        // With login removed from the data, a fresh launch must toast instead of listing. Only the
        // toast is awaited.
        rule.server().data().remove("login");
        activity = Robolectric.setupActivity(CollectActivity.class);
        waitFor(() -> ShadowToast.showedCustomToast("请先登录", android.R.id.message));
    }

    @Test
    public void editModeDeletesTheCheckedHotels() {
        launch(3);
        TextView edit = activity.findViewById(R.id.collect_edit_tv);
        View delete = activity.findViewById(R.id.collect_hotel_delete_tv);
        // Switches into edit mode. settle lets the rows redraw with their checkboxes showing.
        edit.performClick();
        settle();
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.collect_hotel_delete_iv).getVisibility());
        // Deleting with nothing checked must only toast.
        delete.performClick();
        assertTrue(ShadowToast.showedCustomToast("请选择需要删除的条目！", android.R.id.message));

        // In edit mode an item click toggles that row's check. Rows 0 and 2 are checked, leaving
        // the second hotel.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        // getView with a null convertView builds a fresh row, so the check it shows must come from
        // the adapter's state, not from the on-screen view.
        assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.collect_hotel_delete_iv)).isChecked());
        delete.performClick();
        // Waits until the list shrinks to the one unchecked hotel. hotels() shrinking to 1 shows
        // the delete also reached the data.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, hotels().size());
        settle();
        assertEquals("如家快捷酒店", text(list.getChildAt(0), R.id.collect_hotel_title_tv));
        // Clears the recorded toasts. Otherwise the identical toast from earlier would satisfy the
        // next assertion.
        ShadowToast.reset();
        // The selection must already be empty after the delete, so pressing delete again only
        // toasts.
        delete.performClick();
        assertTrue(ShadowToast.showedCustomToast("请选择需要删除的条目！", android.R.id.message));

        // Checks a row, then leaves edit mode. Leaving must restore the edit label, hide the
        // delete button and checkboxes, and clear the selection.
        list.performItemClick(list.getChildAt(0), 0, 0);
        edit.performClick();
        settle();
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.collect_hotel_delete_iv).getVisibility());
        assertTrue(((com.garriro.zzp.adapter.CollectHotelAdapter) list.getAdapter()).getSelectList().isEmpty());
    }

    @Test
    public void articleAdapterListsArticlesAndKeepsChecksByRow() {
        // The second bean has only a title, so its other fields are null when bound.
        CollectArticleEntity.InfoBean.ListBean[] beans = new Gson().fromJson(
                "[{title:'西湖游记',pic:'/a.jpg',time:'2018-06-01',create_time:'2018-05-20'},{title:'b'}]",
                CollectArticleEntity.InfoBean.ListBean[].class);
        List<Integer> reset = new ArrayList<>();
        // The reset list is shared with the adapter. Adding a position to it later makes the next
        // getView for that row clear the row's check.
        CollectArticleAdapter adapter = new CollectArticleAdapter(RuntimeEnvironment.getApplication(),
                null, Arrays.asList(beans), reset);
        View row = adapter.getView(0, null, null);
        assertEquals("西湖游记", text(row, R.id.collect_article_title_tv));
        assertEquals("收藏于2018-06-01", text(row, R.id.collect_article_create_time_tv));
        assertEquals("发布于2018-05-20", text(row, R.id.collect_article_publish_time_tv));
        assertEquals(View.GONE, row.findViewById(R.id.collect_article_delete_iv).getVisibility());

        // Turning label on makes getView show the checkbox that was GONE for row 0 above.
        adapter.label = true;
        CheckBox box = adapter.getView(1, null, null).findViewById(R.id.collect_article_delete_iv);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Checking the box must add its row position to getSelectList at once, with no further
        // call.
        box.setChecked(true);
        assertEquals(Arrays.asList(1), adapter.getSelectList());
        reset.add(1);
        adapter.getView(1, null, null);
        assertTrue(adapter.getSelectList().isEmpty());
        // configCheckMap(true) must select every row in position order. A freshly bound row 0 then
        // shows as checked.
        adapter.configCheckMap(true);
        assertEquals(Arrays.asList(0, 1), adapter.getSelectList());
        assertTrue(((CheckBox) adapter.getView(0, null, null).findViewById(R.id.collect_article_delete_iv)).isChecked());
    }
}
