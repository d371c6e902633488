/*
 * Plain data holder for one device's extension-module data: a device id plus a nested
 * DeviceInfoBean whose productAbility list holds ProductAbilityBean entries. Each entry pairs an
 * ability code and a product id with an extConfig string. The classes only get and set fields,
 * with no checks, so any field or the list itself can be null.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DeviceExtModuleBean {

    private String deviceId;

    private DeviceInfoBean deviceInfo;

    public static class DeviceInfoBean {

        private List<ProductAbilityBean> productAbility;

        public static class ProductAbilityBean {

            private String abilityCode;

            /**
             * extConfig is kept as a raw String, and nothing in this class parses it.
             */
            private String extConfig;

            private String productId;

            public String getAbilityCode() {
                return this.abilityCode;
            }

            public String getExtConfig() {
                return this.extConfig;
            }

            public String getProductId() {
                return this.productId;
            }

            public void setAbilityCode(String abilityCode) {
                this.abilityCode = abilityCode;
            }

            public void setExtConfig(String extConfig) {
                this.extConfig = extConfig;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }

        public List<ProductAbilityBean> getProductAbility() {
            return this.productAbility;
        }

        public void setProductAbility(List<ProductAbilityBean> productAbility) {
            this.productAbility = productAbility;
        }

        /**
         * The list's own toString prints each entry, and ProductAbilityBean has no override, so
         * each entry prints as its class name and hash code.
         */
        @Override
        public String toString() {
            return "DeviceInfoBean{productAbility=" + this.productAbility + '}';
        }
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public DeviceInfoBean getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * A null deviceInfo prints as null, and deviceId is quoted even when null, giving
     * deviceId='null'.
     */
    @Override
    public String toString() {
        return "DeviceExtModuleBean{deviceId='" + this.deviceId + "', deviceInfo=" + this.deviceInfo + '}';
    }
}
