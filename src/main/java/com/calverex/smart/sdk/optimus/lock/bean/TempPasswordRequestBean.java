/*
 * Mutable holder for a temporary password request: the password, a phone number and country code,
 * a name, and three time values kept as strings (effectiveTime, invalidTime, availTime). The
 * constructor fills every field except devId, which stays null until setDevId is called.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

public class TempPasswordRequestBean {
    private String availTime;
    private String countryCode;
    private String devId;
    private String effectiveTime;
    private String invalidTime;
    private String name;
    private String password;
    private String phone;

    /**
     * Seven positional String parameters share one type, so swapped arguments still compile;
     * effectiveTime comes third, availTime fifth and invalidTime last, e.g. swapping the third and
     * last silently exchanges start and end values.
     */
    public TempPasswordRequestBean(String password, String phone, String effectiveTime, String countryCode, String availTime, String name, String invalidTime) {
        this.password = password;
        this.phone = phone;
        this.effectiveTime = effectiveTime;
        this.countryCode = countryCode;
        this.availTime = availTime;
        this.name = name;
        this.invalidTime = invalidTime;
    }

    public String getAvailTime() {
        return this.availTime;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getEffectiveTime() {
        return this.effectiveTime;
    }

    public String getInvalidTime() {
        return this.invalidTime;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setAvailTime(String availTime) {
        this.availTime = availTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The constructor never sets devId, so this setter is the only way to give it a value.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
