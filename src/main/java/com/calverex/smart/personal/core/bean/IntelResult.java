/*
 * Keeps three raw JSON strings (home, smart, usercenter) and derives three things from each on
 * demand: a list of IntelligenceBean read from its "miniprograms" array, a URL from "contentUrl"
 * and a show flag from "showOrder". Each derived getter parses its source string again on every
 * call and writes the result into the matching field. A JSONException is printed and swallowed,
 * and the getter then falls back to the field's earlier value or null. As a result, a value from a
 * setter for a derived field is returned only when parsing throws.
 */
package com.calverex.smart.personal.core.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import com.calverex.smart.intelligence.api.bean.IntelligenceBean;

import java.util.List;

public class IntelResult {
    /**
     * Raw JSON text for the home section; every home-derived getter parses it afresh, so changing
     * it with setHome changes all of them at once.
     */
    private String home;
    private String smart;
    private String usercenter;

    /**
     * Last value computed by isShowHomeOrder. The getter returns this stored value as-is only when
     * parsing throws, so a value set with setShowHomeOrder is seen only in that case.
     */
    private boolean isShowHomeOrder;
    private boolean isShowSmartOrder;
    private boolean isShowUserCenterOrder;

    /**
     * Overwritten by getHomeList on every call, so a list passed to setHomeList is never what that
     * getter returns.
     */
    private List<IntelligenceBean> homeList;
    private List<IntelligenceBean> smartList;
    private List<IntelligenceBean> userCenterList;

    private String homeOrderUrl;
    private String smartOrderUrl;
    private String userCenterOrderUrl;

    /**
     * Returns null in four cases: a null or empty string, a null result from parseObject, an
     * object with no "miniprograms" array, and a JSONException. Otherwise it returns the array
     * converted to a typed list. Example: {"miniprograms":[]} gives an empty list, while
     * {"contentUrl":"x"} gives null.
     */
    private List<IntelligenceBean> parseString(String home) {
        if (TextUtils.isEmpty(home)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(home);
            List<IntelligenceBean> intelligenceBeanList = null;
            if (jsonObject != null && jsonObject.getJSONArray("miniprograms") != null) {
                // The array is serialized back to text so that the TypeReference overload can
                // convert each element into an IntelligenceBean.
                String jsonString = jsonObject.getJSONArray("miniprograms").toJSONString();
                // The anonymous subclass keeps the generic element type available at runtime,
                // which a plain List.class would lose.
                TypeReference<List<IntelligenceBean>> listType =
                        new TypeReference<List<IntelligenceBean>>() {
                        };
                intelligenceBeanList = JSON.parseObject(jsonString, listType);
            }
            return intelligenceBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getHome() {
        return home;
    }

    public List<IntelligenceBean> getHomeList() {
        // Parses the home string again on each call, so a caller that calls this in a loop pays
        // for a full parse each time.
        homeList = parseString(home);
        return homeList;
    }

    /**
     * Returns null when home is empty or parses to null, and otherwise the "contentUrl" value,
     * which is null if the key is absent. On JSONException it returns the previously stored
     * homeOrderUrl.
     */
    public String getHomeOrderUrl() {
        try {
            if (TextUtils.isEmpty(home)) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(home);
            if (jsonObject == null) {
                return null;
            }
            homeOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeOrderUrl;
    }

    public String getSmart() {
        return smart;
    }

    public List<IntelligenceBean> getSmartList() {
        smartList = parseString(smart);
        return smartList;
    }

    /**
     * Follows the same rules as getHomeOrderUrl, applied to the smart string and smartOrderUrl.
     */
    public String getSmartOrderUrl() {
        try {
            if (TextUtils.isEmpty(smart)) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(smart);
            if (jsonObject == null) {
                return null;
            }
            smartOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smartOrderUrl;
    }

    public List<IntelligenceBean> getUserCenterList() {
        userCenterList = parseString(usercenter);
        return userCenterList;
    }

    /**
     * Follows the same rules as getHomeOrderUrl, applied to the usercenter string and
     * userCenterOrderUrl.
     */
    public String getUserCenterOrderUrl() {
        try {
            if (TextUtils.isEmpty(usercenter)) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(usercenter);
            if (jsonObject == null) {
                return null;
            }
            userCenterOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userCenterOrderUrl;
    }

    public String getUsercenter() {
        return usercenter;
    }

    /**
     * getBooleanValue yields false when "showOrder" is absent, so {"showOrder":true} gives true
     * and {} gives false. An empty home string also returns false, and a JSONException returns the
     * last stored flag.
     */
    public boolean isShowHomeOrder() {
        try {
            if (TextUtils.isEmpty(home)) {
                return false;
            }
            JSONObject jsonObject = JSON.parseObject(home);
            if (jsonObject == null) {
                return false;
            }
            isShowHomeOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowHomeOrder;
    }

    /**
     * Follows the same rules as isShowHomeOrder, applied to the smart string.
     */
    public boolean isShowSmartOrder() {
        try {
            if (TextUtils.isEmpty(smart)) {
                return false;
            }
            JSONObject jsonObject = JSON.parseObject(smart);
            if (jsonObject == null) {
                return false;
            }
            isShowSmartOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowSmartOrder;
    }

    /**
     * Follows the same rules as isShowHomeOrder, applied to the usercenter string.
     */
    public boolean isShowUserCenterOrder() {
        try {
            if (TextUtils.isEmpty(usercenter)) {
                return false;
            }
            JSONObject jsonObject = JSON.parseObject(usercenter);
            if (jsonObject == null) {
                return false;
            }
            isShowUserCenterOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowUserCenterOrder;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Has no lasting effect on getHomeList, which rebuilds the field from home on every call.
     */
    public void setHomeList(List<IntelligenceBean> homeList) {
        this.homeList = homeList;
    }

    public void setHomeOrderUrl(String homeOrderUrl) {
        this.homeOrderUrl = homeOrderUrl;
    }

    public void setShowHomeOrder(boolean showHomeOrder) {
        isShowHomeOrder = showHomeOrder;
    }

    public void setShowSmartOrder(boolean showSmartOrder) {
        isShowSmartOrder = showSmartOrder;
    }

    public void setShowUserCenterOrder(boolean showUserCenterOrder) {
        isShowUserCenterOrder = showUserCenterOrder;
    }

    public void setSmart(String smart) {
        this.smart = smart;
    }

    /**
     * Has no lasting effect on getSmartList, which rebuilds the field from smart on every call.
     */
    public void setSmartList(List<IntelligenceBean> smartList) {
        this.smartList = smartList;
    }

    public void setSmartOrderUrl(String smartOrderUrl) {
        this.smartOrderUrl = smartOrderUrl;
    }

    /**
     * Has no lasting effect on getUserCenterList, which rebuilds the field from usercenter on
     * every call.
     */
    public void setUserCenterList(List<IntelligenceBean> userCenterList) {
        this.userCenterList = userCenterList;
    }

    public void setUserCenterOrderUrl(String userCenterOrderUrl) {
        this.userCenterOrderUrl = userCenterOrderUrl;
    }

    public void setUsercenter(String usercenter) {
        this.usercenter = usercenter;
    }
}
