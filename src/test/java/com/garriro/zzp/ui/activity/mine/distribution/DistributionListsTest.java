/*
 * Covers the distribution order list and its search, the per-member order view, and the commission
 * detail screen with income and expense lists. It also covers the error path when a reply is not
 * JSON, and one adapter that binds five bean classes to rows. Helpers wait on a list by view id
 * until it holds an exact row count, then bind rows through the adapter and join their texts with
 * "|". The joined string lets one assertion compare several fields at once.
 */
package com.garriro.zzp.ui.activity.mine.distribution;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.DistributionCenterAdapter;
import com.garriro.zzp.entity.test.remote.CommissionExpendEntity;
import com.garriro.zzp.entity.test.remote.DistributionCenterEntity;
import com.garriro.zzp.entity.test.remote.DistributionOrderEntity;
import com.garriro.zzp.entity.test.remote.MineMemberEntity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DistributionListsTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    /**
     * Waits until the view exists, has an adapter and holds exactly rows items, then returns it.
     * The null check lets it wait for lists that appear only later, such as the expense list after
     * its tab is clicked.
     */
    private static ListView list(Activity a, int id, int rows) {
        waitFor(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter() != null
                && ((ListView) a.findViewById(id)).getAdapter().getCount() == rows);
        return a.findViewById(id);
    }

    /**
     * Binds the row through getView with a null convertView, so rows that are not on screen can be
     * read too.
     */
    private static String row(ListView list, int position, int... ids) {
        return texts(list.getAdapter().getView(position, null, list), ids);
    }

    /**
     * Puts "|" only between texts, never in front of the first. For example, "￥5" and "￥1" give
     * "￥5|￥1".
     */
    private static String texts(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    /**
     * setClass keeps the given intent's extras and points it at the order activity.
     */
    private static DistributionOrderActivity orders(Intent intent) {
        return Robolectric.buildActivity(DistributionOrderActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), DistributionOrderActivity.class)).setup().get();
    }

    private static void search(Activity a, String orderSn) {
        ((EditText) a.findViewById(R.id.distribution_order_search_ed)).setText(orderSn);
        a.findViewById(R.id.distribution_order_search_iv).performClick();
    }

    @Test
    public void listsTheOrdersAndSearchesByOrderNumber() {
        DistributionOrderActivity a = orders(new Intent());
        assertEquals("分销订单", ((TextView) a.findViewById(R.id.view_head_title)).getText().toString());
        list(a, R.id.distribution_order_lv, 3);
        // Searching "0315" must narrow the 3 orders to the one whose number contains it. "X"
        // matches none, which gives an empty list and a toast.
        search(a, "0315");
        assertEquals("DS2024031502", row(list(a, R.id.distribution_order_lv, 1), 0, R.id.distribution_center_order_id_tv));
        search(a, "X");
        list(a, R.id.distribution_order_lv, 0);
        assertTrue(ShadowToast.showedCustomToast("没有订单！", android.R.id.message));
    }

    @Test
    public void withAUserItListsThatMembersOrders() {
        // A user_id extra switches to that member's orders. The title changes, the search bar is
        // hidden and the list shows 2 rows.
        DistributionOrderActivity a = orders(new Intent().putExtra("user_id", "2"));
        assertEquals("会员订单明细", ((TextView) a.findViewById(R.id.view_head_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.distribution_order_search_rl).getVisibility());
        ListView list = list(a, R.id.distribution_order_lv, 2);
        assertEquals("DS2024040803", row(list, 1, R.id.distribution_center_order_id_tv));
    }

    @Test
    public void commissionHostShowsTheIncomeAndTheExpenseList() {
        CommissionDetailActivity a = Robolectric.setupActivity(CommissionDetailActivity.class);
        // The second income row, read in the order commission, order money, time, order number.
        assertEquals("￥28.40|￥568.00|2024-03-18 12:00|DS2024031502", row(list(a, R.id.commission_income_lv, 2), 1,
                R.id.distribution_center_commission_tv, R.id.distribution_center_order_money_tv,
                R.id.distribution_center_order_time_tv, R.id.distribution_center_order_id_tv));
        // Tapping the expense tab brings up the expense list, which list() waits for.
        a.findViewById(R.id.commission_detail_expend_tv).performClick();
        assertEquals("-100.00|2024-03-20 15:30", row(list(a, R.id.commission_expend_lv, 1), 0,
                R.id.commission_detail_expend_count_tv, R.id.commission_detail_expend_time_tv));
    }

    @Test
    public void aReplyThatIsNotJsonEndsTheWaitWithAMessage() throws Exception {
        // Every request gets an HTML body instead of JSON. A network error toast is expected, and
        // getLatestDialog must return a dialog that was shown and then closed.
        rule.answerEverything("<html>网关错误</html>");
        Robolectric.setupActivity(CommissionDetailActivity.class);
        waitFor(() -> ShadowToast.showedCustomToast("网络异常", android.R.id.message));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns Object so the five different bean classes can sit together in one list.
     */
    private static Object bean(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void adapterBindsEachRowTypeOfAMixedList() {
        DistributionCenterAdapter adapter = new DistributionCenterAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                bean("{order_sn:C1,money:1,profit_money:5,order_time:t0}", DistributionCenterEntity.InfoBean.ListBean.class),
                bean("{order_sn:O1,money:2,profit_money:6,order_time:t1,create_time:''}", DistributionOrderEntity.InfoBean.class),
                bean("{order_sn:O2,money:3,profit_money:7,order_time:t2,create_time:t3}", DistributionOrderEntity.InfoBean.class),
                bean("{nickname:小红,face:f.png,icon:i.png,rank_name:金牌,reg_time:t4}", MineMemberEntity.InfoBean.class),
                bean("{cash_money:50.00,create_time:t5}", CommissionExpendEntity.InfoBean.class)));
        View[] rows = new View[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each row is built fresh, with a FrameLayout as its parent.
            rows[i] = adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        }
        int[] order = {R.id.distribution_center_commission_tv, R.id.distribution_center_order_money_tv,
                R.id.distribution_center_order_time_tv, R.id.distribution_center_order_id_tv};
        // Profit and money both get a "￥" prefix. Profit comes first in this id order: profit 5
        // and money 1 give "￥5|￥1".
        assertEquals("￥5|￥1|t0|C1", texts(rows[0], order));
        // create_time empty: order_time shows; create_time set: it shows
        assertEquals("￥6|￥2|t1|O1", texts(rows[1], order));
        assertEquals("￥7|￥3|t3|O2", texts(rows[2], order));
        // The rank name fills two views.
        assertEquals("小红|金牌|金牌|t4", texts(rows[3], R.id.mine_member_name_tv, R.id.mine_member_level_name_tv,
                R.id.mine_member_level_name2_tv, R.id.mine_member_create_time_tv));
        // the avatar and the rank icon each get a Glide load (its request is the view's tag)
        assertNotNull(rows[3].findViewById(R.id.mine_member_img_headimg).getTag());
        assertNotNull(rows[3].findViewById(R.id.mine_member_level_name_iv).getTag());
        // cash_money is shown with a leading minus, so 50.00 becomes "-50.00".
        assertEquals("-50.00|t5", texts(rows[4], R.id.commission_detail_expend_count_tv, R.id.commission_detail_expend_time_tv));
    }

    @Test
    public void memberOrderDetailOpens() {
        // Only checks that the title bar is shown after setup.
        assertTrue(Robolectric.setupActivity(MemberOrderDetailActivity.class).findViewById(R.id.view_head_title).isShown());
    }
}
