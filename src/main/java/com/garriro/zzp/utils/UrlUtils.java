/*
 * Completes image paths from the server into full addresses.
 */
package com.garriro.zzp.utils;

/**
 * 图片地址：服务器返回的相对路径补全为完整地址
 */
public class UrlUtils {

    public static final String HOST = "http://www.hotel-app.example";

    public static String getUrl(String url) {
        // Null and absolute http or https URLs are returned unchanged.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Adds a slash only when missing: "img/a.png" and "/img/a.png" both become HOST +
        // "/img/a.png".
        return HOST + (url.startsWith("/") ? "" : "/") + url;
    }
}
