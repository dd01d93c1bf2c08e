/*
 * Application entry point. onCreate stores the instance for static access, then initializes the
 * utility library and the HTTP helper with a default OkHttp client.
 */
package com.garriro.zzp.network;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.garriro.zzp.app.constant.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance must not be used earlier.
     */
    private static MyApplication instance;
    private String currentCity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        OkHttpUtils.initClient(new OkHttpClient());
    }

    /**
     * 当前定位城市，未定位时为默认城市
     */
    public String getCurrentCity() {
        // Only null selects the default city; any other value is returned unchanged.
        return currentCity == null ? Constants.DEFAULT_CITY : currentCity;
    }
}
