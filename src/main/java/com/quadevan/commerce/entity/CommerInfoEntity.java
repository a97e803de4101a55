/*
 * Holds a commerce's state, id and audit text together with a nested CommerceData carrying the
 * commerce's profile, all as strings with getters only. Both classes implement Serializable, so
 * the whole object can be passed through a Bundle or written with Java serialization.
 */
package com.quadevan.commerce.entity;

import java.io.Serializable;

public class CommerInfoEntity implements Serializable {
    private String state;
    private String commerceId;
    private String auditContent;
    /**
     * Its type must stay Serializable too, or serializing the outer object fails with
     * NotSerializableException.
     */
    private CommerceData commerce;

    public String getState() {
        return state;
    }

    public String getCommerceId() {
        return commerceId;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public CommerceData getCommerce() {
        return commerce;
    }

    /**
     * Static, so it holds no hidden reference to an outer instance and can be serialized or
     * created on its own.
     */
    public static class CommerceData implements Serializable {
        private String id;
        private String logo;
        private String commerceName;
        private String presidentName;
        private String area;
        private String contactPhone;
        private String address;
        private String foundTime;
        private String advantage;
        private String intro;
        private String areaId;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getCommerceName() {
            return commerceName;
        }

        public String getPresidentName() {
            return presidentName;
        }

        public String getArea() {
            return area;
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

        public String getIntro() {
            return intro;
        }

        public String getAreaId() {
            return areaId;
        }
    }
}
