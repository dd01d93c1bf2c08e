/*
 * Banner image loader: turns path into a string, makes it a full address with UrlUtils.getUrl and
 * loads it through GlideLoadUtils.
 */
package com.garriro.zzp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载：服务器地址补全后交给 Glide
 */
public class GlideImage2Loader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoadUtils.getInstance().glideLoad(context, UrlUtils.getUrl(String.valueOf(path)), imageView);
    }
}
