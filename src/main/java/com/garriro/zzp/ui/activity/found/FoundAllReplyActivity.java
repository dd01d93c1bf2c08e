/*
 * Shows the paged comment list for one post, with pull-to-refresh, load-more, sharing and a button
 * to write a reply. The post id and comment count arrive as intent extras and are read before
 * initView, so the title can show the count. Every onResume resets to page 1 and calls
 * loadMessage, so returning from the reply editor reloads the list. loadMessage fetches a page and
 * either replaces listBeen (page 1) or appends to it. loadData attaches the adapter once and
 * afterwards only notifies it. allReplyEntity holds the latest page-1 response and is what
 * showShare reads.
 */
package com.garriro.zzp.ui.activity.found;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.AllReplyAdapter;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.AllReplyEntity;
import com.garriro.zzp.utils.MobUtils;
import com.garriro.zzp.widget.IsloginDialog;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FoundAllReplyActivity extends BaseStatusMActivity implements View.OnClickListener ,PullToRefreshLayout.OnRefreshListener {

    private TextView view_head_title;
    private ImageView view_head_share;
    private TextView food_view_detail_comment_all_tv;
    private TextView food_view_detail_comment_all_title_tv;
    private PullListView food_view_detail_comment_lv;
    private TextView food_view_detail_reply_tv;
    private AllReplyAdapter allReplyAdapter;
    /**
     * Latest page-1 response. It starts empty so showShare can run before any load, and its first
     * reply supplies the share text.
     */
    private AllReplyEntity allReplyEntity = new AllReplyEntity();
    /**
     * Backing list for the adapter. It is cleared and refilled in place, never replaced, so the
     * adapter built over it keeps seeing changes.
     */
    private List<AllReplyEntity.InfoBean> listBeen = new ArrayList<>();
    private String post_id;
    private String num;
    /**
     * 1-based page number sent to the server. onResume and onRefresh reset it, and onLoadMore
     * increments it.
     */
    private int page=1;
    private PullToRefreshLayout zzp_order_rf;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_reply;
    }

    @Override
    protected void afterOnCreate() {

        post_id=getIntent().getStringExtra("post_id");
        num=getIntent().getStringExtra("num");
        initView();
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = findViewById(R.id.view_head_title);
        view_head_title.setText("评论");
        view_head_share = findViewById(R.id.view_head_share);
        view_head_share.setVisibility(View.VISIBLE);
        view_head_share.setOnClickListener(this);

        food_view_detail_comment_all_tv = findViewById(R.id.food_view_detail_comment_all_tv);

        food_view_detail_comment_all_title_tv = findViewById(R.id.food_view_detail_comment_all_title_tv);
        food_view_detail_comment_all_title_tv.setText("全部评论(" + num + ")");
        food_view_detail_comment_all_title_tv.setOnClickListener(this);
        food_view_detail_reply_tv = findViewById(R.id.food_view_detail_reply_tv);
        food_view_detail_reply_tv.setOnClickListener(this);
        food_view_detail_comment_lv = findViewById(R.id.food_view_detail_comment_lv);
        zzp_order_rf = findViewById(R.id.zzp_order_rf);
        zzp_order_rf.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadMessage();
    }
    //  配置分享功能
    private void showShare() {

        // Sharing is skipped silently until a page-1 load has returned at least one reply. The
        // first reply's contents serve as both the title and the text.
        if (allReplyEntity!=null && allReplyEntity.getInfo()!=null && !allReplyEntity.getInfo().isEmpty()){

            MobUtils.showShare(allReplyEntity.getInfo().get(0).getContents(), allReplyEntity.getInfo().get(0).getContents(), "http://share-host.example/", new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showShort("分享失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showShort("取消分享");
                }
            });
        }
    }
    public void loadData() {

        // On the first load the adapter is created inside a post to the list view, so it is
        // attached after the view's pending layout work. Later calls only refresh the count label
        // and notify the existing adapter.
        if (allReplyAdapter == null) {
            food_view_detail_comment_all_tv.setText("(" + num + ")");
            food_view_detail_comment_lv.post(new Runnable() {
                @Override
                public void run() {
                    allReplyAdapter = new AllReplyAdapter(mContext, listBeen);
                    food_view_detail_comment_lv.setAdapter(allReplyAdapter);

                }
            });

        } else {
            food_view_detail_comment_all_tv.setText("(" + num + ")");
            allReplyAdapter.notifyDataSetChanged();
        }
    }

    public int dp2px(float value) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void loadMessage() {
        progressDialog.show();
        Log.d("=====", "page======" + page);
        Log.d("=====", "post_id======" + post_id);
        // Each request sends limit 10 with the current page. For example, the initial load sends
        // page=1, and two load-more pulls later it sends page=3.
        OkHttpUtils.post()
                .url("http://www.app-host.example/app/beauty/all_comment")
                .addParams("post_id", post_id)
                .addParams("limit", "10")
                .addParams("page", page+"")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resp = response.body().string();
                        LogUtils.e(resp);
                        return resp;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        ToastUtils.showShort("网络异常");
                        progressDialog.safeDismiss();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            LogUtils.d("question========", response.toString());
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                // Page 1 replaces both the list contents and allReplyEntity. Later
                                // pages are appended and only notify the adapter, so they rely on
                                // a page-1 load having already created it.
                                if(page==1) {
                                    listBeen.clear();
                                    allReplyEntity = gson.fromJson(response.toString(), AllReplyEntity.class);
                                    listBeen.addAll(allReplyEntity.getInfo());
                                    loadData();
                                }else {
                                    AllReplyEntity allReplyEntity1 = gson.fromJson(response.toString(), AllReplyEntity.class);
                                    listBeen.addAll(allReplyEntity1.getInfo());
                                    allReplyAdapter.notifyDataSetChanged();
                                }
                            }else if (jsonObject.getInt("status") == 203){
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(getSupportFragmentManager());
                            }
                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.view_head_back:
               finish();
           break;

            case R.id.view_head_share:
                showShare();
                break;
            // Passes the post id to the reply editor. When that screen closes, onResume reloads
            // page 1 so the new reply can appear.
            case R.id.food_view_detail_reply_tv:

                Bundle bundle = new Bundle();
                bundle.putString("post_id",post_id);
                Log.d("===post_id===", post_id);
                startAct(FoundHtmlEditActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // The reload starts after a 2-second delay. refreshFinish is called right after the
        // request is sent rather than when it answers; the progress dialog covers the wait.
        zzp_order_rf.postDelayed(new Runnable() {

            @Override
            public void run() {

                page=1;
                loadMessage();
                zzp_order_rf.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // Uses the same 2-second delay as refresh. page is advanced before the request, so each
        // pull asks for the next page whether or not the previous one returned anything.
        zzp_order_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                loadMessage();
                zzp_order_rf.loadMoreFinish(true);
            }
        }, 2000);
    }
}
