/*
 * "Not logged in" prompt built on BaseNiceDialog with the islogin_item layout.
 */
package com.garriro.zzp.widget;

import android.os.Bundle;
import android.view.View;

import com.garriro.zzp.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

/**
 * 未登录提示框
 */
public class IsloginDialog extends BaseNiceDialog {

    /**
     * Stores type in the arguments bundle and sets the layout; callers chain setMargin,
     * setOutCancel and show on the result.
     */
    public static IsloginDialog newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IsloginDialog dialog = new IsloginDialog();
        dialog.setArguments(bundle);
        dialog.setLayoutId(R.layout.islogin_item);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        holder.setText(R.id.title, "提示");
        holder.setText(R.id.message, "您还未登录，请先登录");
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        holder.setOnClickListener(R.id.cancel, dismiss);
        // Both buttons only close the dialog; neither starts any other action.
        holder.setOnClickListener(R.id.ok, dismiss);
    }
}
