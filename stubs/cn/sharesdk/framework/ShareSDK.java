// Stand-in for ShareSDK (MobSDK ShareSDK 3.x), plain: no outside service; the last share made
// through a Platform is kept here (platform name and parameters) where a test can read it.
package cn.sharesdk.framework;

public class ShareSDK {
    public static String lastSharePlatform;
    public static Platform.ShareParams lastShare;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
