/*
 * Opens the dialer with the number prefilled; ACTION_DIAL places no call and needs no call
 * permission.
 */
package com.garriro.zzp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * 打开拨号界面，填好号码
     */
    public static void startCall(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
