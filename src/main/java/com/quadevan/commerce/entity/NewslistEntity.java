/*
 * Represents a page of news items plus totalPage as an int. Only ListBean is Serializable, so one
 * item can be placed in a Bundle on its own. NewsDetailsEntity reuses the same item class for its
 * list.
 */
package com.quadevan.commerce.entity;

import java.io.Serializable;
import java.util.List;

public class NewslistEntity {
    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;
        private String img;
        private String intro;
        private String createTime;
        private String viewNum;
        /**
         * Kept as a string next to img; nothing here parses it.
         */
        private String imgType;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getImgType() {
            return imgType;
        }
    }
}
