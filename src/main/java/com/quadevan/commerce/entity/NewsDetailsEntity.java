/*
 * Holds one news item's text, counts, video fields, ad fields, and like and collect values as
 * strings, plus a list of NewslistEntity.ListBean entries. Fields are private with getters only,
 * and the class is not Serializable.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class NewsDetailsEntity {
    private String title;
    private String createTime;
    private String viewNum;
    private String likeNum;
    private String content;
    private String videoType;
    private String video;
    private String videoUrl;
    private String videoImg;
    private String ad;
    private String adUrl;
    private String adImg;
    /**
     * Reuses the item class from NewslistEntity, so changes to that class change what this list
     * holds. Those items are Serializable even though this class is not.
     */
    private List<NewslistEntity.ListBean> list;
    private String like;
    private String collect;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getContent() {
        return content;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getAd() {
        return ad;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdImg() {
        return adImg;
    }

    public List<NewslistEntity.ListBean> getList() {
        return list;
    }

    public String getLike() {
        return like;
    }

    public String getCollect() {
        return collect;
    }
}
