/*
 * Shows items of four entity types in one list, choosing the row layout and fields from each
 * item's runtime type. Distribution-center entries and order entries share one order layout with
 * commission, amount, time and order number. Member entries show name, rank, join time, avatar and
 * rank icon. Expense entries show a withdrawn amount and time. The list is untyped, so the
 * instanceof checks in getView are the only thing that ties each item to its layout.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.CommissionExpendEntity;
import com.garriro.zzp.entity.test.remote.DistributionCenterEntity;
import com.garriro.zzp.entity.test.remote.DistributionOrderEntity;
import com.garriro.zzp.entity.test.remote.MineMemberEntity;
import com.garriro.zzp.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DistributionCenterAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Raw list mixing the four entity types; each element must be one of them to get a layout in
     * getView.
     */
    private List listBeen;
    /**
     * These four fields hold the item from the most recent getView call of each type. They are
     * overwritten on every call and have no meaning between calls.
     */
    private DistributionCenterEntity.InfoBean.ListBean centerList;
    private DistributionOrderEntity.InfoBean orderList;
    private MineMemberEntity.InfoBean memberList;
    private CommissionExpendEntity.InfoBean expendList;


    public DistributionCenterAdapter(Context context, List listBeen) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item's runtime type decides both the layout inflated and the fields filled in below.
        Object object=listBeen.get(position);
        ViewHolder viewHolder = null;
        // Always inflates a fresh row, since the layout depends on the item type
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            // Center and order entries share this layout, so their binding branches fill the same
            // four views.
            if (object instanceof DistributionCenterEntity.InfoBean.ListBean||object instanceof DistributionOrderEntity.InfoBean) {
                convertView = mLayoutInflater.inflate(R.layout.distribution_order_item, null);
                viewHolder.distribution_center_commission_tv = convertView.findViewById(R.id.distribution_center_commission_tv);
                viewHolder.distribution_center_order_money_tv = convertView.findViewById(R.id.distribution_center_order_money_tv);
                viewHolder.distribution_center_order_time_tv = convertView.findViewById(R.id.distribution_center_order_time_tv);
                viewHolder.distribution_center_order_id_tv = convertView.findViewById(R.id.distribution_center_order_id_tv);
            } else if (object instanceof MineMemberEntity.InfoBean) {
                convertView = mLayoutInflater.inflate(R.layout.mine_member_item, null);
                viewHolder.mine_member_level_name_tv = convertView.findViewById(R.id.mine_member_level_name_tv);
                viewHolder.mine_member_create_time_tv = convertView.findViewById(R.id.mine_member_create_time_tv);
                viewHolder.mine_member_img_headimg = convertView.findViewById(R.id.mine_member_img_headimg);
                viewHolder.mine_member_name_tv = convertView.findViewById(R.id.mine_member_name_tv);
                viewHolder.mine_member_level_name2_tv = convertView.findViewById(R.id.mine_member_level_name2_tv);
                viewHolder.mine_member_level_name_iv = convertView.findViewById(R.id.mine_member_level_name_iv);
            } else if (object instanceof CommissionExpendEntity.InfoBean) {
                convertView = mLayoutInflater.inflate(R.layout.commission_detail_expend_item, null);
                viewHolder.commission_detail_expend_time_tv = convertView.findViewById(R.id.commission_detail_expend_time_tv);
                viewHolder.commission_detail_expend_count_tv = convertView.findViewById(R.id.commission_detail_expend_count_tv);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (object instanceof DistributionCenterEntity.InfoBean.ListBean) {
            centerList= (DistributionCenterEntity.InfoBean.ListBean) listBeen.get(position);
            viewHolder.distribution_center_commission_tv.setText("￥" + centerList.getProfit_money());
            viewHolder.distribution_center_order_money_tv.setText("￥" + centerList.getMoney());
            viewHolder.distribution_center_order_time_tv.setText(centerList.getOrder_time());
            viewHolder.distribution_center_order_id_tv.setText(centerList.getOrder_sn());
        } else if (object instanceof DistributionOrderEntity.InfoBean) {
            orderList= (DistributionOrderEntity.InfoBean) listBeen.get(position);
            viewHolder.distribution_center_commission_tv.setText("￥" + orderList.getProfit_money());
            viewHolder.distribution_center_order_money_tv.setText("￥" + orderList.getMoney());
            // Order entries fall back to order_time when create_time is null or empty. With
            // create_time "" and order_time "2020-05-01 10:00", the row shows "2020-05-01 10:00".
            if (StringUtils.isEmpty(orderList.getCreate_time())) {
                viewHolder.distribution_center_order_time_tv.setText(orderList.getOrder_time());
            } else {
                viewHolder.distribution_center_order_time_tv.setText(orderList.getCreate_time());
            }
            viewHolder.distribution_center_order_id_tv.setText(orderList.getOrder_sn());
        } else if (object instanceof MineMemberEntity.InfoBean) {
            memberList= (MineMemberEntity.InfoBean) listBeen.get(position);
            viewHolder.mine_member_create_time_tv.setText(memberList.getReg_time());
            viewHolder.mine_member_level_name_tv.setText(memberList.getRank_name());
            viewHolder.mine_member_name_tv.setText(memberList.getNickname());
            // The same rank name fills both level text views in the member layout.
            viewHolder.mine_member_level_name2_tv.setText(memberList.getRank_name());
            // Avatar and rank icon are both resolved through UrlUtils.getUrl before Glide loads
            // them into the row's images.
            Glide.with(mContext).load(UrlUtils.getUrl(memberList.getFace())).into(viewHolder.mine_member_img_headimg);
            Glide.with(mContext).load(UrlUtils.getUrl(memberList.getIcon())).into(viewHolder.mine_member_level_name_iv);
        } else if (object instanceof CommissionExpendEntity.InfoBean) {
            expendList= (CommissionExpendEntity.InfoBean) listBeen.get(position);
            // Expense amounts are shown with a leading minus, so a cash_money of 50 appears as
            // -50.
            viewHolder.commission_detail_expend_count_tv.setText("-" + expendList.getCash_money());
            viewHolder.commission_detail_expend_time_tv.setText(expendList.getCreate_time());
        }
        return convertView;
    }

    /**
     * One holder type serves all three layouts. Only the fields for the inflated layout are set,
     * and the rest stay null.
     */
    public class ViewHolder {
        //分销中心
        TextView distribution_center_commission_tv, distribution_center_order_money_tv, distribution_center_order_time_tv, distribution_center_order_id_tv;
        //我的会员
        TextView mine_member_create_time_tv, mine_member_level_name_tv, mine_member_name_tv, mine_member_level_name2_tv;
        CircleImageView mine_member_img_headimg;
        ImageView mine_member_level_name_iv;
        //支出明细
        TextView commission_detail_expend_time_tv, commission_detail_expend_count_tv;

    }
}
