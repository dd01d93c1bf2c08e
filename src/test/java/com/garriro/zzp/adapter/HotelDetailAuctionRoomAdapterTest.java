/*
 * Checks the horizontal room-price tiles of HotelDetailAuctionRoomAdapter in a
 * HotelDetailActivity, using four prices parsed from JSON. The list is measured and laid out at
 * 1000×400, then the test checks tile width and the drawable chosen by is_pai. A tile that is
 * already revealed forwards its tap to the listener. A hidden tile is revealed on tap, which sets
 * its is_pai to 1. Two cases are refused: an unknown price id ends in a toast, and a server with
 * login set to null opens an IsloginDialog and leaves is_pai at 0.
 */
package com.garriro.zzp.adapter;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.HotelAuctionRoomPriceBean.InfoBean;
import com.garriro.zzp.ui.activity.hotel.HotelDetailActivity;
import com.garriro.zzp.widget.IsloginDialog;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailAuctionRoomAdapterTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    /**
     * Both helpers read the child at index i. Four 333 px tiles start at 0, 333, 666 and 999, so
     * all four are laid out and child index equals adapter position.
     */
    private static TextView tv(RecyclerView rv, int i) {
        return rv.getChildAt(i).findViewById(R.id.hotel_detail_auction_room_item_tv);
    }

    private static int image(RecyclerView rv, int i) {
        ImageView iv = rv.getChildAt(i).findViewById(R.id.hotel_detail_auction_room_item_iv);
        // Returns the resource id the drawable was created from, so asserts can compare it with
        // R.drawable ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tilesRevealHiddenPricesOrForwardTheTap() {
        final HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class).setup().get();
        List<InfoBean> prices = new Gson().fromJson("[{room_id:'7',price_id:'21',price:'199',is_pai:0},"
                + "{room_id:'7',price_id:'22',price:'259',is_pai:1},{room_id:'8',price_id:'99',price:'1',is_pai:0},"
                + "{room_id:'8',price_id:'23',price:'329',is_pai:0}]", new TypeToken<ArrayList<InfoBean>>() {
        }.getType());
        HotelDetailAuctionRoomAdapter adapter = new HotelDetailAuctionRoomAdapter(activity, prices);
        final List<Integer> forwarded = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> forwarded.add(position));
        final RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 400);

        // 333 is 1000 / 3 rounded down: a third of the 1000 px width set above.
        assertEquals(333, rv.getChildAt(0).getLayoutParams().width);
        assertEquals(R.drawable.breakfast, image(rv, 0));
        assertEquals("￥259", tv(rv, 1).getText().toString());
        assertEquals(R.drawable.breakfast1, image(rv, 1));

        // Tile 1 starts with is_pai 1, so its tap goes straight to the listener with position 1.
        rv.getChildAt(1).performClick();
        assertEquals(1, (int) forwarded.get(0));

        // Tile 0 starts hidden. Its price text and its is_pai of 1 appear only after the server
        // answers, hence the waitFor. The second tap then forwards position 0 like tile 1 did.
        rv.getChildAt(0).performClick();
        waitFor(() -> "￥199".equals(tv(rv, 0).getText().toString()));
        assertEquals(R.drawable.addimg0, image(rv, 0));
        assertEquals(1, prices.get(0).getIs_pai());
        rv.getChildAt(0).performClick();
        assertEquals(0, (int) forwarded.get(1));

        // price_id 99 gets a failure answer that is shown as a toast, and nothing is forwarded.
        rv.getChildAt(2).performClick();
        waitFor(() -> ShadowToast.showedCustomToast("该房价不存在", android.R.id.message));

        // With login set to null in the server data, the tap on tile 3 ends in the login dialog
        // and the tile stays hidden.
        rule.server().data().add("login", JsonNull.INSTANCE);
        rv.getChildAt(3).performClick();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof IsloginDialog);
        assertEquals(0, prices.get(3).getIs_pai());
    }
}
