/*
 * Lists coupons for an order and keeps track of at most one selected row. Each row shows the
 * reduce price and title, with a selected or unselected icon. The first bound coupon whose
 * download id equals the id passed to the constructor is marked selected, and the stored id is
 * then cleared so the match applies only once. A tap selects the coupon only when the order price
 * reaches that coupon's full price; the old and new rows are then redrawn and the base class's
 * item listener is called. Otherwise a toast is shown.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseRecyclerAdapter;
import com.garriro.zzp.entity.test.remote.OrderTimeCouponEntity;

import java.util.List;

public class OrderTimeCouponAdapter extends BaseRecyclerAdapter<OrderTimeCouponEntity.InfoBean> {
    /**
     * Stays at -1 while no row is selected; callers read it through getSelect.
     */
    private int select = -1;
    /**
     * Id of the coupon to preselect. It is set to "" after the first match.
     */
    String download_id;
    /**
     * Order amount that each coupon's full price is checked against.
     */
    double price;

    public int getSelect(){
        return select;
    }

    public OrderTimeCouponAdapter(Context context, List<OrderTimeCouponEntity.InfoBean > list,String did,double price) {
        super(context, list);
        download_id = did;
        this.price = price;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_time_coupon_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolderData(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1=(ViewHolder)holder;
        final OrderTimeCouponEntity.InfoBean bean=getList().get(position);

        holder1.tvPrice.setText(String.valueOf(bean.getReduce_price()));
        holder1.tvTitle.setText(bean.getTitle());
        if(select == position){
            holder1.ivSelect.setImageResource(R.drawable.order_time_requirement_dialog_selected_icon);
        }else{
            holder1.ivSelect.setImageResource(R.drawable.order_time_requirement_dialog_unselected_icon);
        }
        // This runs after the select check, so a matching coupon gets the selected icon and
        // becomes the selection. Clearing download_id stops it from taking the selection back on a
        // later rebind.
        if(bean.getDownload_id().equals(download_id)){//选中优惠券有关则标记
            holder1.ivSelect.setImageResource(R.drawable.order_time_requirement_dialog_selected_icon);
            select = position;
            download_id = "";
        }
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With price 100, a coupon whose full price is 80 is selected, while one whose
                // full price is 120 shows the toast.
                if(price>=bean.getFull_price()){
                    // Redraws the old selection as unselected, then the new one as selected.
                    notifyItemChanged(select);
                    select = position;
                    notifyItemChanged(select);

                    // The base class's listener is called with no null check, so it must be set
                    // before any row is tapped.
                    mItemClickListener.onClick(v,position);
                }else{
                    // Shown when the order price is below the coupon's full price.
                    ToastUtils.showShort("不满优惠券使用规则");
                }

            }
        });

    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvPrice,tvTitle,tvType,tvTime;

        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            this.tvPrice= itemView.findViewById(R.id.order_time_coupon_item_price_tv);
            this.tvTitle= itemView.findViewById(R.id.order_time_coupon_item_title_tv);
            this.tvType= itemView.findViewById(R.id.order_time_coupon_item_type_tv);
            this.tvTime= itemView.findViewById(R.id.order_time_coupon_item_time_tv);
            this.ivSelect= itemView.findViewById(R.id.order_time_coupon_item_select_iv);

        }

    }
}
