/*
 * Wraps a shop record with a state and a shop id, and marks both the wrapper and its nested
 * ShopData as Serializable so the whole object graph can be serialized together.
 */
package com.quadevan.commerce.entity;

import java.io.Serializable;

public class ShopInfoEntity implements Serializable {
    private String state;
    private String shopId;
    /**
     * The nested record's class must stay Serializable, or serializing a wrapper whose shop is
     * non-null throws NotSerializableException.
     */
    private ShopData shop;

    public String getState() {
        return state;
    }

    public String getShopId() {
        return shopId;
    }

    public ShopData getShop() {
        return shop;
    }

    /**
     * Holds the shop's own fields, including a contact phone; any field added here must itself be
     * serializable for the same reason.
     */
    public static class ShopData implements Serializable {
        private String id;
        private String coverImg;
        private String name;
        private String applyPosition;
        private String applyName;
        private String contactPhone;
        private String address;
        private String foundTime;
        private String advantage;

        public String getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getName() {
            return name;
        }

        public String getApplyPosition() {
            return applyPosition;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getFoundTime() {
            return foundTime;
        }

        public String getAdvantage() {
            return advantage;
        }
    }
}
