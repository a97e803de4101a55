/*
 * Holds one page of list rows plus the page count, each row carrying an image, name, position,
 * intro, area, time and view count as strings; PreslistEntity extends it without adding members.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class PresidlistEntity {
    private List<ListBean> list;
    /**
     * Total page count; stays 0 until something sets the field, since nothing in this class
     * assigns it.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
        private String id;
        private String headImg;
        private String name;
        private String position;
        private String intro;
        private String area;
        private String createTime;
        /**
         * The view count is a string, so callers must parse it before any arithmetic.
         */
        private String viewNum;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getIntro() {
            return intro;
        }

        public String getArea() {
            return area;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getViewNum() {
            return viewNum;
        }
    }
}
