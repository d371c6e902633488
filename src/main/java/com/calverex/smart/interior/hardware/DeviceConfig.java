/*
 * Holds four static addressing strings: the IP, gateway, DNS and subnet mask. Outside code obtains
 * instances only through the nested Builder. The Builder also has getters, so staged values can be
 * read before build() copies them into a new object.
 */
package com.calverex.smart.interior.hardware;

public class DeviceConfig {
    private String ip;
    private String gateway;
    private String dns;
    private String subnetMask;

    /**
     * Private, so outside this class only Builder.build() can create instances; the setters stay
     * public, so values can still change after building.
     */
    private DeviceConfig() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public static class Builder{
        private String ip;
        private String gateway;
        private String dns;
        private String subnetMask;

        public Builder() {
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setGateway(String gateway) {
            this.gateway = gateway;
            return this;
        }

        public Builder setDns(String dns) {
            this.dns = dns;
            return this;
        }

        public Builder setSubnetMask(String subnetMask) {
            this.subnetMask = subnetMask;
            return this;
        }

        /**
         * These let a caller inspect the values staged so far; each returns null until its setter
         * runs.
         */
        public String getIp() {
            return ip;
        }

        public String getGateway() {
            return gateway;
        }

        public String getDns() {
            return dns;
        }

        public String getSubnetMask() {
            return subnetMask;
        }

        /**
         * Each call returns a new object, and if nothing was set, all four fields are null.
         */
        public DeviceConfig build(){
            DeviceConfig ip = new DeviceConfig();
            ip.setIp(this.ip);
            ip.setGateway(this.gateway);
            ip.setDns(this.dns);
            ip.setSubnetMask(this.subnetMask);
            return ip;
        }

    }
}
