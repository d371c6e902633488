package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import logging.DebugLogger;

/**
 * Intelligence entrance card data
 */
@Keep
public class IntelligenceV2Bean {
    private static final String TAG = "IntelligenceV2Bean";
    /**
     * Entrance name
     */
    public String name;
    /**
     * Entrance id
     */
    public String id;
    /**
     * Entrance mark
     */
    public String entranceMark;

    /**
     * Entrance picture URL
     */
    public String picture;
    /**
     * Entrance remark
     */
    public String desc;

    /**
     * Entrance route link
     */
    public String link;

    /**
     * Entrance mini program ID
     */
    public String miniProgramWidgetId;

    /**
     * Entrance sorting
     */
    public int sortNum;

    /**
     * Is it supported to obtain and publish the app
     */
    public boolean isPublishApp;

    /**
     * Entrance route type
     */
    public int entranceType;

    public List<String> supportPids;

    public List<Integer> supportCapability;

    public List<String> supportCategory;

    public MsgBean msg;

    public Boolean newFlag;

    /**
     * Show new logo
     */
    public Boolean showNewCardTag;

    /**
     * extendMap data entry extensions as a json string.
     * "detail" holds the card detail value,
     * "code" holds the card id; if it is empty, entranceMark is used instead,
     * "pid", "i18nTime" and "uiInfo" are used for RN routes
     */
    public String extendMap;
    /**
     * Parsed form of extendMap, filled lazily by the first getter call and reused afterwards, so
     * later changes to extendMap are not seen once parsing has succeeded. If extendMap is null or
     * empty the parse gives null and is retried on every call.
     */
    private JSONObject extendJson;

    /**
     * Returns "code" from extendMap when it is non-empty. When the key exists but is empty,
     * entranceMark is returned, or "" if that is empty too. A missing key or a parse error gives
     * "".
     */
    public String getCardId() {
        try {
            if(extendJson==null){
                extendJson = JSON.parseObject(extendMap);
            }

            if(extendJson!=null&&extendJson.containsKey("code")){
                String KeyValue= extendJson.getString("code");
                if(TextUtils.isEmpty(KeyValue)) {
                    if(TextUtils.isEmpty(entranceMark)) {
                        return "";
                    } else {
                        return entranceMark;
                    }
                } else {
                    return KeyValue;
                }
            }
        } catch (Exception e) {
            DebugLogger.logException(e, new StringBuilder("getCardId error: "), TAG);
        }
        return "";
    }

    /**
     * Returns null when extendMap parses but has no "detail" key; "" only when there is no JSON or
     * parsing throws.
     */
    public String getDetail() {
        try {
            if(extendJson==null){
                extendJson = JSON.parseObject(extendMap);
            }
            if(extendJson!=null){
                return extendJson.getString("detail");
            }
        } catch (Exception e) {
            DebugLogger.logException(e, new StringBuilder("getDetail error: "), TAG);
        }
        return "";
    }

    public RouteInfo getRouteInfo() {
        try {
            if(extendJson==null){
                extendJson = JSON.parseObject(extendMap);
            }
            boolean isRNProtocol = (entranceType == RouteType.RN.getEntranceType());

            // An RN route without extendMap JSON falls to the else branch and gets neither RN
            // fields nor the link.
            if(isRNProtocol&&extendJson!=null){
                //RN protocol extract information
                String pid= extendJson.getString("pid");
                // A missing "i18nTime" yields 0, not null.
                Long version= extendJson.getLongValue("i18nTime");
                String uiInfo= extendJson.getString("uiInfo");
                return new RouteInfo(entranceType,pid,version,uiInfo,null);

            } else {
                // The link is passed only for non-RN entrance types.
                return new RouteInfo(entranceType,null,null,null,isRNProtocol?null:link);
            }
        } catch (Exception e) {
            DebugLogger.logException(e, new StringBuilder("getRouteInfo error: "), TAG);
        }
        // Null is returned only when an exception was caught above.
        return null;
    }
}
