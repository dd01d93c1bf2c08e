/*
 * Message list: a RecyclerView shows infoBeen through MessageAdapter. loadMessage posts to the
 * message list endpoint and, on the success status, replaces infoBeen's contents and refreshes the
 * adapter. A matching result from another screen reloads the list.
 */
package com.garriro.zzp.ui.activity.mine.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.MessageAdapter;
import com.garriro.zzp.app.constant.Code;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.MessageEntity;
import com.garriro.zzp.widget.IsloginDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class MessageActivity extends BaseStatusMActivity {
    private MessageAdapter messageAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<MessageEntity.InfoBean> infoBeen = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("我的消息");
        RecyclerView message_rv = findViewById(R.id.message_rv);
        message_rv.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(mContext, infoBeen);
        message_rv.setAdapter(messageAdapter);
        // The first load happens as soon as the view is ready.
        loadMessage();
    }

    /**
     * Shows the progress dialog; every path that ends in onResponse or onError dismisses it.
     */
    public void loadMessage() {
        showProgressDialog();
        OkHttpUtils.post()
                .url("http://www.app-host.example/app/news/message_list")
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
                                // Gson parses the whole response again to fill MessageEntity; the
                                // JSONObject above is used only to read status.
                                MessageEntity messageEntity = new Gson().fromJson(response, MessageEntity.class);
                                // Clearing before adding replaces the data instead of appending
                                // duplicates on reload.
                                infoBeen.clear();
                                // A null info leaves the list empty.
                                if (messageEntity.getInfo() != null) {
                                    infoBeen.addAll(messageEntity.getInfo());
                                }
                                messageAdapter.notifyDataSetChanged();
                            } else if (jsonObject.getInt("status") == 203) {
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the dialog is still dismissed.
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with Code.REQUEST_CODE returns RESULT_OK, as WebViewActivity does
        // after showing a message, the list is fetched again.
        if (requestCode == Code.REQUEST_CODE && resultCode == RESULT_OK) {
            loadMessage();
        }
    }
}
