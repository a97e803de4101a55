/*
 * Carries one shop's detail values as read-only strings, including counts and a like field; with
 * no setters or constructor, every getter returns null until something outside the class fills the
 * fields.
 */
package com.quadevan.commerce.entity;

public class ShopDetailsEntity {
    private String coverImg;
    private String name;
    private String advantage;
    private String foundTime;
    private String address;
    /**
     * viewNum and likeNum are strings, not numbers, so any count shown or changed needs parsing
     * first.
     */
    private String viewNum;
    private String likeNum;
    private String createTime;
    private String content;
    private String applyPosition;
    private String applyName;
    private String like;

    public String getCoverImg() {
        return coverImg;
    }

    public String getName() {
        return name;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public String getAddress() {
        return address;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getApplyPosition() {
        return applyPosition;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getLike() {
        return like;
    }
}
