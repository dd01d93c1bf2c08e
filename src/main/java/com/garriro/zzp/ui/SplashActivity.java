/*
 * Shows a splash screen for 1.5 seconds, then routes to the intro guide or the main screen, while
 * separately asking the server about the current user. isLogout sends its request before initView
 * starts the timer thread. Its reply arrives asynchronously, so it can land before or after the
 * navigation. Its only effect is clearing the stored user id in shared preferences.
 */
package com.garriro.zzp.ui;

import android.os.SystemClock;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.app.constant.Cons;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterOnCreate() {
        isLogout();
        initView();
    }

    public void initView(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps on a background thread rather than the UI thread, so the splash layout
                // can draw during the wait.
                SystemClock.sleep(1500);
                // An empty string means the guide was never completed. GuideActivity writes
                // "false" when its button is tapped, and any non-empty value sends the user
                // straight to MainActivity.
                if(SPUtils.getInstance().getString(Cons.IS_SPLASH).equals("")) {
                    startAct(GuideActivity.class);

                }else {
                    startAct(MainActivity.class);
                }
                finish();
            }
        }).start();
    }


    public void isLogout(){

        OkHttpUtils.post()
                .url("http://www.app-host.example/app/news/user_detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }
                    @Override
                    public void onResponse(String response,int id) {
                        LogUtils.e("user,user",Cons.SP_USER_ID);
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // Status 203 clears the stored user id outright. Status 330 clears it
                            // only when the "mobile" field under "list" fails the simple
                            // phone-number pattern. Other statuses leave it untouched, and
                            // malformed JSON is only printed.
                            if(jsonObject.getInt("status") == 203){

                                SPUtils.getInstance().put(Cons.SP_USER_ID,"");
                            }else if(jsonObject.getInt("status") == 330) {

                                JSONObject jsonobjectP = jsonObject.getJSONObject("list");
                                String user = jsonobjectP.getString("mobile");
                                if(!RegexUtils.isMobileSimple(user)){

                                    SPUtils.getInstance().put(Cons.SP_USER_ID,"");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
