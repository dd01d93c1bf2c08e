/*
 * Keeps focused inputs above the soft keyboard. On each global layout, the listener compares the
 * decor view's height with the visible window frame and sets the content view's bottom padding to
 * the covered height, or to zero. enable attaches the listener; disable detaches it and clears the
 * padding.
 */
package com.garriro.zzp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时给内容区底部留出键盘的高度，让获得焦点的输入框留在键盘上方
 */
public class KeyboardPatch {
    private final View decorView;
    private final View contentView;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            // The covered height is the part of the decor view below the visible frame.
            int covered = decorView.getHeight() - visible.bottom;
            // 只有盖住四分之一以上才算键盘（导航栏不算）
            int padding = covered > decorView.getHeight() / 4 ? covered : 0;
            // Setting padding only when it changes avoids a new layout pass, and another callback,
            // on every layout.
            if (contentView.getPaddingBottom() != padding) {
                // Left, top and right padding are set to zero as well.
                contentView.setPadding(0, 0, 0, padding);
            }
        }
    };

    public KeyboardPatch(Activity activity, View decorView) {
        this.decorView = decorView;
        this.contentView = activity.findViewById(android.R.id.content);
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void disable() {
        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        // Resets every side to zero, not just the bottom.
        contentView.setPadding(0, 0, 0, 0);
    }
}
