/*
 * Pairs an area name with its id, both fixed at construction.
 */
package com.quadevan.commerce.entity;

public class ArealistEntity {
    private String name;
    private String id;

    public ArealistEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the name alone, so a widget that shows items by toString displays the area name; a
     * null name yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
