/*
 * Backs a list in the room detail dialog that shows either policy entries or facility entries as
 * two-line rows of title and content. The choice is made on every call by whether the policy list
 * is non-null. If both lists are passed, policies win. getCount, getItem and getView all apply the
 * same check, so they stay consistent.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.zzp.entity.test.remote.HotelDetailRoomEntity;

import java.util.List;

/**
 * 房间详情弹窗：政策或设施列表（传入的哪个列表不为 null 就显示哪个）
 */
public class HotelDetailDialogRoomAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotelDetailRoomEntity.InfoBean.PolicyBean> policyBeen;
    private List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> facilitiesBeen;

    public HotelDetailDialogRoomAdapter(Context context, List<HotelDetailRoomEntity.InfoBean.PolicyBean> policyBeen,
                                        List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> facilitiesBeen) {
        mContext = context;
        this.policyBeen = policyBeen;
        this.facilitiesBeen = facilitiesBeen;
    }

    @Override
    public int getCount() {
        if (policyBeen != null) {
            return policyBeen.size();
        }
        // With both lists null the dialog shows no rows.
        return facilitiesBeen == null ? 0 : facilitiesBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // The returned object is a PolicyBean or a FacilitiesBean depending on which list is set,
        // so callers must cast accordingly.
        return policyBeen != null ? policyBeen.get(position) : facilitiesBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform two-line layout supplies text1 for the title and text2 for the content;
            // it is inflated without a parent.
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
        }
        String title, content;
        if (policyBeen != null) {
            title = policyBeen.get(position).getTitle();
            content = policyBeen.get(position).getContent();
        } else {
            title = facilitiesBeen.get(position).getTitle();
            content = facilitiesBeen.get(position).getContent();
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(content);
        return convertView;
    }
}
