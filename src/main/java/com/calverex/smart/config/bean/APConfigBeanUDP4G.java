/*
 * Holds the 4G settings of an AP config as a plain bean that fastjson can fill from JSON or write
 * to JSON through its getters and setters. The APN and the operator use the JSON keys "APN" and
 * "Operator", and the other fields keep their own names.
 */
package com.calverex.smart.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class APConfigBeanUDP4G {
    @JSONField(name = "APN")
    private String apn;
    @JSONField(name = "Operator")
    private String oper;
    private String password;
    /**
     * Declared as Object, so no type is fixed for this value. toString appends it through
     * String.valueOf, which gives the text null when it is unset.
     */
    private Object reg;
    public String token;
    private String username;
    public String getApn() {
        return this.apn;
    }

    public String getOper() {
        return this.oper;
    }

    public String getPassword() {
        return this.password;
    }

    public Object getReg() {
        return this.reg;
    }

    public String getToken() {
        return this.token;
    }

    public String getUsername() {
        return this.username;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReg(Object reg) {
        this.reg = reg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Appends the six fields in a fixed order, each one in quotes. A null field shows as the
        // text null, for example token='null'.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("APConfigBeanUDP4G{token='");
        stringBuilder.append(this.token);
        stringBuilder.append("', oper='");
        stringBuilder.append(this.oper);
        stringBuilder.append("', apn='");
        stringBuilder.append(this.apn);
        stringBuilder.append("', username='");
        stringBuilder.append(this.username);
        stringBuilder.append("', password='");
        stringBuilder.append(this.password);
        stringBuilder.append("', reg='");
        stringBuilder.append(this.reg);
        stringBuilder.append("'");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
