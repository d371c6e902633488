/*
 * Static helpers for the health data code that look up devices, data-point schema and users
 * through plugin services, read locally stored configuration, and round numbers. Device lookups go
 * through getDataInstance, which asks PluginManager for the home plugin. Each schema helper then
 * walks from the device bean to the product schema info and then to a schema map. When any link is
 * missing it returns null, an empty JSONObject, zero or the current time. Category and country
 * lists are JSON array strings read from ThingSecurityPreferenceGlobalUtil, and isLocalDataDevice
 * combines them to decide whether a device's data is handled locally.
 */
package com.calverex.smart.health.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {

    /**
     * Parses both strings as doubles, treating null or empty as 0, subtracts end from start and
     * rounds half-up to n decimals; for example start "5.25", end "1", n 1 gives 4.25, which
     * becomes "4.3". Text that is not a number throws NumberFormatException.
     */
    public static String getDifference(String start,String end,int n) {
        double startN = 0;
        if (!TextUtils.isEmpty(start)) {
            startN = Double.parseDouble(start);
        }
        double endN = 0;
        if (!TextUtils.isEmpty(end)) {
            endN = Double.parseDouble(end);
        }
        BigDecimal result = new BigDecimal(startN - endN).setScale(n, RoundingMode.HALF_UP);
        return result.toString();
    }

    /**
     * 根据数字返回相关的dpCode
     */
    public static String getDpToDpCode(String deviceId,String dpId) {
        IThingHomeDataManager instance = getDataInstance();
        if (instance == null) {
            L.w("health_data_center","getDataInstance is null");
            return null;
        }
        DeviceBean deviceBean = instance.getDeviceBean(deviceId);
        if (null == deviceBean) {
            return null;
        }
        ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
        if (null == schemaInfo){
            L.w("health_data_center","schemaInfo is null");
            return null;
        }
        Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
        // Linear scan of the schema entries comparing each numeric id with dpId; the first match's
        // code is returned, and null is returned when none matches.
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            if(schemaBean.id.equals(dpId)){
                return  schemaBean.code;
            }
        }
        return null;
    }

    /**
     * 根据dpCode返回相关的dpTime
     */
    public static long getDpTime(String deviceId,String dpCode){
        IThingHomeDataManager instance = getDataInstance();
        if (instance == null) {
            L.w("health_data_center","getDataInstance is null");
            return System.currentTimeMillis();
        }
        DeviceBean deviceBean = instance.getDeviceBean(deviceId);
        if(null == deviceBean){
            return System.currentTimeMillis();
        }
        ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
        if (null == schemaInfo){
            L.w("health_data_center","schemaInfo is null");
            return System.currentTimeMillis();
        }
        // The dpCode-keyed schema map gives the dp id, which is the key that getDpsTime uses for
        // report timestamps.
        SchemaBean schemaBean = (SchemaBean) schemaInfo.getDpCodeSchemaMap().get(dpCode);
        if (null == schemaBean) {
            return System.currentTimeMillis();
        }
        Map<String, Long> dpsTime = deviceBean.getDpsTime();
        String dpId = schemaBean.getId();
        // Falls back to the current time at every failed step, so callers always get a usable
        // timestamp.
        for (Map.Entry<String, Long> entry : dpsTime.entrySet()) {
            if (entry.getKey().equals(dpId)){
                L.i("health_data_center","getDpsTime"+":"+ JSON.toJSONString(entry));
                return entry.getValue();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 根据名称读取本地配置,解析失败返回默认配置
     */
    public static LocalConfigBean getLocalConfigBean(String name) {
        // Reads the string stored under name + "_local_config"; any exception while parsing yields
        // a new default bean.
        try {
            return JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString(name + "_local_config"),LocalConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new LocalConfigBean();
        }
    }

    /**
     * 根据dpCode返回相关的scale,没有则返回0
     */
    public static int getDpScale(String deviceId,String dpCode) {
        JSONObject dpProperty = getDpProperty(deviceId, dpCode);
        // A null property object or one without a "scale" key both give 0, meaning no decimal
        // shift.
        if (null != dpProperty && dpProperty.containsKey("scale")) {
            return dpProperty.getIntValue("scale");
        } else {
            return 0;
        }
    }

    /**
     * 根据dpCode返回相关的property
     */
    public static JSONObject getDpProperty(String deviceId,String dpCode) {
        // Returns an empty JSONObject rather than null on any missing link, so callers such as
        // getDpScale can call containsKey directly.
        IThingHomeDataManager instance = getDataInstance();
        if (instance == null) {
            L.w("health_data_center","getDataInstance is null");
            return new JSONObject();
        }
        DeviceBean deviceBean = instance.getDeviceBean(deviceId);
        if (null == deviceBean) {
            return new JSONObject();
        }
        ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
        if (null == schemaInfo){
            L.w("health_data_center","schemaInfo is null");
            return new JSONObject();
        }
        SchemaBean dpSchemaBean = (SchemaBean) schemaInfo.getDpCodeSchemaMap().get(dpCode);
        if (null == dpSchemaBean) {
            return new JSONObject();
        }
        // The schema's property field holds a JSON object string, which is parsed fresh on each
        // call.
        return JSON.parseObject(dpSchemaBean.property);
    }

    public static List<String> getCategoryList(){
        List<String> categoryList = new ArrayList<>();
        // An empty stored string falls back to the built-in list; a string that fails to parse
        // leaves the list empty because the exception is swallowed.
        String localCategoryCodeList = ThingSecurityPreferenceGlobalUtil.getString("LocalCategoryCodeList");
        if(TextUtils.isEmpty(localCategoryCodeList)) {
            categoryList.addAll(defaultCategoryCodeList());
            return categoryList;
        }
        try {
            categoryList.addAll(JSON.parseArray(localCategoryCodeList,String.class));
        } catch (Exception e)  {
            e.printStackTrace();
        }
        return categoryList;
    }

    /**
     * Builds a new list on each call, so callers may modify it without affecting later calls.
     */
    public static List<String> defaultCategoryCodeList(){
        ArrayList<String> list = new ArrayList<>();
        list.add("tzc1");
        list.add("tzc");
        list.add("xyj");
        list.add("sb");
        list.add("xyy");
        list.add("ts");
        return list;
    }

    public static boolean isLocalCountry(){
        // The stored value is a JSON array of phone country codes; if it is empty or fails to
        // parse, list stays empty and the method returns false.
        String localCountryCodeList = ThingSecurityPreferenceGlobalUtil.getString("LocalCountryCodeList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(localCountryCodeList)) {
            try {
                list = JSON.parseArray(localCountryCodeList,String.class);
            } catch (Exception e)  {
                e.printStackTrace();
            }
        }
        // The result is also false when the user plugin or the current user is missing.
        IThingUser userInstance = getUserInstance();
        if (null != userInstance) {
            User user = userInstance.getUser();
            if (null != user) {
                return list.contains(user.getPhoneCode());
            }
        }
        return false;
    }

    public static boolean isLocalDataDevice(String deviceId) {
        // Uses the cloud-configured path by default, which also requires the country check.
        return isLocalDataDevice(deviceId,HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD);
    }

    public static boolean isLocalDataDevice(String deviceId, HealthDataCenterTypeEnum healthDataCenterTypeEnum) {
        IThingHomeDataManager instance = getDataInstance();
        if (instance == null) {
            L.w("health_data_center","getDataInstance is null");
            return false;
        }

        DeviceBean deviceBean = instance.getDeviceBean(deviceId);
        if (deviceBean==null){
            L.w("health_data_center","isLocalDataDevice"+" "+"deviceBean is null");
            return false;
        }

       String categoryCode =  deviceBean.getProductBean().getCategory();
        // The cloud type needs both a matching user country and a category in the stored list; any
        // other type checks only the built-in default categories and ignores the country.
        if (healthDataCenterTypeEnum == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD) {
            // 获取云端配置
            if (!isLocalCountry()) {
                return false;
            }
            List<String> categoryList = getCategoryList();
            return categoryList.contains(categoryCode);
        } else {
            List<String> categoryList = defaultCategoryCodeList();
            return categoryList.contains(categoryCode);
        }
    }

    /**
     * Checks the stored or default category list without the country check that isLocalDataDevice
     * applies for cloud data.
     */
    public static boolean isLocalDataCategory(DeviceBean deviceBean){
        if (deviceBean==null){
            L.w("health_data_center","isLocalDataDevice"+" "+"deviceBean is null");
            return false;
        }

        String categoryCode =  deviceBean.getProductBean().getCategory();
        List<String> categoryList = getCategoryList();
        return categoryList.contains(categoryCode);
    }
    public static IThingUser getUserInstance() {
        // Returns null when no user plugin is registered with PluginManager.
        IThingUserPlugin iThingUserPlugin = (IThingUserPlugin) PluginManager.service(IThingUserPlugin.class);
        if (iThingUserPlugin == null){
            return null;
        }
        return iThingUserPlugin.getUserInstance();
    }

    public static IThingHomeDataManager getDataInstance() {
        IThingHomePlugin iThingHomePlugin = (IThingHomePlugin) PluginManager.service(IThingHomePlugin.class);
        if (iThingHomePlugin == null){
            return null;
        }
        return iThingHomePlugin.getDataInstance();
    }


    /**
     * Returns the current user's uid, or null when there is no user plugin or no logged-in user.
     */
    public static String getBindUser() {
        String uId = null;
        IThingUser instance = getUserInstance();
        if(null != instance && null != instance.getUser()) {
            uId = instance.getUser().getUid();
        }
        return uId;
    }

    /**
     * Reports the schema version of the health database; opening it can fail, and any exception
     * gives 0.
     */
    public static int getApiVersion() {
        try {
            return HealthDataBase.getInstance().getOpenHelper().getWritableDatabase().getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds an id from build properties: the hash of the concatenated fields forms the high 64
     * bits and the hash of PRODUCT forms the low 64 bits. The same device build therefore always
     * gives the same value. Removing the dashes leaves 32 hex characters.
     */
    public static String getDeviceUUID() {
        String Dev = Build.BOARD + Build.BRAND
                + Build.DEVICE + Build.HARDWARE
                + Build.ID + Build.MODEL
                + Build.PRODUCT;
        String uuid =
                new UUID(Dev.hashCode(), Build.PRODUCT.hashCode()).toString();
        uuid = uuid.replace("-","");
        return uuid;
    }

    public static void log(String text) {
        // Splits long text into 1983-character chunks logged in order; for example 4000 characters
        // log as 1983, 1983 and 34.
        final int len = 1983;
        while (text.length() > len ) {
            L.d("health_data_center", text.substring(0, len));
            text = text.substring(len);
        }
        L.d("health_data_center", text);
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the string is parsed as an exact
     * decimal and rounded half-up, so "2.345" at scale 2 gives "2.35". Text that is not a number
     * throws NumberFormatException.
     */
    public static String setScale(String string, int scale) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return new BigDecimal(string).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * Returns true only when every character passes Character.isDigit. Signs and decimal points
     * fail, and an empty string returns true.
     */
    public static boolean isNumeric(String string) {
        for(char c : string.toCharArray()){
            if(!Character.isDigit(c)){
                return false;
            }
        }
        return true;
    }

    /**
     * NaN and infinity map to 0. Rounding works on the float's exact binary value, so a value that
     * prints as an exact half may round down.
     */
    public static Float setFloatScale(float floatValue,int scale) {
        if(Float.isNaN(floatValue) || Float.isInfinite(floatValue)){
            return 0F;
        }
        BigDecimal b = new BigDecimal(floatValue);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Returns null when no BLE plugin is registered with PluginManager.
     */
    public static IThingBleManager getBleManager() {
        IThingBlePlugin iThingBlePlugin = (IThingBlePlugin) PluginManager.service(IThingBlePlugin.class);
        if (iThingBlePlugin == null) {
            return null;
        }
        return iThingBlePlugin.getThingBleManager();
    }
}
