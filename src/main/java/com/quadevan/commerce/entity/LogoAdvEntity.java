/*
 * Holds two strings, url and fkUrl, readable through getters only.
 */
package com.quadevan.commerce.entity;

public class LogoAdvEntity {
    private String url;
    private String fkUrl;

    public String getUrl() {
        return url;
    }

    public String getFkUrl() {
        return fkUrl;
    }
}
