/*
 * Shares a title, text and URL through a Platform bound to the application instance, reporting to
 * the given listener.
 */
package com.garriro.zzp.utils;

import com.garriro.zzp.network.MyApplication;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享
 */
public class MobUtils {

    public static void showShare(String title, String text, String url, PlatformActionListener listener) {
        Platform platform = new Platform(MyApplication.getInstance());
        platform.setPlatformActionListener(listener);
        platform.share(title, text, url);
    }
}
