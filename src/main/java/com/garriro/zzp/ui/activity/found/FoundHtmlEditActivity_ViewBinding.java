/*
 * Binds a FoundHtmlEditActivity's views and click handlers from a view tree, then takes them apart
 * again. The constructor looks up four views by resource id and stores them in the activity's
 * fields. It then finds ten action-bar views and gives each a debouncing click listener that calls
 * a matching handler method on the activity. Each clickable view is also kept in a field here so
 * that unbind can detach its listener later. unbind works once; a second call throws.
 */
package com.garriro.zzp.ui.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriro.zzp.R;

public class FoundHtmlEditActivity_ViewBinding implements Unbinder {
   /**
    * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
    * detected.
    */
   private FoundHtmlEditActivity target;

   /**
    * Holds the action-toggle view so unbind can remove its listener; the nine fields below do the
    * same for the other buttons.
    */
   private View ivActionView;
   private View ivGetHtmlView;
   private View ivActionUndoView;
   private View ivActionRedoView;
   private View ivActionTxtColorView;
   private View ivActionTxtBgColorView;
   private View ivActionLineHeightView;
   private View ivActionInsertImageView;
   private View ivActionInsertLinkView;
   private View ivActionTableView;

   @UiThread
   public FoundHtmlEditActivity_ViewBinding(FoundHtmlEditActivity target) {
      // Searches from the window's decor view, so the activity's content view must already be set
      // and must contain every id looked up below.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public FoundHtmlEditActivity_ViewBinding(FoundHtmlEditActivity target, View source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view is not a WebView; the quoted
      // text names the field in that error message.
      target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
      target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
      target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
      target.hsv_action_bar = Utils.findRequiredViewAsType(source, R.id.hsv_action_bar, "field 'hsv_action_bar'", HorizontalScrollView.class);
      // One local is reused for all ten lookups, and each result is copied into its own field
      // before the next lookup overwrites it.
      View view;
      view = Utils.findRequiredView(source, R.id.iv_action, "method 'onClickAction'");
      ivActionView = view;
      // A DebouncingOnClickListener drops further clicks until the current one has been handled,
      // so a quick double tap calls onClickAction only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickAction();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_get_html, "method 'onClickGetHtml'");
      ivGetHtmlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickGetHtml();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'");
      ivActionUndoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickUndo();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'");
      ivActionRedoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickRedo();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
      ivActionTxtColorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickTextColor();
         }
      });
      // The text background colour button calls onClickHighlight, so the id and the handler do not
      // share a name.
      view = Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
      ivActionTxtBgColorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickHighlight();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
      ivActionLineHeightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickLineHeight();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
      ivActionInsertImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickInsertImage();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
      ivActionInsertLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickInsertLink();
         }
      });
      // The table button calls onClickInsertTable, so search by the handler name when tracing it
      // from the layout.
      view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'");
      ivActionTableView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickInsertTable();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      FoundHtmlEditActivity target = this.target;
      // Throws on a second call, because the first call has already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Dropping the reference here means this binding no longer keeps the activity reachable.
      this.target = null;

      // After this the activity's view fields are null, so any code that uses them after unbind
      // sees null.
      target.mWebView = null;
      target.flAction = null;
      target.llActionBarContainer = null;
      target.hsv_action_bar = null;

      // The anonymous listeners capture target, so removing them breaks the path from each view
      // back to the activity.
      ivActionView.setOnClickListener(null);
      ivActionView = null;
      ivGetHtmlView.setOnClickListener(null);
      ivGetHtmlView = null;
      ivActionUndoView.setOnClickListener(null);
      ivActionUndoView = null;
      ivActionRedoView.setOnClickListener(null);
      ivActionRedoView = null;
      ivActionTxtColorView.setOnClickListener(null);
      ivActionTxtColorView = null;
      ivActionTxtBgColorView.setOnClickListener(null);
      ivActionTxtBgColorView = null;
      ivActionLineHeightView.setOnClickListener(null);
      ivActionLineHeightView = null;
      ivActionInsertImageView.setOnClickListener(null);
      ivActionInsertImageView = null;
      ivActionInsertLinkView.setOnClickListener(null);
      ivActionInsertLinkView = null;
      ivActionTableView.setOnClickListener(null);
      ivActionTableView = null;
   }
}
