/*
 * Stand-in for cn.sharesdk.framework (a sharing service), which no registry serves: what a
 * share reports back to the caller.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
