/*
 * Base for fragments. onCreateView inflates the layout a subclass names, creates a loading dialog
 * and then hands control to afterCreated. Subclasses therefore do their view setup there, with
 * mView and mContext already set.
 */
package com.garriro.zzp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garriro.zzp.widget.LoadingProgressDialog;

public abstract class BaseFragment extends Fragment {

    protected View mView;
    protected Context mContext;
    protected LoadingProgressDialog progressDialog;

    protected abstract int getContentViewLayoutID();

    protected abstract void afterCreated(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is the host activity, taken when the view is created, not when the fragment is
        // attached.
        mContext = getActivity();
        mView = inflater.inflate(getContentViewLayoutID(), container, false);
        progressDialog = new LoadingProgressDialog(mContext);
        // afterCreated runs before the view is returned and attached to the container.
        afterCreated(savedInstanceState);
        return mView;
    }

    /**
     * Because it is started from the fragment, the result comes back to this fragment's
     * onActivityResult.
     */
    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
