/*
 * Stand-in for com.youth.banner (Banner), which no registry serves: how a banner page shows its image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
