/*
 * Holds the detail record of one commerce as strings with getters only. It is Serializable because
 * CommerceSurveyActivity receives it from the intent extras under "data". That activity reads the
 * logo, name, president, founding time, address, phone and intro; viewNum, likeNum, authState and
 * like are not read there.
 */
package com.quadevan.commerce.entity;

import java.io.Serializable;

public class CommerceDetailsEntity implements Serializable {
    private String logo;
    private String commerceName;
    private String intro;
    private String presidentName;
    private String foundTime;
    private String viewNum;
    private String likeNum;
    private String address;
    private String contactPhone;
    private String authState;
    private String like;

    public String getLogo() {
        return logo;
    }

    public String getCommerceName() {
        return commerceName;
    }

    public String getIntro() {
        return intro;
    }

    public String getPresidentName() {
        return presidentName;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAuthState() {
        return authState;
    }

    public String getLike() {
        return like;
    }
}
