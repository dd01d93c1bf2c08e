/*
 * Backs a list of saved articles, building one row per entry with a title, saved and published
 * times and a cover image loaded through Glide. Each row has a checkbox that is shown only while
 * the public label flag is true. Each checkbox writes its state into isCheckMap, keyed by row
 * position. Callers set label, call configCheckMap to tick or clear every row, and read the chosen
 * positions back with getSelectList. In that mode, positions listed in mTempList are forced back
 * to unchecked whenever their rows are drawn.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.CollectArticleEntity;
import com.garriro.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectArticleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<CollectArticleEntity.InfoBean.ListBean> listBeen;
    /**
     * Public switch for selection mode: when true, rows show their checkbox and the mTempList
     * reset applies. Callers set it directly, and each row only picks up a change when it is next
     * drawn.
     */
    public boolean label = false;
    /**
     * Positions to force unchecked while label is true. The list is shared with the caller and
     * read on every draw, so it must not be null once label is set.
     */
    private List<Integer> mTempList;
    private final View mParent;

    public CollectArticleAdapter(Context context, View view, List<CollectArticleEntity.InfoBean.ListBean> listBeen, List<Integer> mTempList) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listBeen = listBeen;
        this.mParent = view;
        this.mTempList = mTempList;
    }


    /**
     * Checked state per row position; a position with no entry counts as unchecked. Keys are list
     * positions, not item ids, so entries point at different items if listBeen changes order or
     * size.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    /**
     * Writes the same value for positions 0 to size-1: true with three items gives {0:true,
     * 1:true, 2:true}. Entries for positions beyond the current size are left as they are.
     */
    public void configCheckMap(boolean bool) {
        if (listBeen != null) {
            for (int i = 0; i < listBeen.size(); i++) {
                isCheckMap.put(i, bool);
            }
        }
    }
    /**
     * Collects every key whose value is true: {0:true, 1:false, 2:true} yields [0, 2]. The order
     * follows HashMap iteration, so callers that need sorted positions must sort the result.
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
        return listBeen.get(position);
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
            convertView = inflater.inflate(R.layout.mine_collect_article_item, null);
            holder.collect_article_create_time_tv = convertView.findViewById(R.id.collect_article_create_time_tv);
            holder.collect_article_title_tv = convertView.findViewById(R.id.collect_article_title_tv);
            holder.collect_article_publish_time_tv = convertView.findViewById(R.id.collect_article_publish_time_tv);
            holder.collect_article_delete_iv = convertView.findViewById(R.id.collect_article_delete_iv);
            holder.collect_article_bg_iv = convertView.findViewById(R.id.collect_article_bg_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In selection mode, a row whose position is in mTempList is reset to unchecked before its
        // checkbox is restored. With mTempList [1, 3], row 3 is cleared each time it is drawn,
        // overriding any earlier tick.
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
        // Outside selection mode the checkbox is GONE, so it takes no space in the row.
        if (!label) {
            holder.collect_article_delete_iv.setVisibility(View.GONE);
        } else {
            holder.collect_article_delete_iv.setVisibility(View.VISIBLE);
        }
        // Both time fields get a fixed text prefix. position must be below listBeen.size(), which
        // getCount keeps true for calls made by the list view.
        holder.collect_article_create_time_tv.setText("收藏于" + listBeen.get(position).getTime());
        holder.collect_article_title_tv.setText(listBeen.get(position).getTitle());
        holder.collect_article_publish_time_tv.setText("发布于" + listBeen.get(position).getCreate_time());
        Glide.with(mContext).load(UrlUtils.getUrl(listBeen.get(position).getPic())).into(holder.collect_article_bg_iv);
        // Restoring the state before attaching the listener keeps the restore from writing into
        // isCheckMap. TRUE.equals turns a missing entry into unchecked.
        holder.collect_article_delete_iv.setChecked(Boolean.TRUE.equals(isCheckMap.get(position)));
        // Each tap stores the new state under this row's position, captured as final when the row
        // is built.
        holder.collect_article_delete_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonview, boolean ischeked) {
                isCheckMap.put(position, ischeked);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public CheckBox collect_article_delete_iv;
        TextView collect_article_create_time_tv, collect_article_title_tv, collect_article_publish_time_tv;
        ImageView collect_article_bg_iv;
    }
}
