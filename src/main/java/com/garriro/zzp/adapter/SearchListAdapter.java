/*
 * Fills a grid of hot-city names, one cell per string, reusing recycled cells when the grid offers
 * them.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.zzp.R;

import java.util.List;

/**
 * 热门城市格子
 */
public class SearchListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public SearchListAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item layout must have a TextView as its root, because the whole cell view is
            // cast to TextView when binding.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_list, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }
}
