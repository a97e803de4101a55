/*
 * Holds one page of shop rows with the page count and a total count; the total arrives as a
 * string, while totalPage is an int.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class ShoplistEntity {
    private List<ListBean> list;
    private int totalPage;
    /**
     * A string, unlike totalPage, so comparing it with the list size or page numbers needs
     * parsing.
     */
    private String totalCount;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public static class ListBean {
        private String id;
        private String coverImg;
        private String name;
        private String foundTime;
        private String viewNum;

        public String getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getName() {
            return name;
        }

        public String getFoundTime() {
            return foundTime;
        }

        public String getViewNum() {
            return viewNum;
        }
    }
}
