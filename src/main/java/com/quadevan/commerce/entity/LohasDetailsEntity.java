/*
 * Holds four strings with getters only. Nothing here parses expire or joinState, so callers get
 * them exactly as received.
 */
package com.quadevan.commerce.entity;

public class LohasDetailsEntity {
    private String name;
    private String content;
    private String expire;
    private String joinState;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getExpire() {
        return expire;
    }

    public String getJoinState() {
        return joinState;
    }
}
