// Stand-in for ShareSDK's PlatformActionListener (MobSDK ShareSDK 3.x).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);
}
