/*
 * Robolectric tests of the order detail screen, run against the local server that AppServerRule
 * provides. Each test opens the screen for one stored order id and waits until the asynchronously
 * loaded detail fills the status label. It then clicks buttons and checks labels, dialog
 * fragments, started intents, toasts and the result the screen finishes with. A test steers the
 * server by editing the order's stored entry through stored() before a request, and reads that
 * entry afterwards to see what a request changed.
 */
package com.garriro.zzp.ui.activity.mine.order;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.garriro.zzp.ui.activity.hotel.HotelDetailActivity;
import com.garriro.zzp.ui.activity.mine.afterSale.AfterSaleApplicationActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * JUnit makes a new test-class instance, and so a new rule, for each test method; the rule
     * supplies rule.server() and the static waitFor polling helper used throughout.
     */
    @Rule
    public AppServerRule rule = new AppServerRule();

    /**
     * Runs the activity through setup(), which creates, starts and resumes it; position 4 is not
     * read here directly but comes back in the result bundle, where back() expects it.
     */
    private OrderActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("order_id", orderId).putExtra("position", 4);
        final OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // The status label is filled only from the loaded detail, so non-empty text is taken as
        // the sign that loading is done; every assertion after open() relies on this wait.
        waitFor(() -> text(activity, R.id.order_type_tv).length() > 0);
        return activity;
    }

    private static String text(OrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The window of the last of the dialogs shown, once there are that many. */
    private static View dialog(OrderActivity activity, int shown) {
        List<DialogFragment> dialogs = new ArrayList<>();
        waitFor(() -> {
            // waitFor may run this lambda many times, so the list is rebuilt on each pass; without
            // the clear, fragments from earlier passes would be counted again.
            dialogs.clear();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    dialogs.add((DialogFragment) fragment);
                }
            }
            // The wait is for exactly shown dialogs, not at least that many: a dialog left
            // attached from earlier makes the count wrong and the wait never succeeds.
            return dialogs.size() == shown;
        });
        // The last fragment in the manager's list is taken as the newest, so with shown 2 after
        // the cost and room dialogs this is the room dialog's window.
        return dialogs.get(shown - 1).getDialog().getWindow().getDecorView();
    }

    private static void confirm(OrderActivity activity, String message) {
        // Expects the confirmation to be the only dialog fragment, so when one activity confirms
        // several times, each confirmed dialog must be gone before the next opens.
        View dialog = dialog(activity, 1);
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
    }

    private JsonObject stored(String orderId) {
        // Changing this entry changes what the next request for the order sees; it is null once
        // the order has been deleted.
        return rule.server().data().getAsJsonObject("orders").getAsJsonObject(orderId);
    }

    private static Bundle back(OrderActivity activity) {
        // Checks the finish result: code 1004 and a "type" bundle holding the position 4 that
        // open() passed in; callers read "order_detail" from it to see which change the screen
        // reports.
        activity.findViewById(R.id.view_head_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1004, shadowOf(activity).getResultCode());
        Bundle type = shadowOf(activity).getResultIntent().getBundleExtra("type");
        assertEquals(4, type.getInt("position"));
        return type;
    }

    @Test
    public void showsTheOrderForEachStatus() {
        // Each row is an order id, the status label it should show and the text of its main action
        // button.
        String[][] orders = {{"101", "待付款", "立即支付"}, {"102", "待入住", "申请退款"}, {"103", "已入住", "在线退房"},
                {"104", "待点评", "立即点评"}, {"105", "已完成", "再次预定"}, {"106", "待确认", "不可退款"},
                {"107", "退款拒绝", "再次申请"}, {"108", "已取消", "再次预定"}};
        for (String[] order : orders) {
            OrderActivity activity = open(order[0]);
            assertEquals(order[1], text(activity, R.id.order_type_tv));
            assertEquals(order[2], text(activity, R.id.order_do_tv));
        }
        OrderActivity activity = open("101");
        // Check-in 05月03日 and check-out 05月05日 give "2晚", two nights; the mobile number shows with
        // its middle four digits masked.
        assertEquals("订单号:ZN2018050100", text(activity, R.id.order_id_tv));
        assertEquals("05月03日", text(activity, R.id.order_stime_tv));
        assertEquals("05月05日", text(activity, R.id.order_ltime_tv));
        assertEquals("2晚", text(activity, R.id.order_night_tv));
        assertEquals("139****5678", text(activity, R.id.order_mobile_tv));
        assertEquals("取消订单", text(activity, R.id.order_cancel_tv));
        assertEquals("不需要发票", text(activity, R.id.order_invoice_type_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.order_invoice_ll).getVisibility());

        activity = open("102");
        assertEquals("普通发票", text(activity, R.id.order_invoice_type_tv));
        assertEquals("138****1234", text(activity, R.id.order_mobile_tv));
        activity = open("106");
        assertEquals("专业发票", text(activity, R.id.order_invoice_type_tv));
        assertTrue(text(activity, R.id.order_invoice_bill_tv).contains("纳税人识别码：91430100MA4L7XQ12K"));
        assertEquals(View.GONE, activity.findViewById(R.id.order_cancel_tv).getVisibility());

        // Set before open() so the first load sees it: a checked-in order with online_out "2"
        // shows "待审核" with no action button, the state the check-out in refundCommentAndCheckOut
        // leads to.
        stored("103").addProperty("online_out", "2");
        activity = open("103");
        assertEquals("待审核", text(activity, R.id.order_type_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.order_do_tv).getVisibility());
    }

    @Test
    public void withNoDetailLoadedTheButtonsWaitAndTheFailureShows() {
        // With the server stopped the detail request fails, so open() cannot be used here, since
        // its wait for the status label would never end.
        rule.server().stop();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("order_id", "101")).setup().get();
        waitFor(() -> ShadowToast.showedCustomToast("网络异常", android.R.id.message));
        // Every button is clicked with no detail loaded; the two asserts below check that none
        // started an activity or added a dialog fragment.
        for (int id : new int[]{R.id.order_do_tv, R.id.order_cancel_tv, R.id.order_cost_detail_tv,
                R.id.order_tel_ll, R.id.order_hotel_detail_tv, R.id.order_room_detail_tv}) {
            activity.findViewById(id).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void costDetailPhoneHotelAndRoom() {
        OrderActivity activity = open("101");
        activity.findViewById(R.id.order_cost_detail_tv).performClick();
        View cost = dialog(activity, 1);
        assertEquals("￥388.00", ((TextView) cost.findViewById(R.id.room_cost_tv)).getText().toString());
        assertEquals("2份早餐", ((TextView) cost.findViewById(R.id.breakfast_tv)).getText().toString());
        assertEquals(View.VISIBLE, cost.findViewById(R.id.breakfast_rl).getVisibility());
        for (int row : new int[]{R.id.cash_pledge_rl, R.id.coupon_rl, R.id.post_rl}) {
            assertEquals(View.GONE, cost.findViewById(row).getVisibility());
        }

        // Dialog counts are per activity, so this second screen's first dialog is again number 1;
        // order 106 shows the rows 101 hides and hides breakfast.
        OrderActivity second = open("106");
        second.findViewById(R.id.order_cost_detail_tv).performClick();
        cost = dialog(second, 1);
        assertEquals(View.GONE, cost.findViewById(R.id.breakfast_rl).getVisibility());
        for (int row : new int[]{R.id.cash_pledge_rl, R.id.coupon_rl, R.id.post_rl}) {
            assertEquals(View.VISIBLE, cost.findViewById(row).getVisibility());
        }
        assertEquals("-￥20.00", ((TextView) cost.findViewById(R.id.coupon_tv)).getText().toString());
        assertEquals("￥10.00", ((TextView) cost.findViewById(R.id.post_tv)).getText().toString());

        // getNextStartedActivity takes intents in the order they were started, so the dial check
        // must come before the hotel check.
        ShadowActivity shadow = shadowOf(second);
        second.findViewById(R.id.order_tel_ll).performClick();
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0731-84561234", dial.getDataString());

        second.findViewById(R.id.order_hotel_detail_tv).performClick();
        Intent hotel = shadow.getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("8", hotel.getStringExtra("hotel_id"));

        second.findViewById(R.id.order_room_detail_tv).performClick();
        // The cost dialog is still attached, so the room dialog is the second fragment and
        // dialog() must wait for 2.
        View room = dialog(second, 2);
        ViewGroup banner = (ViewGroup) room.findViewById(R.id.hotel_detail_room_dialog_cb);
        assertEquals("1/3", ((TextView) banner.getChildAt(1)).getText().toString());
        assertEquals(2, ((ListView) room.findViewById(R.id.hotel_detail_room_dialog_policy_lv)).getCount());
        assertEquals(3, ((ListView) room.findViewById(R.id.hotel_detail_room_dialog_facilities_lv)).getCount());
    }

    @Test
    public void cancelThenBookAgainOrDelete() {
        OrderActivity activity = open("101");
        // Changed after open(), so the screen still offers cancelling while the server now refuses
        // it; the refusal shows only as a toast.
        stored("101").addProperty("order_status", "3");
        activity.findViewById(R.id.order_cancel_tv).performClick();
        confirm(activity, "您确定要取消此订单吗？");
        waitFor(() -> ShadowToast.showedCustomToast("该订单不能取消", android.R.id.message));

        // Back at status 0 the cancel succeeds, the screen reloads to "已取消" and the cancel button
        // becomes "删除订单".
        stored("101").addProperty("order_status", "0");
        activity.findViewById(R.id.order_cancel_tv).performClick();
        confirm(activity, "您确定要取消此订单吗？");
        OrderActivity cancelled = activity;
        waitFor(() -> "已取消".equals(text(cancelled, R.id.order_type_tv)));
        assertEquals("删除订单", text(activity, R.id.order_cancel_tv));

        // On a cancelled order the action button starts the hotel detail screen for a result, with
        // request code 1003.
        activity.findViewById(R.id.order_do_tv).performClick();
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HotelDetailActivity.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(1003, again.requestCode);

        activity.findViewById(R.id.order_cancel_tv).performClick();
        // Deleting finishes the screen with order_detail "order_delete" and removes the stored
        // entry.
        confirm(activity, "您确定要删除此订单吗？");
        waitFor(cancelled::isFinishing);
        assertEquals(1004, shadowOf(activity).getResultCode());
        assertEquals("order_delete", shadowOf(activity).getResultIntent().getBundleExtra("type").getString("order_detail"));
        assertNull(stored("101"));
    }

    @Test
    public void payPicksAWayAndOnlyAPaidAnswerReloads() {
        OrderActivity activity = open("101");
        // The pay button opens a PopupWindow, not a dialog fragment, so its view comes from the
        // application shadow's latest popup.
        activity.findViewById(R.id.order_do_tv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_pw_pay_zfb).performClick();
        waitFor(() -> ShadowToast.showedCustomToast(activity.getString(R.string.pay_error), android.R.id.message));

        // Before the second attempt answerPaidOnce is called and the status label is cleared, so
        // the wait for "待付款" can only pass once a reload fills the label again; that proves the
        // paid answer reloads the detail.
        PayTask.answerPaidOnce();
        ((TextView) activity.findViewById(R.id.order_type_tv)).setText("");
        activity.findViewById(R.id.order_do_tv).performClick();
        // The same popup view is clicked again, so the test takes the second click to show this
        // content view once more.
        popup.findViewById(R.id.tv_pw_pay_wx).performClick();
        waitFor(() -> ShadowToast.showedCustomToast(activity.getString(R.string.pay_success), android.R.id.message));
        waitFor(() -> "待付款".equals(text(activity, R.id.order_type_tv)));
        assertEquals("pay_success", back(activity).getString("order_detail"));
    }

    @Test
    public void refundCommentAndCheckOut() {
        OrderActivity activity = open("102");
        ShadowActivity shadow = shadowOf(activity);
        // The refund action opens the after-sale screen for a result, passing the order id and
        // position 4.
        activity.findViewById(R.id.order_do_tv).performClick();
        ShadowActivity.IntentForResult refund = shadow.getNextStartedActivityForResult();
        assertEquals(AfterSaleApplicationActivity.class.getName(), refund.intent.getComponent().getClassName());
        assertEquals("102", refund.intent.getStringExtra("order_id"));
        assertEquals(4, refund.intent.getIntExtra("position", 0));
        // The stored status becomes -2 before the result is delivered, so the reload after result
        // code 1004 shows "正在退款".
        stored("102").addProperty("order_status", "-2");
        shadow.receiveResult(refund.intent, 1004, null);
        // activity is reassigned below, so the lambda needs this effectively final copy; out
        // further down serves the same purpose.
        OrderActivity refunded = activity;
        waitFor(() -> "正在退款".equals(text(refunded, R.id.order_type_tv)));

        activity = open("106");
        activity.findViewById(R.id.order_do_tv).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // a refused refund: "再次申请" applies again
        activity = open("107");
        activity.findViewById(R.id.order_do_tv).performClick();
        assertEquals(AfterSaleApplicationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        activity = open("104");
        activity.findViewById(R.id.order_do_tv).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("104", comment.getStringExtra("order_id"));

        activity = open("103");
        activity.findViewById(R.id.order_do_tv).performClick();
        // After the confirmation the screen reloads to "待审核", hides the action button and reports
        // "online_out" on leaving.
        confirm(activity, "您确定要现在退房吗？");
        OrderActivity out = activity;
        waitFor(() -> "待审核".equals(text(out, R.id.order_type_tv)));
        assertFalse(activity.findViewById(R.id.order_do_tv).isShown());
        assertEquals("online_out", back(activity).getString("order_detail"));
    }
}
