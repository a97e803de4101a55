/*
 * Holds one detail record, covering profile text, a creation time, view and like counts, content,
 * and like and collect values, all as strings behind getters. Because the counts are strings,
 * arithmetic on viewNum or likeNum needs parsing first. The class is not Serializable.
 */
package com.quadevan.commerce.entity;

public class PresidentDetailsEntity {
    private String headImg;
    private String name;
    private String position;
    private String motto;
    private String createTime;
    private String viewNum;
    private String likeNum;
    private String content;
    private String like;
    private String collect;

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getMotto() {
        return motto;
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

    public String getLike() {
        return like;
    }

    public String getCollect() {
        return collect;
    }
}
