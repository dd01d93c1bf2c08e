/*
 * Generic RecyclerView adapter over a list of items. Creating and binding holders are forwarded to
 * initViewHolder and bindViewHolderData, which subclasses implement. The item count comes from the
 * list, and subclasses read items through getList.
 */
package com.garriro.zzp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<T> mList;
    /**
     * Stored for subclasses to call; this class does not call it itself.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Returns the list held since construction, so changes made through it appear on the next bind
     * after a notify call.
     */
    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public abstract RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindViewHolderData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return initViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolderData(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so binding is never requested.
        return mList == null ? 0 : mList.size();
    }
}
