/*
 * Stand-in for com.othershe.nicedialog (NiceDialog): the dialog's view and its lookups.
 */
package com.othershe.nicedialog;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View convertView;

    public ViewHolder(View view) {
        convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText(int viewId, String text) {
        ((TextView) convertView.findViewById(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        convertView.findViewById(viewId).setOnClickListener(listener);
    }
}
