/*
 * Models one page of entries in three nested layers. Each ListBean joins the object commented on
 * (ObjBean), its lastComment, and a commentList of shorter entries, while totalPage counts the
 * pages. None of the classes is Serializable, and every field is read through a getter only.
 */
package com.quadevan.commerce.entity;

import java.util.List;

public class MyCommentEntity {
    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
        /**
         * A single LastCommentBean, kept separate from commentList; nothing here ties it to any
         * element of that list.
         */
        private LastCommentBean lastComment;
        private ObjBean obj;
        private List<CommentListBean> commentList;

        public LastCommentBean getLastComment() {
            return lastComment;
        }

        public ObjBean getObj() {
            return obj;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class LastCommentBean {
            private String id;
            private String headImg;
            private String nickname;
            private String createTime;
            private String content;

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
        }

        /**
         * Carries newsImg and title alongside presidentImg, name and position in one class; any of
         * these is null when not filled.
         */
        public static class ObjBean {
            private String fkId;
            private String newsImg;
            private String title;
            private String presidentImg;
            private String name;
            private String position;

            public String getFkId() {
                return fkId;
            }

            public String getNewsImg() {
                return newsImg;
            }

            public String getTitle() {
                return title;
            }

            public String getPresidentImg() {
                return presidentImg;
            }

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }
        }

        /**
         * Lighter than LastCommentBean: it has no id, head image or time, only pName, nickname and
         * content.
         */
        public static class CommentListBean {
            private String pName;
            private String nickname;
            private String content;

            /**
             * The getter is spelled getpName to match the field pName.
             */
            public String getpName() {
                return pName;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
