/*
 * Lets the user withdraw commission or get a deposit refund, with the mode set by the "money"
 * intent extra ("commission" or "pay_money"). afterOnCreate reads the amount, limits and reminder
 * text from the intent, and initView fills the screen from them. On submit, onClick has
 * inputMessage copy the four inputs into fields and validates them. It then posts to one of two
 * endpoints through loadMessage or loadCashPledgeMessage. A response with status 330 sets a result
 * and closes the screen, while other statuses keep it open and show a toast.
 */
package com.garriro.zzp.ui.activity.mine.distribution;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.app.constant.Code;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.utils.KeyboardPatch;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionWithdrawActivity extends BaseStatusMActivity implements View.OnClickListener {
    /**
     * Enabled in afterOnCreate and disabled in onDestroy, so the two calls stay paired with the
     * activity lifecycle.
     */
    private KeyboardPatch mKeyboardPatch;
    private TextView view_head_title;
    private EditText withdraw_ed,
            withdraw_zfb_account_ed,
            withdraw_zfb_name_ed,
            withdraw_password_ed;
    private TextView withdraw_tv,
            withdraw_commit_tv,
            withdraw_reminder_tv,
            withdraw_hint_tv;
    /**
     * The first four are snapshots of the inputs, taken by inputMessage on each submit. The other
     * five come from intent extras and stay fixed while the screen is open. min_cash and max_cash
     * must parse as doubles for the commission range checks.
     */
    private String withdraw_money, zfb_account, zfb_name, password, count, money, min_cash, max_cash, reminder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_withdraw;
    }

    @Override
    protected void afterOnCreate() {
        mKeyboardPatch = new KeyboardPatch(this, getWindow().getDecorView());
        mKeyboardPatch.enable();
        // All extras are read before initView runs, because initView uses count, money, min_cash,
        // max_cash and reminder to fill the views.
        count = getIntent().getStringExtra("count");
        money = getIntent().getStringExtra("money");
        min_cash = getIntent().getStringExtra("min_cash");
        max_cash = getIntent().getStringExtra("max_cash");
        reminder = getIntent().getStringExtra("reminder");
        initView();
    }

    public void initView() {
        view_head_title = findViewById(R.id.view_head_title);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        withdraw_ed = findViewById(R.id.withdraw_ed);
        withdraw_zfb_account_ed = findViewById(R.id.withdraw_zfb_account_ed);
        withdraw_zfb_name_ed = findViewById(R.id.withdraw_zfb_name_ed);
        withdraw_password_ed = findViewById(R.id.withdraw_password_ed);

        withdraw_tv = findViewById(R.id.withdraw_tv);
        withdraw_commit_tv = findViewById(R.id.withdraw_commit_tv);
        withdraw_reminder_tv = findViewById(R.id.withdraw_reminder_tv);
        withdraw_hint_tv = findViewById(R.id.withdraw_hint_tv);

        withdraw_commit_tv.setOnClickListener(this);

        // count is shown both as the hint of the amount field and in withdraw_tv.
        withdraw_ed.setHint(count);
        withdraw_ed.setHintTextColor(
                mContext.getResources().getColor(R.color.commission_withdraw_money_word));


        withdraw_tv.setText(count);
        withdraw_reminder_tv.setText(reminder);
        // Only the two known values of money set a title. Any other value leaves the title and
        // limit hint unset, and onClick will then validate the inputs but send no request.
        if (money.equals("commission")) {
            view_head_title.setText("佣金提现");
            withdraw_hint_tv.setText("单笔最小提现额度:" + min_cash + "," + "单笔最大提现额度:" + max_cash);
        } else if (money.equals("pay_money")) {
            view_head_title.setText("押金提现");
            // In deposit mode the amount field is locked and prefilled with count. The amount
            // therefore only has to pass the non-empty check in onClick, and the refund request
            // does not send an amount at all.
            withdraw_ed.setEnabled(false);
            withdraw_ed.setText(count);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                this.finish();
                break;
            case R.id.withdraw_commit_tv:
                // Inputs are re-read on every submit, so validation always sees the current text.
                inputMessage();
                // Each failed check shows a toast and breaks out of the switch, which skips the
                // later checks and the request.
                if (StringUtils.isEmpty(withdraw_money)) {
                    ToastUtils.showShort("请输入提现金额！");
                    break;
                } else {
                    if (money.equals("commission")) {
                        // The numeric and range checks apply only in commission mode. For example,
                        // with min_cash "10" and max_cash "500", "5" fails the minimum, "600"
                        // fails the maximum and "100" passes, while "abc" is rejected earlier by
                        // isNumber.
                        if (!isNumber(withdraw_money)) {
                            ToastUtils.showShort("请输入正确的提现金额！");
                            break;
                        }
                        if (Double.valueOf(withdraw_money) < Double.valueOf(min_cash)) {
                            ToastUtils.showShort("提现金额不能小于提现最小限额:" + min_cash);
                            break;
                        }
                        if (Double.valueOf(withdraw_money) > Double.valueOf(max_cash)) {
                            ToastUtils.showShort("提现金额不能大于提现最大限额:" + max_cash);
                            break;
                        }
                    }
                }
                // Account and name are required in both modes. The password is not checked here
                // and is sent as entered, even when empty.
                if (StringUtils.isEmpty(zfb_account)) {
                    ToastUtils.showShort("提现账户不能为空！");
                    break;
                }
                if (StringUtils.isEmpty(zfb_name)) {
                    ToastUtils.showShort("提现账户姓名不能为空！");
                    break;
                }
                if (money.equals("commission")) {
                    view_head_title.setText("佣金提现");
                    loadMessage();
                } else if (money.equals("pay_money")) {
                    loadCashPledgeMessage();
                }
                break;
        }
    }

    /**
     * Posts the commission withdrawal with the amount, a fixed type of "1", the account, the name
     * and the password. The progress dialog shown here is dismissed in every branch of both
     * callbacks, so any new branch must dismiss it too.
     */
    public void loadMessage() {
        progressDialog.show();
        OkHttpUtils
                .post()
                .url("https://www.travel-app.example/app/distribution/withdrawals")
                .addParams("cash_money", withdraw_money)
                .addParams("type", "1")
                .addParams("cash_account", zfb_account)
                .addParams("name", zfb_name)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // Status 330 shows the server's msg, returns Code.RESULT_CODE to the
                            // caller and finishes. Status 351 shows a fixed password message, and
                            // any other status shows the server's msg and leaves the screen open.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                setResult(Code.RESULT_CODE);
                                finish();
                                progressDialog.dismiss();
                            } else if (jsonObject.getInt("status") == 351) {
                                ToastUtils.showShort("您的提现密码错误或者未设置提现密码！");
                                progressDialog.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks status or msg, lands here and
                            // gets a generic network toast.
                            e.printStackTrace();
                            ToastUtils.showShort("网络异常");
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Requests the deposit refund. Unlike loadMessage it sends no amount and no type, and on
     * status 330 it returns RESULT_OK rather than Code.RESULT_CODE.
     */
    public void loadCashPledgeMessage() {
        progressDialog.show();
        OkHttpUtils
                .post()
                .url("https://www.travel-app.example/app/pensonal/refund")
                .addParams("cash_account", zfb_account)
                .addParams("name", zfb_name)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                setResult(RESULT_OK);
                                finish();
                                progressDialog.dismiss();
                            } else if (jsonObject.getInt("status") == 351) {
                                ToastUtils.showShort("您的提现密码错误或者未设置提现密码！");
                                progressDialog.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("网络异常");
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Accepts anything Double.valueOf parses. For example, "12.5", " 7 " (surrounding whitespace
     * is trimmed) and "1e2" pass, while "12,5" and "abc" fail.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Copies the current text of the four inputs into the fields that onClick checks and the two
     * request methods send.
     */
    public void inputMessage() {
        zfb_account = withdraw_zfb_account_ed.getText().toString();
        zfb_name = withdraw_zfb_name_ed.getText().toString();
        password = withdraw_password_ed.getText().toString();
        withdraw_money = withdraw_ed.getText().toString();
    }

    @Override
    protected void onDestroy() {
        mKeyboardPatch.disable();
        super.onDestroy();
    }

}
