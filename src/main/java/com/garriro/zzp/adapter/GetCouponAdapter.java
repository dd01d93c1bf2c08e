/*
 * Shows coupon offers in a RecyclerView and passes taps on each row's claim button to a
 * caller-supplied OnPlayClickListener. onBindViewHolder gives the button one of three looks based
 * on the entity's num, has_coupon and limit_num, and only the claimable look attaches the shared
 * click handler. The row position goes from binding to clicks as the tag on coupon_use_ll, and
 * mOnPlayListener reads it back. setOnPlayClickListener can be called at any time, because the
 * handler checks for a listener on each click.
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
import com.garriro.zzp.entity.test.remote.GetCouponEntity;

import java.util.List;

public class GetCouponAdapter extends RecyclerView.Adapter<GetCouponAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Backing data, kept by reference and indexed directly by adapter position; a null list shows
     * as zero rows.
     */
    private List<GetCouponEntity.InfoBean> infoBeen;
    /**
     * Stays null until setOnPlayClickListener is called, and until then taps on claimable rows do
     * nothing.
     */
    private OnPlayClickListener onPlayClickListener;

    public GetCouponAdapter(Context context, List<GetCouponEntity.InfoBean> infoBeen) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each child view is looked up once here and cached on the holder, so binding makes no
        // findViewById calls.
        View view = mLayoutInflater.inflate(R.layout.mine_wallet_item, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.coupon_date_tv = view.findViewById(R.id.coupon_date_tv);
        holder.coupon_price_tv = view.findViewById(R.id.coupon_price_tv);
        holder.coupon_title_tv = view.findViewById(R.id.coupon_title_tv);
        holder.coupon_use_tv = view.findViewById(R.id.coupon_use_tv);
        holder.coupon_use_ll = view.findViewById(R.id.coupon_use_ll);
        holder.coupon_bg_ll = view.findViewById(R.id.coupon_bg_ll);
        holder.coupon_bg_iv = view.findViewById(R.id.coupon_bg_iv);
        holder.coupon_use_iv = view.findViewById(R.id.coupon_use_iv);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is stored as a boxed Integer tag so the shared mOnPlayListener can tell
        // which row was tapped; it is rewritten on every bind because holders are reused.
        holder.coupon_use_ll.setTag(position);
        // A num of zero or less takes the else branch below, which shows the exhausted look
        // whatever the limit.
        if (infoBeen.get(position).getNum() > 0){
            // At or over the limit, for example has_coupon 2 and limit_num 2, the button is greyed
            // and its click listener is cleared.
            if (infoBeen.get(position).getHas_coupon() >= infoBeen.get(position).getLimit_num()){
                holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_used_icon);
                holder.coupon_use_iv.setBackgroundResource(R.drawable.mine_wallet_not_item);
                holder.coupon_use_tv.setText("已达领取上限");
                holder.coupon_use_ll.setOnClickListener(null);
                holder.coupon_use_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
            }else {
                // Only this branch wires up the click handler and the other two clear it, so a
                // recycled holder does not keep a handler from an earlier claimable row.
                holder.coupon_use_ll.setOnClickListener(mOnPlayListener);
                holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_used_icon);
                holder.coupon_use_iv.setBackgroundResource(R.drawable.mine_wallet_item);
                holder.coupon_use_tv.setText("立即领取");
                holder.coupon_use_ll.setOnClickListener(mOnPlayListener);
                holder.coupon_use_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        }else {
            holder.coupon_bg_ll.setBackgroundResource(R.drawable.mine_wallet_past_icon);
            holder.coupon_use_iv.setBackgroundResource(R.drawable.mine_wallet_not_item);
            holder.coupon_use_tv.setText("领光了");
            holder.coupon_use_ll.setOnClickListener(null);
            holder.coupon_use_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
        }

        // Start and expiry dates are joined into one line as start, a spaced dash, then expiry.
        holder.coupon_date_tv.setText(infoBeen.get(position).getStart_date() + " - " + infoBeen.get(position).getExpire_date());
        holder.coupon_price_tv.setText(infoBeen.get(position).getReduce_price());
        holder.coupon_title_tv.setText(infoBeen.get(position).getTitle());

    }

    @Override
    public long getItemId(int position) {
        // Ids are just the position, so they shift whenever items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public int getItemCount() {
        return infoBeen == null ? 0 :infoBeen.size();
    }

    public interface OnPlayClickListener {
        void onDo(View view, int position);
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    /**
     * One handler instance is shared by every row, which is identified from the view's tag rather
     * than a captured position.
     */
    private View.OnClickListener mOnPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                // The cast unboxes the Integer tag set in onBindViewHolder.
                int position = (int) v.getTag();
                // Only taps on coupon_use_ll are forwarded; any other view id is ignored.
                switch (v.getId()) {
                    case R.id.coupon_use_ll:
                        onPlayClickListener.onDo(v, position);
                        break;
                }
            }
        }
    };

    /**
     * The fields are filled in by onCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout coupon_bg_ll;
        LinearLayout coupon_use_ll;
        ImageView coupon_bg_iv;
        ImageView coupon_use_iv;
        TextView coupon_date_tv;
        TextView coupon_price_tv;
        TextView coupon_title_tv;
        TextView coupon_use_tv;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
