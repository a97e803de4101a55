/*
 * Wraps a single user record whose fields, including an account token, are all strings and have
 * only getters.
 */
package com.quadevan.commerce.entity;

public class UserEntity {
    /**
     * Stays null until filled, so callers must check getUser() before reading any field.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String account;
        private String token;
        private String id;
        private String headImg;
        private String nickname;
        private String sex;
        /**
         * Birthday is a raw string; any date parsing is left to the caller.
         */
        private String birthday;

        public String getAccount() {
            return account;
        }

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
