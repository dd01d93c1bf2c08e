/*
 * Feeds a ListView of after-sale refund requests. Each row shows a photo, order and refund
 * numbers, a creation time, a hotel summary, and a status with an action button. getView maps the
 * statusX codes "0", "2", "3" and "4" to status and button text, and for "2" and "4" it also sets
 * colors and a button background. The action button carries its row index as a tag and shares
 * mOnPlayListener, which forwards taps to the listener set by setOnPlayClickListener. The
 * breakfast field is scratch space, filled and read within a single getView call.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.AfterSaleListEntity;
import com.garriro.zzp.utils.UrlUtils;

import java.util.List;

public class MineAfterSaleAllOrderAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<AfterSaleListEntity.InfoBean> infoBeen;
    private OnPlayClickListener onPlayClickListener;

    public MineAfterSaleAllOrderAdapter(Context context, List<AfterSaleListEntity.InfoBean> infoBeen) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return infoBeen == null ? 0 : infoBeen.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the list entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.after_sale_all_order_item, null);
            holder.mine_after_sale_all_title_iv = view.findViewById(R.id.mine_after_sale_all_title_iv);
            holder.mine_after_sale_all_do_tv = view.findViewById(R.id.mine_after_sale_all_do_tv);
            holder.mine_after_sale_all_id_tv = view.findViewById(R.id.mine_after_sale_all_id_tv);
            holder.mine_after_sale_all_title_tv = view.findViewById(R.id.mine_after_sale_all_title_tv);
            holder.mine_after_sale_all_status_tv = view.findViewById(R.id.mine_after_sale_all_status_tv);
            holder.mine_after_sale_all_order_id_tv = view.findViewById(R.id.mine_after_sale_all_order_id_tv);
            holder.mine_after_sale_all_time_tv = view.findViewById(R.id.mine_after_sale_all_time_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // statusX must be non-null. Values other than the four handled here leave the status and
        // button text as the layout defines them.
        if (infoBeen.get(i).getStatusX().equals("0")){
            holder.mine_after_sale_all_status_tv.setText("处理中");
            holder.mine_after_sale_all_do_tv.setText("取消退款");
        }else if (infoBeen.get(i).getStatusX().equals("2")){
            holder.mine_after_sale_all_status_tv.setText("退款拒绝");
            holder.mine_after_sale_all_do_tv.setText("再次申请");
            holder.mine_after_sale_all_status_tv.setTextColor(mContext.getResources().getColor(R.color.red_point));
            holder.mine_after_sale_all_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mine_after_sale_all_do_tv.setBackgroundResource(R.drawable.order_bg_orange);
        }else if (infoBeen.get(i).getStatusX().equals("3")) {
            holder.mine_after_sale_all_status_tv.setText("审核通过");
            holder.mine_after_sale_all_do_tv.setText("查看详情");
        } else if (infoBeen.get(i).getStatusX().equals("4")){
            holder.mine_after_sale_all_status_tv.setText("退款完成");
            holder.mine_after_sale_all_do_tv.setText("删除订单");
            holder.mine_after_sale_all_status_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
            holder.mine_after_sale_all_do_tv.setTextColor(Color.WHITE);
            holder.mine_after_sale_all_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
        }

        // The row index travels as the button's tag to mOnPlayListener, which reads it back on
        // tap.
        holder.mine_after_sale_all_do_tv.setTag(i);
        holder.mine_after_sale_all_do_tv.setOnClickListener(mOnPlayListener);

        // The photo value passes through UrlUtils.getUrl, and Glide loads the result into the
        // row's image.
        Glide.with(mContext).load(UrlUtils.getUrl(infoBeen.get(i).getPhoto()))
                .into(holder.mine_after_sale_all_title_iv);

        holder.mine_after_sale_all_id_tv.setText(infoBeen.get(i).getOrder_sn());
        holder.mine_after_sale_all_order_id_tv.setText(infoBeen.get(i).getOrder_sn());
        holder.mine_after_sale_all_id_tv.setText(infoBeen.get(i).getBack_id());
        holder.mine_after_sale_all_time_tv.setText(infoBeen.get(i).getCreate_time());
        // A breakfast count of 0 gives the no-breakfast text, and any other count, for example 2,
        // is written as that number followed by the breakfast suffix.
        if (infoBeen.get(i).getBreakfast() == 0){
            breakfast = "无早餐";
        }else {
            breakfast = infoBeen.get(i).getBreakfast() + "份早餐";
        }

        // The title joins the hotel name, the room count with its unit, and the breakfast text in
        // parentheses.
        holder.mine_after_sale_all_title_tv.setText(infoBeen.get(i).getHotel_name() + " " + infoBeen.get(i).getNum() + "间" + "("+ breakfast +")");

        return view;
    }

    public interface OnPlayClickListener {
        void onDo(View view, int position);
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    /**
     * Shared by every row's action button. The row comes from the tag, and taps are dropped while
     * no listener is set.
     */
    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                int position = (int) v.getTag();
                // Only the action button's id is forwarded.
                switch (v.getId()) {
                    case R.id.mine_after_sale_all_do_tv:
                        onPlayClickListener.onDo(v, position);
                        break;
                }
            }
        }
    };

    /**
     * Holds the breakfast text for the row being built; it is written and read inside one getView
     * call.
     */
    private String breakfast;
    /**
     * A plain holder with no base class, since this adapter extends BaseAdapter rather than
     * RecyclerView.Adapter.
     */
    public class ViewHolder {
        ImageView mine_after_sale_all_title_iv;
        TextView mine_after_sale_all_do_tv;
        TextView mine_after_sale_all_id_tv;
        TextView mine_after_sale_all_title_tv;
        TextView mine_after_sale_all_status_tv;
        TextView mine_after_sale_all_order_id_tv;
        TextView mine_after_sale_all_time_tv;
    }
}
