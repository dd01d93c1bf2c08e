/*
 * Fetches the commission income records (act "income") from the same commissions_detail endpoint
 * used for expenses, shows a progress dialog during the call, and lists the results through
 * DistributionCenterAdapter. afterCreated starts the request and then binds the list view, and
 * loadData fills that list only when the response carries the success status.
 */
package com.garriro.zzp.ui.fragment.mine.distribution;

import android.os.Bundle;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.DistributionCenterAdapter;
import com.garriro.zzp.base.BaseFragment;
import com.garriro.zzp.entity.test.remote.DistributionOrderEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金收入
 */

public class CommissionIncomeFragment extends BaseFragment {
    private ListView commission_income_lv;
    private List<DistributionOrderEntity.InfoBean> infoBeen;
    private DistributionCenterAdapter distributionCenterAdapter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_commission_income;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        loadMessage();
        initView();
    }

    public void initView() {
        commission_income_lv = mView.findViewById(R.id.commission_income_lv);
    }

    /**
     * The progress dialog is closed on every outcome: a network error, a non-success status or a
     * JSON parse failure.
     */
    public void loadMessage() {
        progressDialog.show();
        OkHttpUtils.
                post().
                url("http://www.travel-service.example/app/distribution/commissions_detail").
                addParams("act", "income").
                build().
                execute(new StringCallback() {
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
                            // Status 330 is the only success value checked; any other status shows
                            // the server's msg text and leaves the list unchanged.
                            if (jsonObject.getInt("status") == 330) {
                                DistributionOrderEntity distributionOrderEntity = new Gson().fromJson(response.toString(), DistributionOrderEntity.class);
                                infoBeen = distributionOrderEntity.getInfo();
                                loadData();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("网络异常");
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * A fresh adapter is built from the income records on each successful load and attached to the
     * list view that initView bound.
     */
    public void loadData() {
        distributionCenterAdapter = new DistributionCenterAdapter(mContext,infoBeen);
        commission_income_lv.setAdapter(distributionCenterAdapter);
    }
}
