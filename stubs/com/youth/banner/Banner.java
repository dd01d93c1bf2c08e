/*
 * Stand-in for com.youth.banner (Banner), which no registry serves: a pager with one page per
 * image, each shown through the ImageLoader, a page number ("1/3") at the indicator gravity
 * (every style but 0 shows it) and, with autoplay on, a page turn every 3 s.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final TextView indicator;
    private boolean autoPlay = true;
    private int style = 1;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, 3000);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0x99000000);
        indicator.setPadding(12, 4, 12, 4);
        addView(pager);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Banner start() {
        ((LayoutParams) indicator.getLayoutParams()).gravity = gravity | Gravity.BOTTOM;
        // Here every style except 0 shows the page-number text. In the real Banner, style 1 is the
        // circle-dot indicator, and the number appears only with its numeric styles.
        indicator.setVisibility(style == 0 || images.isEmpty() ? GONE : VISIBLE);
        indicator.setText("1/" + images.size());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(turn);
        if (autoPlay && images.size() > 1) {
            // The 3000 ms interval is fixed in this stub, while the real Banner takes its interval
            // from setDelayTime.
            postDelayed(turn, 3000);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
