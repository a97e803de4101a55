/*
 * Holds a single string code value, read through its one getter.
 */
package com.quadevan.commerce.entity;

public class SysoCodeEntity {
    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
