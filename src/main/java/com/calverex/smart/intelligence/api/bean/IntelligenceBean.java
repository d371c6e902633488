/*
 * Describes one entry in the intelligence area: display fields, per-page order, a routing type and
 * two JSON strings, extraConfig and extendMap, that carry card code, detail and route data.
 * convert builds an entry from a ThingIntelligenceBean by packing its card ID and detail into
 * extendMap. getCardId and getDetail later read these back through the lazily parsed extendJson.
 * getRouteInfo turns the entry into a RouteInfo. Errors in these readers are printed and replaced
 * by "", null or a fallback value.
 */
package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean;

@Keep
public class IntelligenceBean {
    public boolean isPublishApp;
    public String id;
    public String name;
    public String picture;
    public String link;
    public String desc;

    public static final int PAGE_HOME = 1;
    public static final int PAGE_INTELLIGENCE = 2;
    /**
     * -1 marks the entry as not placed on that page. addPage sets the order, getOrder returns it,
     * and any other page type is ignored or answered with -1.
     */
    public int homeOrder = -1;
    public int smartOrder = -1;
    public int entranceType;
    public String extraConfig;
    public String extendMap;
    public String entranceMark;
    /**
     * Parsed from extendMap on first use and then reused, so changing extendMap afterwards does
     * not affect getCardId, getDetail or getRouteInfo.
     */
    private JSONObject extendJson;
    public MsgBean msg;

    public void addPage(int pageType, int order) {
        switch (pageType) {
            case PAGE_HOME:
                homeOrder = order;
                break;
            case PAGE_INTELLIGENCE:
                smartOrder = order;
                break;
            default:
                break;
        }
    }

    public static IntelligenceBean convert(ThingIntelligenceBean source) {
        IntelligenceBean target = new IntelligenceBean();
        target.name = source.title;
        target.desc = source.content;
        target.link = source.jumpUrl;
        target.picture = source.iconUrl;
        target.isPublishApp = true;
        // Converted entries are marked as published and given the DEFAULT route type. The source's
        // card ID and detail go into extendMap under "code" and "detail", the keys getCardId and
        // getDetail read.
        target.entranceType = RouteType.DEFAULT.getEntranceType();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", source.cardId);
            jsonObject.put("detail", source.detail);
            target.extendMap = jsonObject.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    public String getCardId() {
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            // extraConfig takes precedence. With a non-empty "code", the result is that code plus
            // the hashCode of any "entryCodes" value, so "card" with an entryCodes hash of 42
            // gives "card42". An empty or null code gives entranceMark. Without a "code" key,
            // extendMap's "code" is used, falling back to entranceMark when null or empty. Any
            // exception yields "".
            String code = "";
            if (!TextUtils.isEmpty(extraConfig)) {
                JSONObject jsonObject = JSON.parseObject(extraConfig);
                if (jsonObject.containsKey("code")) {
                    code = jsonObject.getString("code");
                    if (!TextUtils.isEmpty(code)) {
                        if (jsonObject.containsKey("entryCodes")) {
                            Object entryCodes = jsonObject.get("entryCodes");
                            if (entryCodes != null) {
                                code += entryCodes.hashCode();
                            }
                        }
                    } else {
                        code = entranceMark;
                    }
                    return code;
                }
            }
            code = extendJson != null ? extendJson.getString("code") : null;
            if (code == null || "".equals(code)) {
                code = entranceMark;
            }
            return code;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    public String getDetail() {
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            return extendJson.getString("detail");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    public JSONArray getEntryCodes(){
        try {
            if (!TextUtils.isEmpty(extraConfig)) {
                JSONObject jsonObject = JSON.parseObject(extraConfig);
                return jsonObject.getJSONArray("entryCodes");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public int getOrder(int pageType) {
        switch (pageType) {
            case PAGE_HOME:
                return homeOrder;
            case PAGE_INTELLIGENCE:
                return smartOrder;
        }
        return -1;
    }

    public RouteInfo getRouteInfo() {
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            // Only RN entries read pid, i18nTime and uiInfo from extendMap; every other type
            // carries just link. Any exception makes the method return null.
            if (entranceType == RouteType.RN.getEntranceType()) {
                String pid = extendJson.getString("pid");
                Long time = extendJson.getLongValue("i18nTime");
                String uiInfo = extendJson.getString("uiInfo");
                return new RouteInfo(entranceType, pid, time, uiInfo, null);
            }
            return new RouteInfo(entranceType, null, null, null, link);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }
}
