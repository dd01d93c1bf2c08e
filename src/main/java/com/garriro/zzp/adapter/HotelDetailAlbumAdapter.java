/*
 * Shows a hotel's album photos in a RecyclerView through the shared base adapter, which calls
 * initViewHolder and bindViewHolderData from its RecyclerView callbacks. Each bound cell loads its
 * photo into an image view. Tapping a cell opens the photo browser with the whole album and the
 * tapped index.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseRecyclerAdapter;
import com.garriro.zzp.entity.test.remote.HotelDetailEntity;
import com.garriro.zzp.ui.activity.hotel.PhotoBrowseActivity;
import com.garriro.zzp.utils.GlideLoadUtils;
import com.garriro.zzp.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店相册适配器：点击图片打开图片浏览
 */
public class HotelDetailAlbumAdapter extends BaseRecyclerAdapter<HotelDetailEntity.InfoBean.BannerBean> {

    public HotelDetailAlbumAdapter(Context context, List<HotelDetailEntity.InfoBean.BannerBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_album_item, viewGroup, false);
        // An empty anonymous holder is enough because binding looks the image view up on itemView
        // directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolderData(RecyclerView.ViewHolder holder, final int position) {
        ImageView iv = holder.itemView.findViewById(R.id.hotel_detail_album_item_iv);
        // The stored photo value is passed through UrlUtils.getUrl before Glide loads it into the
        // cell.
        GlideLoadUtils.getInstance().glideLoad(mContext, UrlUtils.getUrl(getList().get(position).getPhoto()), iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
                // The list is copied into an ArrayList so it can go into the Intent as a
                // Serializable, which is why BannerBean implements Serializable; it is put under
                // the key hoteldetailalbum.
                intent.putExtra("hoteldetailalbum", (Serializable) new ArrayList<>(getList()));
                // position is the final value captured at bind time, so the browser opens at the
                // cell that was tapped.
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }
}
