/*
 * Represents one page of commerce summaries: a list of ListBean items plus totalPage. Neither
 * class is Serializable, so unlike CommerceDetailsEntity these objects cannot be put in a Bundle
 * with putSerializable.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class CommerceListEntity {
    private List<ListBean> list;
    /**
     * The only numeric field here; the item fields, counts included, are strings and need parsing
     * before arithmetic.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Static nested, so each item can be created without an outer CommerceListEntity.
     */
    public static class ListBean {
        private String id;
        private String logo;
        private String commerceName;
        private String foundTime;
        private String memberNum;
        private String area;
        private String viewNum;
        private String authState;
        private String intro;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getCommerceName() {
            return commerceName;
        }

        public String getFoundTime() {
            return foundTime;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public String getArea() {
            return area;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getAuthState() {
            return authState;
        }

        public String getIntro() {
            return intro;
        }
    }
}
