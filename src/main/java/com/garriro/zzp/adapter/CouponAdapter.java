/*
 * Shows coupons in a RecyclerView, choosing each card's backgrounds and visible parts from the
 * coupon's status string. Rows whose status is "1" show a tappable area. That area carries its
 * position as a tag and shares one click listener. The listener reports taps through the
 * OnPlayClickListener callback registered with setOnPlayClickListener.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.CouponEntity;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Optional receiver of taps on a coupon's tappable area; while it is null, taps are ignored.
     */
    private OnPlayClickListener onPlayClickListener;
    private LayoutInflater mLayoutInflater;
    private List<CouponEntity.InfoBeanX.InfoBean> infoBeen;
    /**
     * Callback for taps, given the tapped view and the adapter position stored on it.
     */
    public interface OnPlayClickListener {
        void onDo(View view, int position);
    }

    public CouponAdapter(Context context, List<CouponEntity.InfoBeanX.InfoBean> infoBeen) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, and each view is looked up once here so that binding only
        // sets content.
        View view = mLayoutInflater.inflate(R.layout.mine_wallet_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.coupon_date_tv = view.findViewById(R.id.coupon_date_tv);
        viewHolder.coupon_price_tv = view.findViewById(R.id.coupon_price_tv);
        viewHolder.coupon_title_tv = view.findViewById(R.id.coupon_title_tv);
        viewHolder.coupon_use_ll = view.findViewById(R.id.coupon_use_ll);
        viewHolder.coupon_bg_ll = view.findViewById(R.id.coupon_bg_ll);
        viewHolder.coupon_bg_iv = view.findViewById(R.id.coupon_bg_iv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so each branch first calls defaultState to hide both optional views
        // before showing the one it needs. Status "1" shows the tappable area. "2" and "3" show
        // the overlay image with its own drawable. Any other status leaves backgrounds and
        // visibility as the holder's last bind set them. getStatus must not be null here.
        if (infoBeen.get(position).getStatus().equals("1")) {
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_used_icon);
            defaultState(holder);
            holder.coupon_use_ll.setVisibility(View.VISIBLE);
        } else if (infoBeen.get(position).getStatus().equals("2")) {
            holder.coupon_bg_iv.setBackgroundResource(R.drawable.mien_coupon_used_icon);
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_past_icon);
            defaultState(holder);
            holder.coupon_bg_iv.setVisibility(View.VISIBLE);
        } else if (infoBeen.get(position).getStatus().equals("3")) {
            holder.coupon_bg_iv.setBackgroundResource(R.drawable.mien_coupon_past_icon);
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_past_icon);
            defaultState(holder);
            holder.coupon_bg_iv.setVisibility(View.VISIBLE);
        }
        // The position travels as the view's tag, because the shared listener has no other way to
        // know which row was tapped.
        holder.coupon_use_ll.setTag(position);
        holder.coupon_use_ll.setOnClickListener(mOnPlayListener);
        // The date text joins the start and expiry dates with a spaced dash, e.g. 01-01 and 02-01
        // give "01-01 - 02-01".
        holder.coupon_date_tv.setText(infoBeen.get(position).getStart_date() + " - " + infoBeen.get(position).getExpire_date());
        holder.coupon_price_tv.setText(infoBeen.get(position).getReduce_price());
        holder.coupon_title_tv.setText(infoBeen.get(position).getTitle());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return infoBeen == null ? 0 : infoBeen.size();
    }

    /**
     * One listener serves every row. It reads the tag and forwards the tap only for the tappable
     * area's id, and only when a callback is set.
     */
    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                int position = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.coupon_use_ll:
                        onPlayClickListener.onDo(v, position);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView coupon_title_tv, coupon_price_tv, coupon_date_tv;
        ImageView coupon_bg_iv;
        LinearLayout coupon_use_ll, coupon_bg_ll;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Hides both optional views; onBindViewHolder calls this before showing whichever one the
     * status needs.
     */
    public void defaultState(ViewHolder viewholder) {
        viewholder.coupon_use_ll.setVisibility(View.GONE);
        viewholder.coupon_bg_iv.setVisibility(View.GONE);
    }
}
