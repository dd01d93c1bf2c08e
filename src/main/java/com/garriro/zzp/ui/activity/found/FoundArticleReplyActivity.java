/*
 * Collects text from a single edit box and either posts it as a comment to one server endpoint or
 * hands it back to the screen that launched it. initView reads the intent extras once to pick the
 * mode. With only post_id present, onClick calls updata. With any reply_id present, it calls
 * updata_author. With the isArticle or isQuestion flag set, the text goes back under "htmlStr"
 * with RESULT_OK. Both network paths share the progress dialog and handle the JSON reply the same
 * way: they show a toast, a login dialog or a message, and they always dismiss the dialog.
 */
package com.garriro.zzp.ui.activity.found;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.widget.IsloginDialog;
import com.garriro.zzp.widget.LoadingProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 发表 评论（文章 ）
 * 文章
 */
public class FoundArticleReplyActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * Bound in initView; onClick reads the text from it, so initView must have run before any
     * click.
     */
    private EditText et_reply;

    /**
     * post_id and reply_id are the only switches onClick uses to pick the network path; their
     * nullness, not the flags, decides first.
     */
    private String post_id;
    private String reply_id;
    /**
     * Created once in initView and shared by both requests; each callback dismisses it on every
     * outcome.
     */
    private LoadingProgressDialog progressDialog;
    /**
     * At most one of these flags becomes true, because they are set in separate, mutually
     * exclusive branches of initView's else-if chain.
     */
    private Boolean isQuestion = false;
    private Boolean isArticle = false;
    private TextView iv_get_html;
    private File fileArticle;
    private String city;
    private String city_id;
    private String city_name;
    private String title;
    private String url;
    private String tag;
    private String fileArticle_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_article_reply_edit;
    }

    @Override
    protected void afterOnCreate() {
        // This is the only call to initView, so the views and the dialog are set up here.
        initView();

    }


    /**
     * The first matching branch wins. A post_id or reply_id extra takes priority, so an intent
     * that also carries isQuestion never sets the flag and still leads to a network post.
     */
    public void initView() {
        //文章回复
        if (getIntent().getStringExtra("post_id") != null) {
            post_id = getIntent().getStringExtra("post_id");
            if (getIntent().getStringExtra("reply_id") != null) {
                reply_id = getIntent().getStringExtra("reply_id");
            }
            if (getIntent().getBooleanExtra("isQuestion", false)) {
            }
        } else if (getIntent().getStringExtra("reply_id") != null) {
            //文章回复 reply_id
            post_id = getIntent().getStringExtra("post_id");
            // In this branch post_id stays null, so updata_author sends the reply_id alone.
            reply_id = getIntent().getStringExtra("reply_id");
            if (getIntent().getBooleanExtra("isQuestion", false)) {
            }
        } else if (getIntent().getBooleanExtra("isQuestion", false)) {
            isQuestion = true;
            city_id = getIntent().getStringExtra("city_id");
            tag = getIntent().getStringExtra("tag");
            title = getIntent().getStringExtra("title");
        } else if (getIntent().getBooleanExtra("isArticle", false)) {
            //发表游记
            isArticle = true;
            city_id = getIntent().getStringExtra("city_id");
            tag = getIntent().getStringExtra("tag");
            title = getIntent().getStringExtra("title");

            // Only logged here; the URL extra plays no part in what onClick does.
            fileArticle_url = getIntent().getStringExtra("url");
            LogUtils.d("======", "url=======" + fileArticle_url);
        }


        findViewById(R.id.view_head_back).setOnClickListener(this);
        findViewById(R.id.iv_get_html).setOnClickListener(this);
        et_reply = findViewById(R.id.et_reply);


        progressDialog = new LoadingProgressDialog(this);
        // Cancelable, so the user can hide the spinner while a request is still in flight.
        progressDialog.setCancelable(true);

    }

    /**
     * Converts dp to pixels using the device density and truncates the result. For example, 3dp at
     * density 1.5 gives 4.5, which becomes 4.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;

            case R.id.iv_get_html:
                // isTrimEmpty also rejects input made only of whitespace, so blank text never
                // reaches the server or the caller.
                if (StringUtils.isTrimEmpty(et_reply.getText().toString())) {

                    ToastUtils.showShort("编辑内容不能为空");
                    return;
                } else {
                    String html = et_reply.getText().toString();

                    // The order of checks matters. post_id={12} with no reply_id goes to updata.
                    // post_id={12} with reply_id={5} goes to updata_author with both ids. The
                    // flags are consulted only when neither id is set. If nothing matches, the
                    // click does nothing.
                    if (post_id != null && reply_id == null) {
                        //回复评论
                        updata(html);
                        Log.d("=========", "   updata(html);=====");

                    } else if (reply_id != null) {
                        //回复作者评论
                        Log.d("=========", "  updata_author(html);;=====");

                        updata_author(html);
                    } else if (isArticle) {
                        //发表游记
                        Intent intent = getIntent();
                        intent.putExtra("htmlStr", html);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (isQuestion) {
                        Intent intent = getIntent();
                        intent.putExtra("htmlStr", html);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }




    /**
     * Sends post_id and contents as form fields. This path is used only when reply_id is null.
     */
    public void updata(String strhtml) {

        Log.d("=========url=","http://www.app-host.example/app/beauty/comment");
        Log.d("=========id=",post_id);
        Log.d("=========html=",strhtml);
        // The isShowing check stops a second click from stacking another show on an already
        // visible dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();

        }

        OkHttpUtils.post().url("http://www.app-host.example/app/beauty/comment")
                .addParams("post_id",post_id)//id
                .addParams("contents",strhtml)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the body once into a String, which becomes the Object that onResponse
                // receives.
                String result = response.body().string();
                Log.d("=========1=", result);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("=======", e.toString());
                progressDialog.safeDismiss();

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    Log.d("=======2===", response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Status 330 is the branch that shows the success toast, clears the saved
                    // "html" preference value and closes the screen.
                    if (jsonObject.getInt("status") == 330) {
                        Gson gson = new Gson();
                        ToastUtils.showShort("发布成功");
                        SPUtils.getInstance().put("html", "");
                        finish();
                    } else if (jsonObject.getInt("status") == 203) {
                        IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false)
                                .show(getSupportFragmentManager());
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                    // Reached for every parsed status. The catch below also dismisses the dialog,
                    // so a reply with no "status" field or with invalid JSON does not leave the
                    // spinner up.
                    progressDialog.safeDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.safeDismiss();
                }
            }
        });

    }
    /**
     * Always sends reply_id. post_id is added only when it is non-null, so a reply launched
     * without post_id posts just reply_id and contents to the same URL that updata uses.
     */
    public void updata_author(String strhtml) {

        Log.d("=========url=","http://www.app-host.example/app/beauty/comment");
        Log.d("=========id=",reply_id);
        Log.d("=========html=",strhtml);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();

        }

        PostFormBuilder builder = OkHttpUtils.post().url("http://www.app-host.example/app/beauty/comment")
                .addParams("reply_id",reply_id);//id
        if (post_id != null) {
            builder.addParams("post_id",post_id);//id
        }
        builder.addParams("contents",strhtml)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                Log.d("=========1=", result);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("=======", e.toString());
                progressDialog.safeDismiss();

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    Log.d("=======2===", response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Status handling matches updata exactly: 330 means success and finish, 203
                    // means the login dialog, and anything else toasts the server's msg.
                    if (jsonObject.getInt("status") == 330) {
                        Gson gson = new Gson();
                        ToastUtils.showShort("发布成功");
                        SPUtils.getInstance().put("html", "");
                        finish();
                    } else if (jsonObject.getInt("status") == 203) {
                        IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false)
                                .show(getSupportFragmentManager());
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                    progressDialog.safeDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.safeDismiss();
                }
            }
        });

    }
}
