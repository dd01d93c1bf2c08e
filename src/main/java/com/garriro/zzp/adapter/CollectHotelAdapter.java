/*
 * Backs a list of saved hotels, filling each row with name, price, address, review score, a star
 * rating and a photo loaded through Glide. Selection works as in the article list: the public
 * label flag shows each row's checkbox. Each checkbox records its state in isCheckMap by position.
 * configCheckMap ticks or clears all rows, getSelectList returns the ticked positions, and
 * positions in mTempList are reset to unchecked while label is true.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.CollectHotelEntity;
import com.garriro.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectHotelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<CollectHotelEntity.InfoBean.ListBean> listBeen;
    /**
     * Public switch for selection mode, read on every getView call; rows reflect a change only
     * when they are next drawn.
     */
    public boolean label = false;
    /**
     * Positions to clear while label is true; the caller owns this list and it must be non-null
     * whenever label is set.
     */
    private List<Integer> mTempList;
    private final View mParent;

    public CollectHotelAdapter(Context context, View view, List<CollectHotelEntity.InfoBean.ListBean> listBeen, List<Integer> mTempList) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listBeen = listBeen;
        this.mParent = view;
        this.mTempList = mTempList;
    }


    /**
     * Checked flags keyed by row position; an absent key is treated as unchecked. The map is also
     * handed out by getIsCheckMap, so callers can edit it directly.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    /**
     * Sets every position from 0 to size-1 to the given value. Keys at or beyond the current size
     * keep their old values.
     */
    public void configCheckMap(boolean bool) {
        if (listBeen != null) {
            for (int i = 0; i < listBeen.size(); i++) {
                isCheckMap.put(i, bool);
            }
        }
    }
    /**
     * Returns keys whose value is true, in HashMap iteration order: {1:true, 4:true, 2:false}
     * gives 1 and 4. An empty map gives an empty list.
     */
    public ArrayList<Integer> getSelectList() {
        ArrayList<Integer> selectPostion = new ArrayList<Integer>();
        Iterator iter = isCheckMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();

            if ((Boolean) val) {
                selectPostion.add((int) key);
            }
        }
        return selectPostion;
    }

    @Override
    public int getCount() {
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Always inflates a fresh row so checkbox state is never carried over from a recycled view
        if (holder == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_collect_hotel_item, null);
            holder.collect_hotel_create_time_tv = convertView.findViewById(R.id.collect_hotel_create_time_tv);
            holder.collect_hotel_title_tv = convertView.findViewById(R.id.collect_hotel_title_tv);
            holder.collect_hotel_price_tv = convertView.findViewById(R.id.collect_hotel_price_tv);
            holder.collect_hotel_addr_tv = convertView.findViewById(R.id.collect_hotel_addr_tv);
            holder.collect_hotel_score_tv = convertView.findViewById(R.id.collect_hotel_score_tv);
            holder.collect_hotel_delete_iv = convertView.findViewById(R.id.collect_hotel_delete_iv);
            holder.collect_hotel_star_rb = convertView.findViewById(R.id.collect_hotel_star_rb);
            holder.collect_hotel_bg_iv = convertView.findViewById(R.id.collect_hotel_bg_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In selection mode, each position found in mTempList is written back as false before the
        // checkbox is set, so such rows always draw unchecked.
        if (listBeen != null) {
            if (label) {
                if (mTempList.size() > 0) {
                    for (int j = 0; j < mTempList.size(); j++) {
                        if (position == mTempList.get(j)) {
                            isCheckMap.put(position, false);
                        }
                    }
                }
            }
        }
        // Hides or shows the checkbox to match label; GONE also removes its space from the row.
        if (!label) {
            holder.collect_hotel_delete_iv.setVisibility(View.GONE);
        } else {
            holder.collect_hotel_delete_iv.setVisibility(View.VISIBLE);
        }
        holder.collect_hotel_create_time_tv.setText("收藏于" + listBeen.get(position).getTime());
        holder.collect_hotel_title_tv.setText(listBeen.get(position).getHotel_name());
        // Price gets a currency sign prefix, so a price of 199 shows as ￥199.
        holder.collect_hotel_price_tv.setText("￥" + listBeen.get(position).getPrice());
        holder.collect_hotel_addr_tv.setText(listBeen.get(position).getAddr());
        // Joins the score description, a space, the numeric score and a fixed suffix. For example,
        // with a description of Good and a score of 4.6, the text starts "Good 4.6/5".
        holder.collect_hotel_score_tv.setText(listBeen.get(position).getComment_score_desc() + " " + listBeen.get(position).getComment_score() + "/5分");
        // getStar must hold a numeric string, since Float.parseFloat throws on anything else. A
        // star value of "4" gives a rating of 4.0.
        holder.collect_hotel_star_rb.setRating(Float.parseFloat(listBeen.get(position).getStar()));
        Glide.with(mContext).load(UrlUtils.getUrl(listBeen.get(position).getPhoto())).into(holder.collect_hotel_bg_iv);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write back into isCheckMap. An absent entry shows as unchecked.
        holder.collect_hotel_delete_iv.setChecked(Boolean.TRUE.equals(isCheckMap.get(position)));
        // Each toggle records the new state under the final position captured for this row.
        holder.collect_hotel_delete_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonview, boolean ischeked) {
                isCheckMap.put(position, ischeked);
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    public class ViewHolder {
        ImageView collect_hotel_bg_iv;
        public CheckBox collect_hotel_delete_iv;
        TextView collect_hotel_create_time_tv, collect_hotel_title_tv, collect_hotel_price_tv, collect_hotel_addr_tv, collect_hotel_score_tv;
        RatingBar collect_hotel_star_rb;
    }
}
