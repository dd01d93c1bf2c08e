/*
 * Stand-in for com.othershe.nicedialog (NiceDialog): the dialog whose content a listener fills.
 */
package com.othershe.nicedialog;

public class NiceDialog extends BaseNiceDialog {

    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public NiceDialog setLayoutId(int layoutId) {
        super.setLayoutId(layoutId);
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
