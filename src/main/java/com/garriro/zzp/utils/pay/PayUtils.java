/*
 * Payment flow: startPay posts the order id and pay type to Constants.ALIPAY. On the success
 * status the returned "info" string goes to the Alipay SDK on a worker thread, and the outcome
 * comes back to the UI thread. Every path ends in result, which tells the current listener about
 * success or error, if there is one.
 */
package com.garriro.zzp.utils.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.garriro.zzp.app.constant.Constants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.Call;

/**
 * 支付：向服务器（Constants.ALIPAY）取该订单的支付订单，交给支付 SDK，结果通知 PayResultListener
 */
public class PayUtils {

    /**
     * Used both to build PayTask and to return to the UI thread.
     */
    private Activity mActivity;
    private PayResultListener mListener;

    public interface PayResultListener {
        void onSuccess();

        void onError();
    }

    public PayUtils(Activity activity) {
        mActivity = activity;
    }

    public void setListener(PayResultListener listener) {
        mListener = listener;
    }

    /**
     * After this call, outcomes that arrive later are dropped silently.
     */
    public void canclListener() {
        mListener = null;
    }

    public void startPay(String orderId, String payType) {
        OkHttpUtils.post().url(Constants.ALIPAY)
                .addParams("order_id", orderId)
                .addParams("pay_type", payType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        result(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than 330, a network error or malformed JSON all end
                            // as onError.
                            if (jsonObject.getInt("status") == 330) {
                                pay(jsonObject.getString("info"));
                            } else {
                                LogUtils.e(jsonObject.getString("msg"));
                                result(false);
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                            result(false);
                        }
                    }
                });
    }

    // 支付 SDK 会阻塞到用户付完或离开，放在子线程
    private void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment UI finishes; true lets the SDK show its loading
                // state.
                final Map<String, String> payResult = new PayTask(mActivity).payV2(orderInfo, true);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a resultStatus of exactly "9000" counts as paid; any other value,
                        // or none, reports an error.
                        result("9000".equals(payResult.get("resultStatus")));
                    }
                });
            }
        }).start();
    }

    /**
     * A null listener makes this a no-op.
     */
    private void result(boolean paid) {
        if (mListener == null) {
            return;
        }
        if (paid) {
            mListener.onSuccess();
        } else {
            mListener.onError();
        }
    }
}
