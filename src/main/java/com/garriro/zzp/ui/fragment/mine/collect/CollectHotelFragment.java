/*
 * Shows the user's favourite hotels in a pull-to-refresh list, fetched twenty per page from the
 * favourites endpoint, and lets the user select entries and delete them on the server.
 * afterCreated binds the views and then loads page 1, whose response replaces listBeen and builds
 * a fresh adapter in loadData. Load-more calls updateMessage, which appends further pages into
 * that same listBeen, so adapter positions always index it. Delete mode is switched by
 * editContent; the delete button sends the selected hotel ids and then drops those rows locally.
 * collectHotelAdapter exists only after loadData has run, so the list and the delete actions need
 * a successful first load.
 */
package com.garriro.zzp.ui.fragment.mine.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.CollectHotelAdapter;
import com.garriro.zzp.app.constant.Code;
import com.garriro.zzp.base.BaseFragment;
import com.garriro.zzp.entity.test.remote.CollectHotelEntity;
import com.garriro.zzp.ui.activity.hotel.HotelDetailActivity;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏，收藏酒店
 */
public class CollectHotelFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private PullListView collect_hotel_lv;
    public CollectHotelAdapter collectHotelAdapter;
    /**
     * Backing list handed to the adapter by reference; item clicks, selection positions and
     * deletions all index into it.
     */
    private List<CollectHotelEntity.InfoBean.ListBean> listBeen;
    private TextView collect_hotel_delete_tv;
    /**
     * Holds one page parsed by updateMessage until its rows are copied into listBeen.
     */
    private List<CollectHotelEntity.InfoBean.ListBean> listTemp;
    private ImageView default_image;
    /**
     * Collects the rows a successful delete should remove, so they can be dropped from listBeen
     * together by value.
     */
    private List<CollectHotelEntity.InfoBean.ListBean> cacheListBeen;
    private PullToRefreshLayout collect_hotel_rf;
    /**
     * Page number for load-more; raised before each updateMessage request and lowered again when
     * that request fails.
     */
    private int page = 1;
    /**
     * Passed to the adapter when it is built; nothing in this class reads it.
     */
    private List<Integer> mTempList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect_hotel;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // Views must be bound first because loadMessage and its callback use default_image, the
        // progress dialog's list view and the refresh layout.
        initView();
        loadMessage();
    }

    public void initView() {
        collect_hotel_lv = mView.findViewById(R.id.collect_hotel_lv);
        collect_hotel_rf = mView.findViewById(R.id.collect_hotel_rf);
        collect_hotel_delete_tv = mView.findViewById(R.id.collect_hotel_delete_tv);
        default_image = mView.findViewById(R.id.default_image);
        collect_hotel_delete_tv.setOnClickListener(this);
        listBeen = new ArrayList<>();
        mTempList = new ArrayList<>();
        cacheListBeen = new ArrayList<>();
        listTemp = new ArrayList<>();
        collect_hotel_rf = mView.findViewById(R.id.collect_hotel_rf);
        collect_hotel_rf.setOnRefreshListener(this);
    }

    /**
     * Always asks for page 1 with limit 20, whatever page holds, and a successful response
     * replaces listBeen, so rows appended by load-more are discarded on refresh. The progress
     * dialog is dismissed on error, on a non-success status and on a JSON parse failure.
     */
    public void loadMessage() {
        // Hides the empty-state image before the request; the response shows it again if the list
        // comes back null or empty.
        if (default_image.getVisibility() == View.VISIBLE) {
            default_image.setVisibility(View.GONE);
        }
        progressDialog.show();
        OkHttpUtils.
                post().
                url("http://www.travel-service.example/app/favorites/index").
                addParams("act", "hotel").
                addParams("page", "1").
                addParams("limit", "20").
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
                            // Only status 330 counts as success here, as in the other requests of
                            // this class; any other status shows the server's msg text.
                            if (jsonObject.getInt("status") == 330) {
                                CollectHotelEntity collectHotelEntity = new Gson().fromJson(response.toString(), CollectHotelEntity.class);
                                listBeen = collectHotelEntity.getInfo().getList();
                                if (listBeen == null || listBeen.size() == 0) {
                                    default_image.setVisibility(View.VISIBLE);
                                }
                                // loadData runs even when the list is empty, so the adapter is
                                // still created and editContent can use it.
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
     * Requests the current value of page, which onLoadMore has already raised. Every failure path
     * lowers page again, so the next pull asks for the same page: page 1 becomes 2, the call
     * fails, page returns to 1, and the next pull asks for 2 again.
     */
    public void updateMessage() {
        OkHttpUtils.
                post().
                url("http://www.travel-service.example/app/favorites/index").
                addParams("act", "hotel").
                addParams("page", "" + page).
                addParams("limit", "20").build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                CollectHotelEntity collectHotelEntity = new Gson().fromJson(response.toString(), CollectHotelEntity.class);
                                listTemp = collectHotelEntity.getInfo().getList();
                                // A null list means no more data and rolls page back; an empty but
                                // non-null list adds nothing and leaves page raised.
                                if (listTemp != null) {
                                    listBeen.addAll(listTemp);
                                    listTemp.clear();
                                    // The adapter shares listBeen, so refreshing it is enough to
                                    // show the appended rows.
                                    collectHotelAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort("没有更多数据！");
                                    page--;
                                }
                            } else {
                                page--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            page--;
                        }
                    }
                });
    }

    public void loadData() {
        // A new adapter is built on each full load, sharing listBeen and mTempList;
        // configCheckMap(false) is also called when leaving edit mode and after a delete.
        collectHotelAdapter = new CollectHotelAdapter(mContext, mView, listBeen, mTempList);
        collectHotelAdapter.configCheckMap(false);
        collect_hotel_lv.setAdapter(collectHotelAdapter);
        collect_hotel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectHotelAdapter.ViewHolder holder = (CollectHotelAdapter.ViewHolder) view.getTag();
                // In edit mode the row's delete control is visible, and a tap toggles that control
                // instead of opening the hotel detail.
                if (holder.collect_hotel_delete_iv.getVisibility() == View.VISIBLE) {
                    holder.collect_hotel_delete_iv.toggle();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("hotel_id", listBeen.get(position).getHotel_id());
                    startActForResult(HotelDetailActivity.class, bundle, Code.REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Joins the hotel_id of each selected position with commas. Selected positions 0 and 2 with
     * ids "5" and "9" give "5,9"; no selection gives an empty string.
     */
    public String getSelectData() {
        StringBuilder sb = new StringBuilder();
        for (Integer i : collectHotelAdapter.getSelectList()) {
            sb.append(listBeen.get(i).getHotel_id());
            sb.append(",");
        }
        String str = sb.toString();
        // The empty check keeps substring from being called with end index -1 when nothing is
        // selected.
        if (!StringUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_hotel_delete_tv:
                LogUtils.e(getSelectData());
                // An empty id string means no row is selected, so no delete request is sent.
                if (StringUtils.isEmpty(getSelectData())) {
                    ToastUtils.showShort("请选择需要删除的条目！");
                } else {
                    loadDelete();
                }
                break;
        }
    }

    /**
     * Sets the adapter's label flag and redraws so that rows show or hide their delete controls.
     * Leaving edit mode also hides the delete button and resets the adapter's check state.
     */
    public void editContent(boolean isEdit) {
        collectHotelAdapter.label = isEdit;
        collectHotelAdapter.notifyDataSetChanged();
        if (isEdit) {
            collect_hotel_delete_tv.setVisibility(View.VISIBLE);
        } else {
            collect_hotel_delete_tv.setVisibility(View.GONE);
            collectHotelAdapter.configCheckMap(false);
        }
    }

    /**
     * Posts the comma-joined ids from getSelectData together with act=hotel. The local rows are
     * removed only after the server answers with status 330.
     */
    public void loadDelete() {
        OkHttpUtils.
                post().
                url("http://www.travel-service.example/app/favorites/del").
                addParams("id", getSelectData()).
                addParams("act", "hotel").
                build().
                execute(new StringCallback() {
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
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                // Rows are gathered by position before anything is removed,
                                // because removing one row first would shift the positions of the
                                // rest.
                                for (Integer i : collectHotelAdapter.getSelectList()) {
                                    cacheListBeen.add(listBeen.get(i));
                                }
                                collectHotelAdapter.configCheckMap(false);
                                listBeen.removeAll(cacheListBeen);
                                collectHotelAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Waits 2000 ms, then resets page to 1 and reloads. refreshFinish runs as soon as the
        // request is sent, without waiting for the response.
        collect_hotel_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadMessage();
                collect_hotel_rf.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        collect_hotel_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is raised before the request so that updateMessage asks for the next page.
                page++;
                updateMessage();
                collect_hotel_rf.loadMoreFinish(true);
            }
        }, 2000);

    }
}
