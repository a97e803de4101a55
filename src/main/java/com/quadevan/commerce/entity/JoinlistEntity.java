/*
 * Represents one page of entries, each holding id, name and state strings, plus totalPage as an
 * int. There are getters only, no setters.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class JoinlistEntity {
    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String state;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }
    }
}
