/*
 * Feeds a list widget one row per reply, showing the nickname and the reply body rendered from
 * HTML. getView reuses a recycled row when the list offers one and inflates the row layout only
 * when none is given.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.AllReplyEntity;

import java.util.List;

/**
 * 全部评论列表
 */
public class AllReplyAdapter extends BaseAdapter {

    private Context mContext;
    private List<AllReplyEntity.InfoBean> mList;

    public AllReplyAdapter(Context context, List<AllReplyEntity.InfoBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives;
        // getItem and getView still expect a non-null list.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_reply, parent, false);
        }
        // The row views are looked up again on every bind, and the content goes through
        // Html.fromHtml so markup in a reply shows as styled text rather than raw tags.
        AllReplyEntity.InfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_all_reply_name_tv)).setText(bean.getNickname());
        ((TextView) convertView.findViewById(R.id.item_all_reply_content_tv)).setText(Html.fromHtml(bean.getContents()));
        return convertView;
    }
}
