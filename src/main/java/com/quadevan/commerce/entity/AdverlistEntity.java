/*
 * Holds one advertisement record as seven strings exposed through getters only. With no setters
 * and no constructor arguments, these private fields can be filled only by reflection, so a field
 * left unfilled reads as null.
 */
package com.quadevan.commerce.entity;

public class AdverlistEntity {
    private String id;
    private String adType;
    private String content;
    private String title;
    private String summary;
    private String share_img;
    private String coverImg;

    public String getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
