/*
 * Single shared Glide helper: it loads a URL into an ImageView only when AndroidLifecycleUtils
 * says the context's activity is still alive.
 */
package com.garriro.zzp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片，界面已销毁时不加载
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils instance = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return instance;
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        if (AndroidLifecycleUtils.canLoadImage(context)) {
            // Skipping the load avoids starting Glide for an activity that is finishing or
            // destroyed.
            Glide.with(context).load(url).into(imageView);
        }
    }
}
