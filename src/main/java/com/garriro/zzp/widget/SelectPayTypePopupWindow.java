/*
 * Shows a bottom sheet with two payment choices and a close item, and reports the choice through
 * ItemClickListener. The constructor inflates the content once. Each showPopupWindow call stores
 * the listener, builds the inner window on first use, dims the activity and restores it on
 * dismiss. Any click on the sheet dismisses it.
 */
package com.garriro.zzp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garriro.zzp.R;

public class SelectPayTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    private Activity mActivity;
    private View mLayoutView;
    private TextView mTvWX;
    private TextView mTvZFB;
    private TextView mTvClose;

    /**
     * Created on the first showPopupWindow call and reused afterwards, always wrapping the same
     * inflated layout.
     */
    private PopupWindow mPopupWindow;


    private ItemClickListener mListener;

    public interface ItemClickListener {
        /**
         * Receives 0 for the wx item and 1 for the zfb item.
         */
        void onClick(int payType);
    }


    public SelectPayTypePopupWindow(Activity context) {
        mActivity = context;
        mLayoutView = View.inflate(context, R.layout.popup_paytype_select, null);

        mTvWX = mLayoutView.findViewById(R.id.tv_pw_pay_wx);
        mTvZFB = mLayoutView.findViewById(R.id.tv_pw_pay_zfb);
        mTvClose = mLayoutView.findViewById(R.id.tv_pw_pay_close);

        mTvWX.setOnClickListener(this);
        mTvZFB.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
    }


    public void showPopupWindow(ItemClickListener listener) {
        mListener = listener;

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mLayoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setFocusable(true);

        // An empty background lets touches outside the window dismiss it, together with
        // setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes outside touches only when the window is not focusable; since
                // setFocusable(true) runs first, this returns false and the outside touch
                // dismisses the window.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopupWindow.isFocusable()) {
                    return true;
                }
                return false;
            }
        });

        mPopupWindow.setAnimationStyle(R.style.anim_pay_method_select);

        // The same attributes object is captured by the dismiss listener, so the alpha goes from
        // 0.7 back to 1 on any dismissal.
        final WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();

        attributes.alpha = 0.7f;
        mActivity.getWindow().setAttributes(attributes);

        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                mActivity.getWindow().setAttributes(attributes);
            }
        });

        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }


    @Override
    public void onClick(View v) {
        // The final dismiss runs after every click, so choosing either payment type also closes
        // the sheet.
        switch (v.getId()) {
            case R.id.tv_pw_pay_wx:
                if (mListener != null)
                    mListener.onClick(0);
                break;
            case R.id.tv_pw_pay_zfb:
                if (mListener != null)
                    mListener.onClick(1);
                break;
            case R.id.tv_pw_pay_close:
                mPopupWindow.dismiss();
                break;
        }
        mPopupWindow.dismiss();
    }
}
