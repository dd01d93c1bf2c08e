/*
 * Shows a hotel's photos as a two-column grid, or a "none" message when there are no photos. The
 * hotel name and the list of banner entries come from the launching intent's "hotel_name" and
 * "hoteldetailalbum" extras. The base class takes the layout from getLayoutId and calls
 * afterOnCreate, which runs initView.
 */
package com.garriro.zzp.ui.activity.hotel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.HotelDetailAlbumAdapter;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.HotelDetailEntity;

import java.util.List;

/**
 * 功能：相册
 */
public class HotelDetailAlbumActivity extends BaseStatusMActivity {

    private static final String TAG = "HotelDetailAlbumActivit";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail_album;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    private void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.view_head_title)).setText(getIntent().getStringExtra("hotel_name"));

        // This is an unchecked cast, so the extra must hold a serializable List of BannerBean; an
        // absent extra gives null, which is handled below.
        List<HotelDetailEntity.InfoBean.BannerBean> bannerBean =
                (List<HotelDetailEntity.InfoBean.BannerBean>) getIntent().getSerializableExtra("hoteldetailalbum");
        LogUtils.i(TAG, bannerBean);

        RecyclerView rv_hotel_album = findViewById(R.id.rv_hotel_album);

        // Null and empty lists both take this branch, which shows the message and hides the grid.
        if (null == bannerBean || bannerBean.size() == 0) {
            findViewById(R.id.tv_hotel_detail_album_none).setVisibility(View.VISIBLE);
            rv_hotel_album.setVisibility(View.GONE);
        } else {
            rv_hotel_album.setVisibility(View.VISIBLE);
            // A span count of 2 puts two photos in each row, so 5 photos fill 3 rows and the last
            // row holds one.
            rv_hotel_album.setLayoutManager(new GridLayoutManager(this, 2));
            HotelDetailAlbumAdapter adapter = new HotelDetailAlbumAdapter(this, bannerBean);
            rv_hotel_album.setAdapter(adapter);
        }
    }

}
