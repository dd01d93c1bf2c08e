/*
 * Stand-in for org.angmarch.views.NiceSpinner, a spinner library that no registry serves: a
 * TextView that shows the first item of its list; a tap opens the list and the item picked is shown.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class NiceSpinner extends TextView {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachDataSource(final List<String> items) {
        setText(items.isEmpty() ? "" : items.get(0));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setText(items.get(which));
                            }
                        }).show();
            }
        });
    }
}
