/*
 * Translates datapoint maps between code keys and id keys, using a device's schema that
 * getSchemaMap reads from the SDK's cached device data. A caller fetches the schema once and
 * passes it to a converter. A null schema yields an empty map, or "{}" from the String variants,
 * not an error. The String variants parse or serialise with fastjson around the Map converters.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 标品锁dp转换
 */
public class StandardDpConverter {

    /**
     * 获取schemaMap
     */
    public static Map<String, SchemaBean> getSchemaMap(String deviceId) {
        // Returns null as soon as the device, its product or its schema info is missing. The
        // converters accept that null.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) {
            return null;
        }
        ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null ) {
            return null;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return null;
        }
        return schemaInfo.getSchemaMap();
    }

    /**
     * 对dp点进行转换（code 转 id）
     *
     * @param codeMap   code-dp点比如：unlock_password:abcdefg
     * @param schemaMap id-schemaBean(schemaBean:id:{code:"xxx", id:"xxx"})
     * @return id dp点比如id:abcdefg
     */
    public static Map<String, Object> convertCodeToIdMap(Map<String, Object> codeMap, Map<String, SchemaBean> schemaMap) {
        // Walks the schema, not codeMap, and reads each bean's id and code; the schema map's own
        // keys are ignored. Codes absent from the schema are dropped. If two beans share a code,
        // both ids receive the value. A null codeMap throws NullPointerException once the schema
        // is non-null.
        Iterator<Map.Entry<String, SchemaBean>> iterator;
        Map.Entry<String, SchemaBean> entry;

        Map<String, Object> idMap = new HashMap<>();
        if (schemaMap != null) {
            iterator = schemaMap.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                SchemaBean schemaBean = entry.getValue();
                String code = schemaBean.getCode();
                if (codeMap.containsKey(code)) {
                    idMap.put(schemaBean.getId(), codeMap.get(code));
                }
            }
        }
        return idMap;
    }


    /**
     * 对dp点进行转换（code 转 id）
     *
     * @param codeMap code-dp点比如：unlock_password:abcdefg
     * @param schemaMap id-schemaBean(schemaBean:id:{code:"xxx", id:"xxx"})
     * @return id dp点比如id:abcdefg
     */
    public static String convertCodeToIdString(Map<String, Object> codeMap, Map<String, SchemaBean> schemaMap) {
        // For example, a schema bean with id "12" and code unlock_password turns {unlock_password:
        // "abc"} into {"12":"abc"}.
        return JSON.toJSONString(
                convertCodeToIdMap(codeMap, schemaMap)
        );
    }

    /**
     * 对dp点进行转换（id 转 code）
     *
     * @param idMap     id-dp点比如：id:abcdefg
     * @param schemaMap id-schemaBean(schemaBean:id:{code:"xxx", id:"xxx"})
     * @return code dp点比如unlock_password:abcdefg
     */
    public static Map<String, Object> convertIdToCodeMap(Map<String, Object> idMap, Map<String, SchemaBean> schemaMap) {
        // Mirrors convertCodeToIdMap with id and code swapped. Ids that no schema bean declares
        // are dropped from the result.
        Iterator<Map.Entry<String, SchemaBean>> iterator;
        Map.Entry<String, SchemaBean> entry;

        Map<String, Object> codeMap = new HashMap<>();
        if (schemaMap != null) {
            iterator = schemaMap.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                SchemaBean schemaBean = entry.getValue();
                String id = schemaBean.getId();
                if (idMap.containsKey(id)) {
                    codeMap.put(schemaBean.getCode(), idMap.get(id));
                }
            }
        }
        return codeMap;
    }

    /**
     * 对dp点进行转换（id 转 code），输入为JSON字符串
     */
    public static Map<String, Object> convertIdToCodeMap(String idString, Map<String, SchemaBean> schemaMap) {
        // The string must be a JSON object; fastjson reads it into a HashMap before the map-based
        // conversion.
        return convertIdToCodeMap(JSON.parseObject(idString, new TypeReference<HashMap<String, Object>>() {
        }), schemaMap);
    }

    /**
     * Serialises convertIdToCodeMap's result as a JSON object string keyed by code.
     */
    public static String convertId2CodeStr(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        return JSON.toJSONString(
                convertIdToCodeMap(dps, schemaMap)
        );
    }
}
