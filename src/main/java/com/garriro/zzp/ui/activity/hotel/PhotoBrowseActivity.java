/*
 * Shows photos full-screen as zoomable pages, opened at a given index. afterOnCreate builds a URL
 * list from the intent's "hoteldetailalbum" banner entries and hands it to PhotoAdapter. If a
 * "photos" string list is present in the intent, it replaces those URLs completely. One dot per
 * photo is added to an indicator row, and a slider image moves as pages are selected. PhotoAdapter
 * creates a PhotoView per page and loads its image through GlideLoadUtils.
 */
package com.garriro.zzp.ui.activity.hotel;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.HotelDetailEntity;
import com.garriro.zzp.utils.DensityUtils;
import com.garriro.zzp.utils.GlideLoadUtils;
import com.garriro.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressWarnings("ALL")
public class PhotoBrowseActivity extends BaseStatusMActivity {


    public PhotoBrowseActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail_album_photo;
    }

    @Override
    protected void afterOnCreate() {
        ViewPager viewPager = findViewById(R.id.vp_hotel_detail_album_photo);
        LinearLayout mLayoutCircle = findViewById(R.id.ll_home_vp_circle);
        final ImageView iv_circle_slide = findViewById(R.id.iv_circle_slide);
        List<HotelDetailEntity.InfoBean.BannerBean> bannerBean =
                (List<HotelDetailEntity.InfoBean.BannerBean>) getIntent().getSerializableExtra("hoteldetailalbum");
        final List<String> bannerUrls = new ArrayList<>();
        if (bannerBean != null) {
            for (int i = 0; i < bannerBean.size(); i++) {
                bannerUrls.add(UrlUtils.getUrl(bannerBean.get(i).getPhoto()));
            }
        }
        // When "photos" is present it wins, and the banner-derived URLs are thrown away.
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        if (photos != null) {
            bannerUrls.clear();
            bannerUrls.addAll(photos);
        }
        // The start page defaults to 0; ViewPager clamps an index past the end to the last page.
        int position = getIntent().getIntExtra("position", 0);
        PhotoAdapter photoAdapter = new PhotoAdapter(bannerUrls);
        viewPager.setAdapter(photoAdapter);
        // Only the count matters here: the loop makes one dot per URL. Each dot is 5dp wide with a
        // 5dp right margin, so dots sit 10dp apart, which matches the slider step below.
        for (String banner : bannerUrls) {
            ImageView circleView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 5));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 5);
            circleView.setLayoutParams(layoutParams);
            circleView.setImageResource(R.drawable.shape_circle);
            mLayoutCircle.addView(circleView);
        }
        // Read once, here, and reused as the base offset for every page.
        final int paddingLeft = mLayoutCircle.getLeft();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Offset is the base plus 10dp times the page index; on page 3 with a base of 0
                // the left padding is 30dp, which lines up with the fourth dot.
                iv_circle_slide.setPadding(paddingLeft + DensityUtils.dip2px(mContext, 10) * i, 0, 0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(position);
    }
    /**
     * Builds pages on demand and drops them when they leave; it holds the same list that
     * afterOnCreate filled, not a copy.
     */
    private class PhotoAdapter extends PagerAdapter {

        private List<String> mList;

        public PhotoAdapter(List<String> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //创建ImageView
            PhotoView mPhotoView = new PhotoView(mContext);
            // The attacher adds pinch zoom and panning, and update() refreshes it after the image
            // load has started.
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(mPhotoView);
            GlideLoadUtils.getInstance().glideLoad(mContext, mList.get(position), mPhotoView);
            mAttacher.update();
            container.addView(mPhotoView);
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return mPhotoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because the key is the view, it can be removed from the container directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
