/*
 * Comment editor: a WebView loads a local editing page with JavaScript enabled and this activity
 * exposed to it as "Android". Toolbar handlers turn taps into exec(command, value), which runs the
 * page's exec function through a javascript: URL; color and line-height choices pass through a
 * list dialog first. Reading the content is a round trip: onClickGetHtml asks the page to call
 * onHtml, which moves to the UI thread and posts the HTML with post_id to the comment endpoint. On
 * the success status the stored "html" preference is emptied and the screen closes.
 */
package com.garriro.zzp.ui.activity.found;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.widget.IsloginDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;

/**
 * 富文本评论：WebView 中的可编辑页面（assets/editor.html），工具栏在其中执行编辑命令
 */
public class FoundHtmlEditActivity extends BaseStatusMActivity {

    /**
     * Request code that lets onActivityResult recognise the image picker's result.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * COLOR_NAMES and COLORS are parallel arrays: the dialog shows a name and exec gets the color
     * at the same index, so picking the second entry sends "#F23030". Both must keep the same
     * length and order.
     */
    private static final String[] COLOR_NAMES = {"黑色", "红色", "橙色", "绿色", "蓝色"};
    private static final String[] COLORS = {"#333333", "#F23030", "#FF8A00", "#2BA245", "#2D7FF9"};
    /**
     * Line heights are shown and sent as the same strings.
     */
    private static final String[] LINE_HEIGHTS = {"1.0", "1.5", "2.0", "2.5"};

    WebView mWebView;
    FrameLayout flAction;
    LinearLayout llActionBarContainer;
    HorizontalScrollView hsv_action_bar;
    private Unbinder unbinder;
    /**
     * Read once from the intent and sent with every submission.
     */
    private String post_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_html_edit;
    }

    @Override
    protected void afterOnCreate() {
        unbinder = ButterKnife.bind(this);
        post_id = getIntent().getStringExtra("post_id");
        ((TextView) findViewById(R.id.view_head_title)).setText("写评论");
        // 格式面板：粗体、斜体、下划线，命令在各自的 tag 中
        ViewGroup panel = (ViewGroup) flAction.getChildAt(0);
        // Each child of the panel gets a listener that sends its String tag as the command, with
        // an empty value.
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exec((String) v.getTag(), "");
                }
            });
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl because WebView only injects it into pages
        // loaded afterwards; the page calls back through it in onHtml.
        mWebView.addJavascriptInterface(this, "Android");
        mWebView.loadUrl("file:///android_asset/editor.html");
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * JSONObject.quote turns each argument into an escaped JavaScript string literal, so quotes in
     * a link or URI cannot break the script. For example, exec("foreColor", "#F23030") loads
     * javascript:exec("foreColor","#F23030").
     */
    private void exec(String command, String value) {
        mWebView.loadUrl("javascript:exec(" + JSONObject.quote(command) + "," + JSONObject.quote(value) + ")");
    }

    /**
     * Shows names; the tapped index selects the value from values, so both arrays must line up.
     */
    private void pick(String title, String[] names, final String[] values, final String command) {
        new AlertDialog.Builder(this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exec(command, values[which]);
            }
        }).show();
    }

    void onClickAction() {
        // Toggles the format panel between shown and gone.
        flAction.setVisibility(flAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onClickUndo() {
        exec("undo", "");
    }

    void onClickRedo() {
        exec("redo", "");
    }

    void onClickTextColor() {
        pick("文字颜色", COLOR_NAMES, COLORS, "foreColor");
    }

    void onClickHighlight() {
        pick("背景颜色", COLOR_NAMES, COLORS, "backColor");
    }

    void onClickLineHeight() {
        pick("行高", LINE_HEIGHTS, LINE_HEIGHTS, "lineHeight");
    }

    void onClickInsertImage() {
        // Lets any app return content of an image MIME type; the answer comes back through
        // onActivityResult under REQUEST_IMAGE.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request, a confirmed result and a returned URI insert an image; the URI
        // string goes to the page as it is.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            exec("insertImage", data.getData().toString());
        }
    }

    void onClickInsertLink() {
        final EditText address = new EditText(this);
        address.setHint("http://");
        new AlertDialog.Builder(this).setTitle("插入链接").setView(address)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed, and blank input is ignored.
                        if (!TextUtils.isEmpty(address.getText().toString().trim())) {
                            exec("createLink", address.getText().toString().trim());
                        }
                    }
                }).show();
    }

    void onClickInsertTable() {
        // Inserts a 2×2 table whose cells each hold a non-breaking space, followed by a line
        // break.
        exec("insertHTML", "<table><tr><td>&nbsp;</td><td>&nbsp;</td></tr><tr><td>&nbsp;</td><td>&nbsp;</td></tr></table><br>");
    }

    /** 取页面的 HTML，页面经 onHtml 交回 */
    void onClickGetHtml() {
        mWebView.loadUrl("javascript:Android.onHtml(html())");
    }

    /**
     * Called from page JavaScript off the UI thread, so the UI work is posted to it; the
     * annotation is what makes the method visible to the page.
     */
    @JavascriptInterface
    public void onHtml(final String html) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null or empty HTML only shows a toast, and nothing is sent.
                if (TextUtils.isEmpty(html)) {
                    ToastUtils.showShort("编辑内容不能为空");
                } else {
                    updata(html);
                }
            }
        });
    }

    /**
     * Reuses the base class's progressDialog, showing it only if it is not already up.
     */
    private void updata(String strhtml) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        OkHttpUtils.post().url("http://www.app-host.example/app/beauty/comment")
                .addParams("post_id", post_id)
                .addParams("contents", strhtml)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("网络异常");
                progressDialog.safeDismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // 330 takes the publish-success path, 203 opens IsloginDialog, and any other
                    // status shows the server's "msg".
                    if (jsonObject.getInt("status") == 330) {
                        ToastUtils.showShort("发布成功");
                        SPUtils.getInstance().put("html", "");
                        finish();
                    } else if (jsonObject.getInt("status") == 203) {
                        IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false)
                                .show(getSupportFragmentManager());
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the dialog is still dismissed below.
                    e.printStackTrace();
                }
                progressDialog.safeDismiss();
            }
        });
    }
}
