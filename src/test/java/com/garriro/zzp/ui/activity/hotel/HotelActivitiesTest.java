/*
 * Drives the hotel album grid, the photo browser and the hotel search screen under Robolectric,
 * building each activity from an Intent whose extras carry a Gson-parsed list of BannerBean
 * photos. Each test sets up an activity, finds views by resource id and checks what they show, or
 * checks the Intent the activity starts next. The album test captures the browser Intent from a
 * tap, and the browser tests build equivalent Intents by hand.
 */
package com.garriro.zzp.ui.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.HotelDetailEntity.InfoBean.BannerBean;
import com.garriro.zzp.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class HotelActivitiesTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public AppServerRule rule = new AppServerRule();

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<BannerBean> element type that erasure
     * would drop. The result is an ArrayList, which is Serializable and so can go into an Intent
     * extra. The sample strings use unquoted keys and single quotes, which Gson's lenient string
     * parsing accepts.
     */
    private static ArrayList<BannerBean> album(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<BannerBean>>() {
        }.getType());
    }

    @Test
    public void albumShowsTheGridAndATapOpensThePhoto() {
        Intent intent = new Intent().putExtra("hotel_name", "西湖酒店")
                .putExtra("hoteldetailalbum", album("[{photo:'/a.jpg'},{photo:'/b.jpg'},{photo:'/c.jpg'}]"));
        HotelDetailAlbumActivity activity = Robolectric.buildActivity(HotelDetailAlbumActivity.class, intent).setup().get();
        // Runs the main-looper tasks still queued after setup, so the grid's cells exist before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("西湖酒店", ((TextView) activity.findViewById(R.id.view_head_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rv_hotel_album);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        // Taps the second cell. The started Intent must carry position 1 and the whole album, so
        // the browser gets the same list with index 1 pointing at /b.jpg.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals("/b.jpg", ((List<BannerBean>) next.getSerializableExtra("hoteldetailalbum")).get(1).getPhoto());
    }

    @Test
    public void noAlbumShowsTheNoneText() {
        // Runs the same checks for a missing album extra and for an empty array. Both cases must
        // show the placeholder text and hide the grid.
        for (Intent intent : Arrays.asList(new Intent(), new Intent().putExtra("hoteldetailalbum", album("[]")))) {
            HotelDetailAlbumActivity activity = Robolectric.buildActivity(HotelDetailAlbumActivity.class, intent).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hotel_detail_album_none).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rv_hotel_album).getVisibility());
        }
    }

    @Test
    public void photoBrowserOpensAtThePositionAndMovesTheDot() {
        Intent intent = new Intent().putExtra("hoteldetailalbum", album("[{photo:'/a.jpg'},{photo:'/b.jpg'},{photo:'/c.jpg'}]"))
                .putExtra("position", 2);
        PhotoBrowseActivity activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_hotel_detail_album_photo);
        View dot = activity.findViewById(R.id.iv_circle_slide);
        // The indicator dot moves by its left padding, 10dp per page. Opened at position 2 it sits
        // at 2 * step, and after moving to page 1 it sits at 1 * step.
        int step = DensityUtils.dip2px(activity, 10);
        assertEquals(3, pager.getAdapter().getCount());
        // Only the first pager child is checked; it must be a PhotoView.
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // One indicator circle per photo: 3 photos give 3 children.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ll_home_vp_circle)).getChildCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2 * step, dot.getPaddingLeft());
        pager.setCurrentItem(1);
        assertEquals(step, dot.getPaddingLeft());
    }

    @Test
    public void photosReplaceTheAlbum() {
        // The photos string list wins over the album. The pager shows 2 pages, not 1, and with no
        // position extra the dot stays at padding 0.
        Intent intent = new Intent().putExtra("hoteldetailalbum", album("[{photo:'/a.jpg'}]"))
                .putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList("http://x.example/1.jpg", "http://x.example/2.jpg")));
        PhotoBrowseActivity activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_hotel_detail_album_photo)).getAdapter().getCount());
        assertEquals(0, activity.findViewById(R.id.iv_circle_slide).getPaddingLeft());
    }

    @Test
    public void hotelSearchOpens() {
        HotelSearchActivity activity = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        // Only checks that setup leaves the activity running.
        assertEquals(false, activity.isFinishing());
    }
}
