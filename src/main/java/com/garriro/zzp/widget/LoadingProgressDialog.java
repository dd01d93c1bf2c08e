/*
 * Loading dialog that the user cannot cancel, with a dismiss that checks state first.
 */
package com.garriro.zzp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.garriro.zzp.R;

/**
 * 加载中对话框
 */
public class LoadingProgressDialog extends Dialog {

    private Context mContext;

    public LoadingProgressDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_loading);
        // Back presses do not close it; only code dismisses it.
        setCancelable(false);
    }

    /**
     * 只在显示中且所属界面未销毁时关闭
     */
    public void safeDismiss() {
        // Skips dismissal when the dialog is not showing or its activity is finishing.
        if (isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            dismiss();
        }
    }
}
