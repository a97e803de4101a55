// Stand-in for ShareSDK's WechatMoments platform (MobSDK ShareSDK 3.x): its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
