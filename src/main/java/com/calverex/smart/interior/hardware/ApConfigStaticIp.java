/*
 * Holds the settings for one device network setup with fixed addressing: an SSID and password, IP,
 * subnet mask, gateway and DNS strings, a token, a ccode, an untyped reg object, a config map and
 * two listener callbacks. The nested Builder collects the same twelve values, and build() copies
 * each into a fresh instance through its setters. Every field keeps a public getter and setter, so
 * a built instance can still be changed afterwards. No value is checked for format or presence.
 */
package com.calverex.smart.interior.hardware;

import java.util.Map;

/**
 * With no constructor declared, Java supplies a public no-argument one, so instances can also be
 * made with new and filled through setters instead of the Builder.
 */
public class ApConfigStaticIp {


    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public IDeviceHardwareConfigListener getListener() {
        return listener;
    }

    public void setListener(IDeviceHardwareConfigListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    private String ssid;

    private String password;

    private String dns;

    public Object getReg() {
        return reg;
    }

    public void setReg(Object reg) {
        this.reg = reg;
    }

    /**
     * Typed as Object, so whoever reads it back through getReg must cast it to the type that was
     * stored.
     */
    private Object reg;

    public IDeviceActivatorConfigListener getApConfigListener() {
        return apConfigListener;
    }

    public void setApConfigListener(IDeviceActivatorConfigListener apConfigListener) {
        this.apConfigListener = apConfigListener;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    private String ccode;

    private String token;
    /**
     * Two different listener types are kept, and either one stays null if its setter was never
     * called.
     */
    private IDeviceActivatorConfigListener apConfigListener;
    private IDeviceHardwareConfigListener listener;


    /**
     * The map is kept as the caller's own reference, so later edits to that map show through
     * getConfig.
     */
    private Map<String, Object> config;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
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

    private String ip;
    private String subnetMask;
    private String gateway;



    /**
     * Each setter returns this so calls can be chained, and any value never set stays null in the
     * built object.
     */
    public static class Builder{
        private String ssid;

        private String password;

        private String ip;
        private String subnetMask;
        private String gateway;
        private String dns;

        private String token;

        public Builder setReg(Object reg) {
            this.reg = reg;
            return this;
        }

        private Object reg;

        private IDeviceActivatorConfigListener apConfigListener;

        private String ccode;

        private IDeviceHardwareConfigListener listener;

        private Map<String, Object> config;


        public Builder setCcode(String ccode) {
            this.ccode = ccode;
            return this;
        }

        public Builder setApConfigListener(IDeviceActivatorConfigListener apConfigListener) {
            this.apConfigListener = apConfigListener;
            return this;
        }

        public Builder() {
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setConfig(Map<String, Object> config) {
            this.config = config;
            return this;
        }

        public Builder setListener(IDeviceHardwareConfigListener listener) {
            this.listener = listener;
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

        public Builder setGateway(String gateway) {
            this.gateway = gateway;
            return this;
        }



        /**
         * Every call makes a new instance. Building twice from one Builder gives two objects that
         * share the same config map, reg object and listener references.
         */
        public ApConfigStaticIp build(){
            ApConfigStaticIp ip = new ApConfigStaticIp();
            ip.setSsid(this.ssid);
            ip.setPassword(this.password);
            ip.setIp(this.ip);
            ip.setGateway(this.gateway);
            ip.setDns(this.dns);
            ip.setSubnetMask(this.subnetMask);
            ip.setToken(this.token);
            ip.setConfig(this.config);
            ip.setListener(this.listener);
            ip.setApConfigListener(this.apConfigListener);
            ip.setReg(this.reg);
            ip.setCcode(this.ccode);
            return ip;
        }

    }
}
