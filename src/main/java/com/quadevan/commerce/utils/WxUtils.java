/*
 * Shares a web page link with a title, text and image URL to WeChat through ShareSDK, either to a
 * chat or to Moments. The two methods build identical ShareParams and differ only in the platform
 * looked up by name.
 */
package com.quadevan.commerce.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class WxUtils {
    /** 微信好友分享（网页分享）
     * @param title    分享标题
     * @param text     分享内容
     * @param imgurl   图片地址
     * @param url      链接
     */
    public static void shareWechat(String title,String text,String imgurl,String url){

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//分享类型为网页分享
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);


        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // No action listener is attached, so the caller gets no success, failure or cancel
        // callback, and share returns no result.
        wechat.setPlatformActionListener(null);
        wechat.share(sp);
    }

    /**
     * 分享到朋友圈
     */
    public static void shareMoments(String title,String text,String imgurl,String url){

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//分享类型为网页分享
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);

        // Moments sharing uses the same parameters, fetched under WechatMoments.NAME instead of
        // Wechat.NAME.
        Platform wefriend = ShareSDK.getPlatform(WechatMoments.NAME);
        wefriend.setPlatformActionListener(null);
        wefriend.share(sp);
    }

}
