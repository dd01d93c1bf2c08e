/*
 * Exercises the withdrawal form in two modes chosen by the money extra. Commission withdrawal has
 * a per-request range of 10 to 300, and deposit refund takes the whole count. open supplies the
 * same limits, count and reminder each time, and submit fills the four fields in order and presses
 * commit. The tests check validation toasts, the result code the activity finishes with, and
 * balances read back from the rule's distribution data for user 1.
 */
package com.garriro.zzp.ui.activity.mine.distribution;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommissionWithdrawActivityTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    private CommissionWithdrawActivity open(String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionWithdrawActivity.class)
                .putExtra("money", money).putExtra("count", "200.00").putExtra("min_cash", "10")
                .putExtra("max_cash", "300").putExtra("reminder", "三个工作日内到账");
        return Robolectric.buildActivity(CommissionWithdrawActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * values needs at least four entries, matched in order to amount, account, account name and
     * password. Fewer would throw ArrayIndexOutOfBoundsException.
     */
    private static void submit(Activity a, String... values) {
        int[] ids = {R.id.withdraw_ed, R.id.withdraw_zfb_account_ed, R.id.withdraw_zfb_name_ed, R.id.withdraw_password_ed};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.withdraw_commit_tv).performClick();
    }

    /**
     * Reads a balance for user "1" as a string, so amounts compare with their two decimals, as in
     * "400.00".
     */
    private String account(String key) {
        return rule.server().data().getAsJsonObject("distribution").getAsJsonObject("1").get(key).getAsString();
    }

    @Test
    public void commissionWithdrawalIsPostedAndClosesWith1004() {
        CommissionWithdrawActivity a = open("commission");
        assertEquals("佣金提现", text(a, R.id.view_head_title));
        assertEquals("单笔最小提现额度:10,单笔最大提现额度:300", text(a, R.id.withdraw_hint_tv));

        // A valid 120 withdrawal. The commission balance must drop from 520.00, the value the
        // refused case below leaves untouched, to 400.00.
        submit(a, "120", "13812345678", "王小明", "123456");
        waitFor(a::isFinishing);
        assertEquals(1004, shadowOf(a).getResultCode());
        assertTrue(ShadowToast.showedCustomToast("提现申请已提交", android.R.id.message));
        assertEquals("400.00", account("commission"));
        // The last request the rule recorded must report lastSecure as true.
        assertTrue(rule.server().lastSecure());
    }

    @Test
    public void badInputShowsItsMessageAndSendsNothingAWrongPasswordIsRefused() {
        CommissionWithdrawActivity a = open("commission");
        // Each case breaks one rule. The amounts 9.99 and 300.01 fall just outside the bounds. The
        // amounts 10 and 300 pass the amount check and fail only on the empty account or name,
        // which shows both bounds are inclusive.
        String[][] cases = {
                {"", "a", "b", "请输入提现金额！"},
                {".", "a", "b", "请输入正确的提现金额！"},
                {"9.99", "a", "b", "提现金额不能小于提现最小限额:10"},
                {"300.01", "a", "b", "提现金额不能大于提现最大限额:300"},
                {"10", "", "b", "提现账户不能为空！"},
                {"300", "a", "", "提现账户姓名不能为空！"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1], c[2], "123456");
            assertTrue(c[3], ShadowToast.showedCustomToast(c[3], android.R.id.message));
        }
        // None of the invalid submissions may bring up any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The password is wrong, so the refusal toast is expected. The activity stays open and the
        // balance stays at 520.00.
        submit(a, "50", "a", "b", "654321");
        waitFor(() -> ShadowToast.showedCustomToast("您的提现密码错误或者未设置提现密码！", android.R.id.message));
        assertFalse(a.isFinishing());
        assertEquals("520.00", account("commission"));
    }

    @Test
    public void depositRefundIsPostedForTheWholeCountAndClosesWithOk() {
        CommissionWithdrawActivity a = open("pay_money");
        assertEquals("押金提现", text(a, R.id.view_head_title));
        // In deposit mode the amount field is disabled and prefilled with the count, 200.00.
        assertFalse(a.findViewById(R.id.withdraw_ed).isEnabled());
        assertEquals("200.00", text(a, R.id.withdraw_ed));

        submit(a, "200.00", "13812345678", "王小明", "123456");
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The whole 200.00 deposit is withdrawn, leaving 0.00. This mode finishes with RESULT_OK
        // instead of 1004.
        assertEquals("0.00", account("deposit"));
    }
}
