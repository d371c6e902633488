// Stand-in for the scene SDK bean LocationCity: a city a weather condition or an effective period refers to.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class LocationCity implements Serializable {
    private String area;
    private String province;
    private String city;
    private String cityId;
    private String pinyin;

    public LocationCity() {
    }

    public LocationCity(String area, String province, String city, String cityId, String pinyin) {
        this.area = area;
        this.province = province;
        this.city = city;
        this.cityId = cityId;
        this.pinyin = pinyin;
    }

    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
}
