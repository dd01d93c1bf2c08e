/*
 * Lists inbox messages with title, summary and creation time, and shows an unread marker for each
 * message whose has_read is not 1. Tapping a row opens WebViewActivity through the hosting
 * MessageActivity's startActForResult. It passes the row position, the message id and a type of
 * "5", along with Code.REQUEST_CODE.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.app.constant.Code;
import com.garriro.zzp.entity.test.remote.MessageEntity;
import com.garriro.zzp.ui.activity.mine.message.MessageActivity;
import com.garriro.zzp.ui.activity.mine.message.WebViewActivity;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MessageEntity.InfoBean> infoBeen;

    public MessageAdapter(Context context, List<MessageEntity.InfoBean> infoBeen) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once and cached on the holder.
        View view = mLayoutInflater.inflate(R.layout.mine_message_item, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.message_content_tv = view.findViewById(R.id.message_content_tv);
        holder.message_title_tv = view.findViewById(R.id.message_title_tv);
        holder.message_create_time_tv = view.findViewById(R.id.message_create_time_tv);
        holder.message_not_read_v = view.findViewById(R.id.message_not_read_v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.message_content_tv.setText(infoBeen.get(position).getProfile());
        holder.message_title_tv.setText(infoBeen.get(position).getTitle());
        holder.message_create_time_tv.setText(infoBeen.get(position).getCreate_time());

        // Only a has_read of exactly 1 hides the marker, while 0 or any other value shows it. Both
        // branches set visibility, so a recycled row keeps no stale state.
        if (infoBeen.get(position).getHas_read() == 1){
            holder.message_not_read_v.setVisibility(View.GONE);
        } else {
            holder.message_not_read_v.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's position, and the message id is read from the list at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These extras are handed to MessageActivity through a cast, so the adapter must
                // be built with a MessageActivity as its context or a tap throws
                // ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("message_id", infoBeen.get(position).getMessages_id());
                bundle.putString("type", "5");
                ((MessageActivity) mContext).startActForResult(WebViewActivity.class, bundle, Code.REQUEST_CODE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return infoBeen == null ? 0 :infoBeen.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message_content_tv;
        TextView message_title_tv;
        TextView message_create_time_tv;

        View message_not_read_v;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
