/*
 * Lays out auction room price options, three per list width, and lets the user reveal a hidden
 * price by posting a click to the server. bindViewHolderData shows either a placeholder image when
 * is_pai is 0, or the price with an image chosen by position. Tapping a placeholder row calls
 * click, which posts room_id and price_id. On status 330 it fills in the price, sets the item's
 * is_pai to 1 and swaps in a position-based image; status 203 opens a login dialog, and any other
 * status toasts the server's msg. Tapping a revealed row goes to mItemClickListener from the base
 * adapter.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseRecyclerAdapter;
import com.garriro.zzp.entity.test.remote.HotelAuctionRoomPriceBean;
import com.garriro.zzp.widget.IsloginDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 酒店拍卖房间价格信息适配器
 */

public class HotelDetailAuctionRoomAdapter extends BaseRecyclerAdapter<HotelAuctionRoomPriceBean.InfoBean> {

    public HotelDetailAuctionRoomAdapter(Context context, List<HotelAuctionRoomPriceBean.InfoBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {

        // 获取 view 设置参数
        int rv_width = viewGroup.getMeasuredWidth();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_auction_room_item, viewGroup, false);
        // The measured width is divided by three in integer arithmetic before the 0.5 is added: a
        // width of 1000 gives 333, then 333.5, then 333 after the cast. A zero measured width
        // gives zero-width items.
        int itemWidth = (int) (rv_width / 3 + 0.5f);
        // The params are set explicitly so each item takes that third of the list width while
        // keeping its own height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolderData(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The item is captured as final so the listener below reads is_pai at click time, after
        // click may have set it to 1.
        final HotelAuctionRoomPriceBean.InfoBean infoBean = getList().get(position);

        if (infoBean.getIs_pai() == 0) {
            viewHolder.iv.setImageResource(R.drawable.breakfast);
        } else {
            viewHolder.tv.setText("￥" + infoBean.getPrice());
            // Only positions 0 to 2 get a ranked image in this branch, and later positions get no
            // image set here.
            switch (position) {
                case 0:
                    viewHolder.iv.setImageResource(R.drawable.breakfast0);
                    break;
                case 1:
                    viewHolder.iv.setImageResource(R.drawable.breakfast1);
                    break;
                case 2:
                    viewHolder.iv.setImageResource(R.drawable.breakfast2);
                    break;
            }
        }

        // The listener is replaced on each bind and captures this bind's position and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoBean.getIs_pai() == 0) {
                    // Unrevealed rows go to the network request instead of the item listener.
                    click(viewHolder, position);
                } else {
                    mItemClickListener.onClick(viewHolder.itemView, position);
                }

            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public GifImageView iv;
        public TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);

            initView();
        }

        private void initView() {
            iv = itemView.findViewById(R.id.hotel_detail_auction_room_item_iv);
            tv = itemView.findViewById(R.id.hotel_detail_auction_room_item_tv);
        }

    }

    /**
     * Sends the reveal request for the item at position, then updates the given holder directly
     * when the reply arrives instead of notifying the adapter.
     */
    private void click(final ViewHolder holder, final int position) {
        HotelAuctionRoomPriceBean.InfoBean infoBean = getList().get(position);

        OkHttpUtils.post()
                .url("http://www.hotel-app.example/app/hotel/clicking")
                .addParams("room_id", infoBean.getRoom_id())
                .addParams("price_id", infoBean.getPrice_id())
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as text here and parsed as JSON later in onResponse.
                        String string = response.body().string();
                        LogUtils.i(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        ToastUtils.showShort("网络异常");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            // A reply that is not JSON or has no status throws, lands in the catch
                            // below and leaves the row unchanged.
                            JSONObject jo = new JSONObject(response.toString());
                            LogUtils.i(jo);
                            int status = jo.getInt("status");
                            if (status == 330) {
                                holder.tv.setText("￥" + getList().get(position).getPrice());
                                // Setting is_pai to 1 makes later binds show the price and sends
                                // later taps to mItemClickListener.
                                getList().get(position).setIs_pai(1);
                                // Positions beyond 2 get the price text but keep their current
                                // image.
                                switch (position) {
                                    case 0:
                                        holder.iv.setImageResource(R.drawable.addimg0);
                                        break;
                                    case 1:
                                        holder.iv.setImageResource(R.drawable.addimg1);
                                        break;
                                    case 2:
                                        holder.iv.setImageResource(R.drawable.addimg2);
                                        break;
                                }
                            } else if (status == 203) {
                                // The cast requires the adapter's context to be a
                                // FragmentActivity, because the dialog is shown through its
                                // support fragment manager.
                                IsloginDialog.newInstance("1")
                                        .setMargin(60)
                                        .setOutCancel(false)
                                        .show(((FragmentActivity) mContext).getSupportFragmentManager());
                            } else ToastUtils.showShort(jo.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
