/*
 * Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable): the served package decodes
 * GIFs in its own native library, built for Android devices only, so it cannot load on the JVM
 * host that runs the app under Robolectric. Here it is a plain ImageView (still images only).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
