// Stand-in for ShareSDK's Wechat platform (MobSDK ShareSDK 3.x): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
