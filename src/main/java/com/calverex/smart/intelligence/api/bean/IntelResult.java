/*
 * Holds three raw JSON strings, one each for home, smart and user center, and derives typed values
 * from them on demand. Every getter except the raw-string ones parses the matching string again on
 * each call with fastjson, stores the result in its cached field and returns it. Setters of the
 * derived fields only change that cached value. Parse failures are printed and swallowed, so
 * callers get null, false or the previously cached value instead of an exception.
 */
package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class IntelResult {

    private String home;
    private String smart;
    private String usercenter;

    private boolean isShowHomeOrder;
    private boolean isShowSmartOrder;
    private boolean isShowUserCenterOrder;

    private String homeOrderUrl;
    private String smartOrderUrl;
    private String userCenterOrderUrl;

    private List<IntelligenceBean> homeList;
    private List<IntelligenceBean> smartList;
    private List<MiniProgramWidgetBean> smartMiniProgramWidgetList;
    private List<IntelligenceBean> userCenterList;

    /**
     * Reads the "miniprograms" array of one area string into IntelligenceBean items and returns
     * null for an empty string, a missing array or a JSONException. For example,
     * {"miniprograms":[{"id":"a"}]} gives a one-element list, while {"other":[]} gives null.
     */
    private List<IntelligenceBean> parseString(String jsonArray) {
        if (TextUtils.isEmpty(jsonArray)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonArray);
            JSONArray miniprograms = jsonObject == null ? null : jsonObject.getJSONArray("miniprograms");
            return miniprograms == null ? null : JSON.parseObject(miniprograms.toJSONString(), new TypeReference<List<IntelligenceBean>>() {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getHome() {
        return home;
    }

    public List<IntelligenceBean> getHomeList() {
        // The cached homeList is overwritten on every call, so a value given to setHomeList is
        // replaced by the fresh parse of home.
        homeList = parseString(home);
        return homeList;
    }

    public String getHomeOrderUrl() {
        try {
            if (TextUtils.isEmpty(home)) return null;
            JSONObject jsonObject = JSON.parseObject(home);
            if (null == jsonObject) return null;
            // getString yields null when "contentUrl" is absent, so the cached field keeps its old
            // value only when parsing throws.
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

    public List<MiniProgramWidgetBean> getSmartMiniProgramWidgets() {
        // Unlike parseString, this reads the "miniProgramWidgets" array. When the key is absent or
        // parsing fails, the previous cached list is returned, which stays null until a parse
        // succeeds.
        if (TextUtils.isEmpty(smart)) {
            return null;
        }
        try {
            JSONObject smartJsonObject = JSON.parseObject(smart);
            if (smartJsonObject != null && smartJsonObject.containsKey("miniProgramWidgets")) {
                smartMiniProgramWidgetList = JSON.parseObject(smartJsonObject.getJSONArray("miniProgramWidgets").toJSONString(), new TypeReference<List<MiniProgramWidgetBean>>() {
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smartMiniProgramWidgetList;
    }

    public String getSmartOrderUrl() {
        try {
            if (TextUtils.isEmpty(smart)) return null;
            JSONObject jsonObject = JSON.parseObject(smart);
            if (null == jsonObject) return null;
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

    public String getUserCenterOrderUrl() {
        try {
            if (TextUtils.isEmpty(usercenter)) return null;
            JSONObject jsonObject = JSON.parseObject(usercenter);
            if (null == jsonObject) return null;
            userCenterOrderUrl = jsonObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userCenterOrderUrl;
    }

    public String getUsercenter() {
        return usercenter;
    }

    public boolean isShowHomeOrder() {
        try {
            if (TextUtils.isEmpty(home)) return false;
            JSONObject jsonObject = JSON.parseObject(home);
            if (null == jsonObject) return false;
            // getBooleanValue treats a missing "showOrder" key as false. An empty home string
            // returns false without touching the cached flag.
            isShowHomeOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowHomeOrder;

    }

    public boolean isShowSmartOrder() {
        try {
            if (TextUtils.isEmpty(smart)) return false;
            JSONObject jsonObject = JSON.parseObject(smart);
            if (null == jsonObject) return false;
            isShowSmartOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowSmartOrder;
    }

    public boolean isShowUserCenterOrder() {
        try {
            if (TextUtils.isEmpty(usercenter)) return false;
            JSONObject jsonObject = JSON.parseObject(usercenter);
            if (null == jsonObject) return false;
            isShowUserCenterOrder = jsonObject.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowUserCenterOrder;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHomeList(List<IntelligenceBean> homeList) {
        this.homeList = homeList;
    }

    public void setHomeOrderUrl(String homeOrderUrl) {
        this.homeOrderUrl = homeOrderUrl;
    }

    /**
     * This value is returned only when parsing home throws; a successful parse overwrites it.
     */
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

    public void setSmartList(List<IntelligenceBean> smartList) {
        this.smartList = smartList;
    }

    public void setSmartOrderUrl(String smartOrderUrl) {
        this.smartOrderUrl = smartOrderUrl;
    }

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
