/*
 * Stand-in for cn.sharesdk.framework (a sharing service), which no registry serves: a share hands
 * the title, text and link to Android's own share chooser. The chooser does not report which app
 * took the share, so the listener hears only an error (no app can take it).
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;

    public Platform(Context context) {
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(String title, String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        try {
            context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }
}
