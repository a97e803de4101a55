/*
 * Represents a page of items held in data, rather than list as in the other page classes, plus
 * totalPage. Only the item class DataBean is Serializable. A single item can therefore travel
 * through a Bundle on its own, while the page wrapper cannot.
 */
package com.quadevan.commerce.entity;

import java.io.Serializable;
import java.util.List;

public class LohaslistEntity {
    private List<DataBean> data;
    private int totalPage;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String coverImg;
        private String actState;
        private String endTime;
        private String joinNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getActState() {
            return actState;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getJoinNum() {
            return joinNum;
        }
    }
}
