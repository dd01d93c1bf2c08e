/*
 * Drives the rich-text editor screen. It loads editor.html into a WebView and sends each toolbar
 * action to the page as a javascript:exec URL. tap and click perform a click, idle the looper and
 * return the last URL loaded; choose also picks an item in the dialog the button opened. Sending
 * asks the page for its HTML through the "Android" interface. onHtml then rejects empty text, asks
 * for login when there is no user, or posts to the post given by post_id.
 */
package com.garriro.zzp.ui.activity.found;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garriro.zzp.AppServerRule;
import com.garriro.zzp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FoundHtmlEditActivityTest {

    @Rule
    public AppServerRule rule = new AppServerRule();

    private FoundHtmlEditActivity a;

    @Before
    public void open() {
        // Post 2 exists in the server data, and its comments array is what the send test inspects.
        a = FoundScreensTest.start(FoundHtmlEditActivity.class, new Intent().putExtra("post_id", "2"));
    }

    private String tap(int id) {
        return click(a.findViewById(id));
    }

    private String click(View view) {
        view.performClick();
        shadowOf(a.getMainLooper()).idle();
        return shadowOf(a.mWebView).getLastLoadedUrl();
    }

    private String choose(int id, int item) {
        tap(id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(a.mWebView).getLastLoadedUrl();
    }

    private static String exec(String command, String value) {
        // quote wraps the value in double quotes and escapes it, so bold is expected as
        // javascript:exec("bold","").
        return "javascript:exec(\"" + command + "\"," + JSONObject.quote(value) + ")";
    }

    @Test
    public void everyToolbarButtonRunsItsCommand() {
        assertEquals("file:///android_asset/editor.html", shadowOf(a.mWebView).getLastLoadedUrl());
        // iv_action toggles the flAction panel. The panel's first three children run bold, italic
        // and underline in that order.
        tap(R.id.iv_action);
        assertEquals(View.VISIBLE, a.flAction.getVisibility());
        ViewGroup panel = (ViewGroup) a.flAction.getChildAt(0);
        String[] formats = {"bold", "italic", "underline"};
        for (int i = 0; i < formats.length; i++) {
            assertEquals(exec(formats[i], ""), click(panel.getChildAt(i)));
        }
        tap(R.id.iv_action);
        assertEquals(View.GONE, a.flAction.getVisibility());

        assertEquals(exec("undo", ""), tap(R.id.iv_action_undo));
        assertEquals(exec("redo", ""), tap(R.id.iv_action_redo));
        // The last argument is the item position in the dialog. Colour item 1 gives #F23030,
        // background item 2 gives #FF8A00, and line-height item 1 gives 1.5.
        assertEquals(exec("foreColor", "#F23030"), choose(R.id.iv_action_txt_color, 1));
        assertEquals(exec("backColor", "#FF8A00"), choose(R.id.iv_action_txt_bg_color, 2));
        assertEquals(exec("lineHeight", "1.5"), choose(R.id.iv_action_line_height, 1));
        // Only the start of the URL is checked, since the table markup follows.
        assertTrue(tap(R.id.iv_action_table).startsWith("javascript:exec(\"insertHTML\",\"<table>"));

        tap(R.id.iv_action_insert_link);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("http://a.example/");
        assertEquals(exec("createLink", "http://a.example/"), click(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));

        tap(R.id.iv_action_insert_image);
        // Insert image starts a GET_CONTENT pick for a result. Feeding back a content URI makes
        // the editor insert that URI.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(exec("insertImage", "content://media/1"), shadowOf(a.mWebView).getLastLoadedUrl());
    }

    @Test
    public void sendingPostsTheHtmlForThePost() {
        JsonArray comments = rule.server().data().getAsJsonObject("posts").getAsJsonObject("2").getAsJsonArray("comments");
        // Tapping send posts nothing by itself. It only asks the page to call Android.onHtml with
        // the result of html().
        assertEquals("javascript:Android.onHtml(html())", tap(R.id.iv_get_html));
        // the page answers through the interface it was given
        FoundHtmlEditActivity page = (FoundHtmlEditActivity) shadowOf(a.mWebView).getJavascriptInterface("Android");
        // Empty HTML stops at a toast.
        page.onHtml("");
        assertTrue(ShadowToast.showedCustomToast("编辑内容不能为空", android.R.id.message));

        rule.server().data().add("login", JsonNull.INSTANCE);
        // With no logged-in user, the login dialog shows and the screen stays open.
        page.onHtml("<b>好</b>");
        FoundScreensTest.loginPromptShows(a);

        rule.server().data().addProperty("login", "1");
        // A saved draft under "html" is cleared on success. The new comment lands after the one
        // comment post 2 already has.
        SPUtils.getInstance().put("html", "草稿");
        page.onHtml("<b>好</b>");
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("发布成功", android.R.id.message));
        assertEquals("", SPUtils.getInstance().getString("html"));
        assertEquals(2, comments.size());
        assertEquals("<b>好</b>", comments.get(1).getAsJsonObject().get("contents").getAsString());
    }
}
