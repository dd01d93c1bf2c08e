/*
 * Renders several list adapters with rows built from JSON inside a WebViewActivity opened with no
 * extras. Each test then checks what every row shows and which taps reach the adapter's listener.
 * show attaches a list to the activity's content and idles the main looper so its rows get bound.
 * look, res and hex reduce views to a compact string of texts, drawable resource names and
 * colours, so one assert covers several views. The h2000dp qualifier gives a tall window, so every
 * row in these short lists is laid out as a child.
 */
package com.garriro.zzp.adapter;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.*;
import com.garriro.zzp.ui.activity.mine.message.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

/** Each adapter in a list inside WebViewActivity (no message asked for), with data made here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineAdaptersTest {

    private WebViewActivity activity;
    /**
     * JUnit makes a new instance for each test, so clicks starts empty in every test. Each
     * listener appends the position it receives.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
    }

    /**
     * Builds a List<cls> type at run time so one helper parses rows for any bean class. Fields not
     * named in the JSON keep their defaults.
     */
    private static <T> List<T> data(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * -1 is MATCH_PARENT for both sides. Idling the looper runs the pending layout pass, so
     * getChildAt returns bound rows afterwards.
     */
    private <V extends ViewGroup> V show(V list) {
        activity.addContentView(list, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        return show(rv);
    }

    /** Per view: "-" if not shown, else its text, its drawable's resource or "+"; joined by "|". */
    private static String look(View row, int... ids) {
        // The checks run in order: visibility, then a TextView's text, then an ImageView's
        // drawable, then any background. A visible view with none of these gives "+". An id
        // missing from the row throws a NullPointerException.
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View v = row.findViewById(id);
            Object o = v.getVisibility() != View.VISIBLE ? "-" : v instanceof TextView ? ((TextView) v).getText()
                    : v instanceof ImageView && ((ImageView) v).getDrawable() != null ? res(((ImageView) v).getDrawable())
                    : v.getBackground() != null ? res(v.getBackground()) : "+";
            b.append(b.length() == 0 ? "" : "|").append(o);
        }
        return b.toString();
    }

    private static Object res(Drawable d) {
        int id = shadowOf(d).getCreatedFromResId();
        // A drawable not created from a resource reports an id of 0 or less and prints as "+".
        // Otherwise the entry name, such as mine_wallet_item, keeps the expected strings readable.
        return id > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : "+";
    }

    /** The text colour, as rrggbb. */
    private static String hex(View v) {
        // Masking with 0xFFFFFF drops the alpha, so opaque 0xFFFF8A00 prints as ff8a00. %06x keeps
        // leading zeros.
        return String.format("%06x", ((TextView) v).getCurrentTextColor() & 0xFFFFFF);
    }

    @Test
    public void couponShowsUseButtonOrUsedAndExpiredMarks() {
        // Only the status-1 row has full fields. The status-2 and status-3 rows carry only their
        // status.
        CouponAdapter adapter = new CouponAdapter(activity, data("[{status:'1',title:'满100减20',reduce_price:'20',"
                + "start_date:'d1',expire_date:'d2'},{status:'2'},{status:'3'}]", CouponEntity.InfoBeanX.InfoBean.class));
        adapter.setOnPlayClickListener((v, p) -> clicks.add(p));
        RecyclerView rv = show(adapter);
        int[] ids = {R.id.coupon_title_tv, R.id.coupon_price_tv, R.id.coupon_date_tv, R.id.coupon_use_ll, R.id.coupon_bg_iv};
        // Row 0 shows the title, the price, both dates joined by " - ", a visible use button ("+")
        // and a hidden background mark ("-").
        assertEquals("满100减20|20|d1 - d2|+|-", look(rv.getChildAt(0), ids));
        assertEquals("-|mien_coupon_used_icon", look(rv.getChildAt(1), R.id.coupon_use_ll, R.id.coupon_bg_iv));
        assertEquals("-|mien_coupon_past_icon", look(rv.getChildAt(2), R.id.coupon_use_ll, R.id.coupon_bg_iv));
        // Only row 0's use button is tapped, and the listener gets position 0.
        rv.getChildAt(0).findViewById(R.id.coupon_use_ll).performClick();
        assertEquals(Arrays.asList(0), clicks);
    }

    @Test
    public void getCouponClaimableAtLimitAndSoldOut() {
        // The three rows are: stock with no coupon held, a coupon already held with limit_num 1,
        // and num 0.
        GetCouponAdapter adapter = new GetCouponAdapter(activity, data("[{num:5,limit_num:1},{num:5,has_coupon:1,limit_num:1},{num:0}]", GetCouponEntity.InfoBean.class));
        adapter.setOnPlayClickListener((v, p) -> clicks.add(p));
        RecyclerView rv = show(adapter);
        String[] looks = {"立即领取|mine_wallet_item|ff8a00", "已达领取上限|mine_wallet_not_item|666666", "领光了|mine_wallet_not_item|666666"};
        // Every row's button is tapped, but the final assert shows only row 0 reached the
        // listener.
        for (int row = 0; row < 3; row++) {
            View item = rv.getChildAt(row);
            assertEquals(looks[row], look(item, R.id.coupon_use_tv, R.id.coupon_use_iv) + "|" + hex(item.findViewById(R.id.coupon_use_tv)));
            item.findViewById(R.id.coupon_use_ll).performClick();
        }
        // the claimable row's holder, bound again for the row at its limit, forwards no claim
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(0));
        // Binding row 1's data into the holder that first showed row 0 checks that the tap follows
        // the data bound last. After this bind, the tap adds nothing.
        adapter.onBindViewHolder((GetCouponAdapter.ViewHolder) holder, 1);
        holder.itemView.findViewById(R.id.coupon_use_ll).performClick();
        assertEquals(Arrays.asList(0), clicks);
    }

    @Test
    public void afterSaleRowsShowEachStatusAndTheirAction() {
        // Row 0 has breakfast 0 and row 1 has breakfast 2; rows 2 and 3 carry only a status. This
        // adapter goes in a ListView rather than a RecyclerView.
        MineAfterSaleAllOrderAdapter adapter = new MineAfterSaleAllOrderAdapter(activity, data("[{status:'0',back_id:'B1',"
                + "order_sn:'S1',hotel_name:'A',num:'1',breakfast:0,create_time:'t'},"
                + "{status:'2',hotel_name:'B',num:'2',breakfast:2},{status:'3'},{status:'4'}]", AfterSaleListEntity.InfoBean.class));
        adapter.setOnPlayClickListener((v, p) -> clicks.add(p));
        ListView lv = new ListView(activity);
        lv.setAdapter(adapter);
        show(lv);
        int[] ids = {R.id.mine_after_sale_all_status_tv, R.id.mine_after_sale_all_do_tv};
        // status and action texts, their colours (orange, grey, red, white) and the action's background
        String[] looks = {"处理中|取消退款|ff8a00|666666|page_bg", "退款拒绝|再次申请|f23030|ff8a00|order_bg_orange",
                "审核通过|查看详情|ff8a00|666666|page_bg", "退款完成|删除订单|666666|ffffff|order_bg_gray"};
        for (int row = 0; row < 4; row++) {
            View item = lv.getChildAt(row), action = item.findViewById(ids[1]);
            assertEquals(looks[row], look(item, ids) + "|" + hex(item.findViewById(ids[0])) + "|" + hex(action) + "|" + res(action.getBackground()));
            action.performClick();
        }
        // Each of the four status actions forwards its position, unlike the coupon rows that are
        // not claimable.
        assertEquals(Arrays.asList(0, 1, 2, 3), clicks);
        // The title joins hotel name, room count and a breakfast text. Breakfast 0 and 2 give the
        // two different endings checked here and on the next line.
        assertEquals("A 1间(无早餐)|B1|S1|t", look(lv.getChildAt(0), R.id.mine_after_sale_all_title_tv,
                R.id.mine_after_sale_all_id_tv, R.id.mine_after_sale_all_order_id_tv, R.id.mine_after_sale_all_time_tv));
        assertEquals("B 2间(2份早餐)", look(lv.getChildAt(1), R.id.mine_after_sale_all_title_tv));
    }

    @Test
    public void commentTagsShowNamesStylesAndClickPositions() {
        // The last argument is each tag's selected state by position: tag 0 off, tag 1 on. Each
        // row view is the TextView itself.
        OrderCommentTagsAdapter adapter = new OrderCommentTagsAdapter(data("[{tag_name:'干净'},{tag_name:'安静'}]",
                OrderCommentEntity.InfoBeanX.InfoBean.class), activity, Arrays.asList(false, true));
        adapter.setOnItemClickListener((v, p) -> clicks.add(p));
        RecyclerView rv = show(adapter);
        TextView off = (TextView) rv.getChildAt(0);
        TextView on = (TextView) rv.getChildAt(1);
        assertEquals("干净|ff8a00|hotel_detail_item_man_fang_bg_btn", off.getText() + "|" + hex(off) + "|" + res(off.getBackground()));
        assertEquals("安静|ffffff|hotel_detail_item_has_room_bg_btn", on.getText() + "|" + hex(on) + "|" + res(on.getBackground()));
        // Taps forward their position whatever the selected state, in the order tapped.
        on.performClick();
        off.performClick();
        assertEquals(Arrays.asList(1, 0), clicks);
    }

    @Test
    public void orderCouponPickOnlyWhenThePriceMeetsIt() {
        // Coupon "a" is preselected by its download_id and the price is 150. So "a" (full_price
        // 100) and "c" (150) qualify, and "b" (200) does not.
        OrderTimeCouponAdapter adapter = new OrderTimeCouponAdapter(activity, data("[{download_id:'a',full_price:100,"
                + "reduce_price:'10',title:'满100减10'},{download_id:'b',full_price:200},{download_id:'c',full_price:150}]",
                OrderTimeCouponEntity.InfoBean.class), "a", 150);
        adapter.setOnItemClickListener((v, p) -> clicks.add(p));
        RecyclerView rv = show(adapter);
        int[] ids = {R.id.order_time_coupon_item_price_tv, R.id.order_time_coupon_item_title_tv, R.id.order_time_coupon_item_select_iv};
        String on = "order_time_requirement_dialog_selected_icon", off = "order_time_requirement_dialog_unselected_icon";
        assertEquals("10|满100减10|" + on, look(rv.getChildAt(0), ids));
        assertEquals(off, look(rv.getChildAt(2), ids[2]));
        // Picking "c" moves the selection. Idling lets both rows rebind before their icons are
        // read.
        rv.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(off + "|" + on, look(rv.getChildAt(0), ids[2]) + "|" + look(rv.getChildAt(2), ids[2]));
        assertEquals(2, adapter.getSelect());

        // "b" needs 200, above the price of 150. A toast appears, the selection stays at 2 and the
        // listener is not called.
        rv.getChildAt(1).performClick();
        assertTrue(ShadowToast.showedCustomToast("不满优惠券使用规则", android.R.id.message));
        assertEquals(2, adapter.getSelect());
        assertEquals(Arrays.asList(2), clicks);
    }

    @Test
    public void photoCellsLoadThroughTheProviderWithAnAddTile() throws Exception {
        // A real 4×4 PNG in the cache directory gives each photo cell a file that can be decoded.
        File file = new File(activity.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file.getPath(), file.getPath()));
        // Two photos with a maximum of 3 give three items: the photos, plus an add tile of view
        // type 1 at position 2.
        PhotoAdapter adapter = new PhotoAdapter(activity, paths, 3);
        adapter.setOnItemClickListener((v, p) -> clicks.add(p));
        RecyclerView rv = show(adapter);
        assertEquals("3|1", adapter.getItemCount() + "|" + adapter.getItemViewType(2));
        ImageView photo = rv.getChildAt(1).findViewById(R.id.iv_photo);
        // The photo is set asynchronously, so the test polls until a drawable appears.
        waitFor(() -> photo.getDrawable() != null);
        assertEquals("-", look(rv.getChildAt(1), R.id.v_selected));
        rv.getChildAt(2).performClick();
        rv.getChildAt(0).performClick();
        assertEquals(Arrays.asList(2, 0), clicks);
        // paths is the list the adapter was given, so adding a third path changes the count
        // without a notify call. Position 2 is then a photo of type 2.
        paths.add(paths.get(0)); // at max: no add tile
        assertEquals("3|2", adapter.getItemCount() + "|" + adapter.getItemViewType(2));

        // a finished screen loads no photos
        activity.finish();
        // A new adapter on the finishing activity still binds its rows, yet after waiting and
        // idling the cell has no drawable.
        ImageView skipped = show(new PhotoAdapter(activity, paths, 3)).getChildAt(0).findViewById(R.id.iv_photo);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(skipped.getDrawable());
    }
}
