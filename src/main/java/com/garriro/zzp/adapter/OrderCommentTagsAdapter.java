/*
 * Shows comment tags as a list of text chips, styled by a parallel list of booleans. For each row,
 * onBindViewHolder reads the flag at the same position: false gives orange text on one background,
 * and true gives white text on another. The chip text is the tag name when the item is an
 * OrderCommentEntity.InfoBeanX.InfoBean, and empty otherwise. Taps go to the listener with the row
 * position. Each holder keeps the listener it was given when it was created, so
 * setOnItemClickListener should be called before rows are created.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.OrderCommentEntity;

import java.util.List;

public class OrderCommentTagsAdapter extends RecyclerView.Adapter<OrderCommentTagsAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;
    private List list;
    /**
     * Needs at least as many entries as list, because it is indexed by the same positions while
     * getItemCount counts only list.
     */
    private List<Boolean> booleanList;
    private Context mContext;


    public OrderCommentTagsAdapter(List list, Context context, List booleanList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        this.booleanList = booleanList;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView search_key_word_tv;
        /**
         * A copy taken at construction, so a listener set on the adapter later does not reach
         * holders that already exist.
         */
        private OnItemClickListener onItemClickListener;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            search_key_word_tv = itemView.findViewById(R.id.search_key_word_tv);
        }

        @Override
        public void onClick(View view) {
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.search_key_word_item, parent, false);
        // Hands the adapter's current listener to the new holder.
        ViewHolder viewHolder = new ViewHolder(view, onItemClickListener);
        viewHolder.search_key_word_tv = view.findViewById(R.id.search_key_word_tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tvType = holder.search_key_word_tv;
        // For example, a false flag at position 2 gives chip 2 the man_fang background with orange
        // text.
        if(!booleanList.get(position)){
            tvType.setBackgroundResource(R.drawable.hotel_detail_item_man_fang_bg_btn);
            tvType.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            tvType.setBackgroundResource(R.drawable.hotel_detail_item_has_room_bg_btn);
            tvType.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        Object object = list.get(position);
        // Items of any other type are shown with empty text.
        String tvname = "";
        if(object instanceof OrderCommentEntity.InfoBeanX.InfoBean){
            OrderCommentEntity.InfoBeanX.InfoBean tagentity = (OrderCommentEntity.InfoBeanX.InfoBean)object;
            tvname = tagentity.getTag_name();
        }

        tvType.setText(tvname);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
