/*
 * Lists distribution orders, or a single member's order details when a user_id extra is passed.
 * afterOnCreate picks the request from that extra (loadOrderMessage or loadMemberMessage), and
 * initView sets up the list, the search row and the title. Both requests fetch page 1 with up to
 * 20 items and parse the JSON into DistributionOrderEntity. They put its info list into infoBeen
 * and call loadData, which binds or refreshes the adapter. In distributor mode the search icon
 * reruns loadOrderMessage with the typed order number.
 */
package com.garriro.zzp.ui.activity.mine.distribution;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.DistributionCenterAdapter;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.DistributionOrderEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionOrderActivity extends BaseStatusMActivity implements View.OnClickListener{
    private TextView view_head_title;
    private DistributionCenterAdapter distributionCenterAdapter;
    private ListView distribution_order_lv;
    private EditText distribution_order_search_ed;
    private RelativeLayout distribution_order_search_rl;
    /**
     * infoBeen is the list the adapter is built on. tempInfo briefly holds the parsed page before
     * its items are copied into infoBeen.
     */
    private List<DistributionOrderEntity.InfoBean> infoBeen,tempInfo;
    private String order_sn,user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_order;
    }

    @Override
    protected void afterOnCreate() {
        // The request starts before initView runs. Because it completes asynchronously, the
        // callbacks rely on initView having already created infoBeen and found the list view.
        user_id=getIntent().getStringExtra("user_id");
        if (StringUtils.isEmpty(user_id)){
            loadOrderMessage("");
        }else {
            loadMemberMessage();
        }
        initView();
    }

    public void initView() {
        distribution_order_lv = findViewById(R.id.distribution_order_lv);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = findViewById(R.id.view_head_title);
        distribution_order_search_ed = findViewById(R.id.distribution_order_search_ed);
        distribution_order_search_rl = findViewById(R.id.distribution_order_search_rl);
        findViewById(R.id.distribution_order_search_iv).setOnClickListener(this);

        view_head_title.setText("分销订单");
        infoBeen = new ArrayList<>();
        tempInfo = new ArrayList<>();
        // The search row is hidden in member mode, so searches reach loadOrderMessage only in
        // distributor mode. The title set just above is replaced in both branches.
        if (!StringUtils.isEmpty(user_id)){
            distribution_order_search_rl.setVisibility(View.GONE);
            view_head_title.setText("会员订单明细");
        }else {
            view_head_title.setText("分销订单");
        }
    }


    /**
     * Sends the order_sn filter, which is empty for the initial load and for a blank search. No
     * progress dialog is shown for this request, and errors are only logged.
     */
    public void loadOrderMessage(String order_sn) {
        OkHttpUtils
                .post()
                .url("http://www.travel-app.example/app/distribution/distribute_list")
                .addParams("order_sn", order_sn)
                .addParams("page", "1")
                .addParams("limit", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                DistributionOrderEntity distributionOrderEntity = new Gson().fromJson(response.toString(), DistributionOrderEntity.class);
                                tempInfo = distributionOrderEntity.getInfo();
                                // Items are copied into the same infoBeen instance rather than
                                // replacing it, so an adapter already built on that list sees the
                                // new rows on notifyDataSetChanged. When info is null the list is
                                // emptied and loadData still runs, which clears the rows on
                                // screen.
                                if (tempInfo!=null){
                                    infoBeen.clear();
                                    infoBeen.addAll(tempInfo);
                                    // Clearing tempInfo after the copy leaves infoBeen as the only
                                    // list holding the rows.
                                    tempInfo.clear();
                                }else {
                                    infoBeen.clear();
                                    ToastUtils.showShort("没有订单！");
                                }
                                loadData();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs once at creation for the member's user_id, under a progress dialog that is dismissed on
     * every path.
     */
    public void loadMemberMessage() {
        showProgressDialog();
        OkHttpUtils
                .post()
                .url("http://www.travel-app.example/app/distribution/member_detail")
                .addParams("user_id", user_id)
                .addParams("page", "1")
                .addParams("limit", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                DistributionOrderEntity distributionOrderEntity = new Gson().fromJson(response.toString(), DistributionOrderEntity.class);
                                // infoBeen is replaced by the parsed list. This works because the
                                // request runs only once, before any adapter exists, so loadData
                                // builds the adapter on this new list.
                                infoBeen = distributionOrderEntity.getInfo();
                                loadData();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("网络异常");
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Builds the adapter on the first call and only notifies it afterwards, so later data must
     * arrive in the same infoBeen instance.
     */
    public void loadData() {
        if (distributionCenterAdapter == null) {
            distributionCenterAdapter = new DistributionCenterAdapter(mContext, infoBeen);
            distribution_order_lv.setAdapter(distributionCenterAdapter);
        } else {
            distributionCenterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_head_back:
                this.finish();
                break;
            case R.id.distribution_order_search_iv:
                inputMessage();
                // A blank search sends an empty order_sn, which is the same request as the initial
                // load.
                if (StringUtils.isEmpty(order_sn)){
                    order_sn="";
                }
                loadOrderMessage(order_sn);
                break;
        }
    }

    public void inputMessage() {
        order_sn=distribution_order_search_ed.getText().toString();
    }
}
