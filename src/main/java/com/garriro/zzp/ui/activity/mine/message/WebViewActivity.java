/*
 * Message detail: when the intent's "type" is "5", it fetches the message by "message_id" and
 * renders it in a WebView as a heading, a time line and the content. After a successful load it
 * sets RESULT_OK so the calling list can reload.
 */
package com.garriro.zzp.ui.activity.mine.message;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.widget.IsloginDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class WebViewActivity extends BaseStatusMActivity {
    private WebView web_view_wv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("消息详情");
        web_view_wv = findViewById(R.id.web_view_wv);
        // Any other type, or a missing one, leaves the WebView blank and sends no request.
        if ("5".equals(getIntent().getStringExtra("type"))) {
            loadMessage(getIntent().getStringExtra("message_id"));
        }
    }

    public void loadMessage(String message_id) {
        showProgressDialog();
        OkHttpUtils.post()
                .url("http://www.app-host.example/app/news/message_detail")
                .addParams("message_id", message_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        ToastUtils.showShort("网络异常");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 330) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                // Only the title is HTML-escaped; create_time and content go into
                                // the page as they are, so content is rendered as markup.
                                String html = "<h3>" + TextUtils.htmlEncode(info.getString("title")) + "</h3><p>"
                                        + info.getString("create_time") + "</p>" + info.getString("content");
                                // A null base URL loads the string as the page's HTML with UTF-8
                                // encoding.
                                web_view_wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                // 已读：返回时消息列表重新加载
                                setResult(RESULT_OK);
                            } else if (jsonObject.getInt("status") == 203) {
                                // Status 203 opens the login prompt instead of the message.
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the dialog is dismissed either way.
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }
}
