/*
 * Base for activities. onCreate sets the layout a subclass supplies, creates a loading dialog,
 * wires a default back action and then calls afterOnCreate, so subclass setup runs with the
 * content view in place. Helper methods start other activities with optional extras and show or
 * hide the shared loading dialog.
 */
package com.garriro.zzp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garriro.zzp.R;
import com.garriro.zzp.widget.LoadingProgressDialog;

public abstract class BaseStatusMActivity extends FragmentActivity {

    /**
     * Points at the activity itself, for use as a context inside inner classes.
     */
    protected BaseStatusMActivity mContext;
    protected LoadingProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void afterOnCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        progressDialog = new LoadingProgressDialog(this);
        // 页面头部的返回键默认关闭页面，页面可在 afterOnCreate 中另设
        View back = findViewById(R.id.view_head_back);
        // Layouts without the header back view skip this wiring.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs last, after the layout, dialog and back handler exist.
        afterOnCreate();
    }

    public void startAct(Class<?> cls) {
        // Same as the two-argument form with no extras.
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showProgressDialog() {
        // Uses the dialog created in onCreate, so neither this nor dismissProgressDialog may be
        // called before onCreate.
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        progressDialog.safeDismiss();
    }
}
