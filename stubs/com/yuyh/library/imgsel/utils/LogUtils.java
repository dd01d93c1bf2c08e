/*
 * Stand-in for com.yuyh.library.imgsel.utils.LogUtils (an image-selector library's logger), which
 * no registry serves: e(Object) writes the object to the error log.
 */
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {

    public static void e(Object msg) {
        Log.e("ImgSel", String.valueOf(msg));
    }
}
