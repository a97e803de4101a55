/*
 * Represents a page of comment entries with both totalCount, kept as a string, and totalPage, kept
 * as an int. Each ListBean carries a head image, nickname, time and content, plus isPContent,
 * pNickname and pContent strings, all read through getters only.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class NewsCommEntity {
    private List<ListBean> list;
    /**
     * A string, unlike totalPage, so callers must parse it before doing arithmetic.
     */
    private String totalCount;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
        private String id;
        private String headImg;
        private String nickname;
        private String createTime;
        private String content;
        private String isPContent;
        private String pNickname;
        private String pContent;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getIsPContent() {
            return isPContent;
        }

        /**
         * These getter names capitalise the P, unlike the fields pNickname and pContent.
         */
        public String getPNickname() {
            return pNickname;
        }

        public String getPContent() {
            return pContent;
        }
    }
}
