/*
 * Holds a code string and an isExist string as a plain bean with getters and setters, and applies
 * no validation or defaults.
 */
package com.quadevan.commerce.entity;

public class CodeEntity {
    private String code;
    private String isExist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
