/*
 * Turns a JSON object that maps data point ids to values into parallel lists of ids, type codes
 * and encoded payloads. The device schema chooses how each value is encoded. Entries keep their
 * JSON order because the JSON is parsed into a LinkedHashMap. Ids absent from the schema, or with
 * unsupported types, are skipped. BleProtocolUtil then frames these lists into bytes.
 */
package com.calverex.smart.timer.usecase.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.ble.core.bean.EnumSchemaExBean;
import com.calverex.sdk.ble.core.bean.RequestPackage;
import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.DataTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum DpParserUtil {
    INSTANCE;

    private static final Charset charset = Charset.forName("UTF-8");

    /**
     * The three lists always have equal length, and index i in each describes the same data point.
     */
    public static class Combine {
        public List<Integer /* dpIds */ > dpIds;
        public List<Integer /* dpType 0：RAW,1:bool,2:VALUE,3:String,4:enum */ > typeCodes;
        public List<RequestPackage> packages;
    }

    /**
     * Sends the value's position in the schema's range as one byte. For a range of
     * ["low","mid","high"], "mid" gives 1; a value missing from the range gives -1, sent as 0xFF.
     */
    private RequestPackage enumToPackage(SchemaBean schemaBean, Object value) {
        EnumSchemaExBean enumSchemaExBean = JSON.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        List<String> enumRange = new ArrayList<>();
        enumRange.addAll(enumSchemaExBean.getRange());
        int index = enumRange.indexOf(value);
        RequestPackage requestPackage = new RequestPackage(1);
        requestPackage.getData()[0] = (byte) index;
        return requestPackage;
    }

    private RequestPackage boolToPackage(Object value) {
        // Throws ClassCastException if the JSON value is not a Boolean.
        boolean status = (boolean) value;
        RequestPackage requestPackage = new RequestPackage(1);
        requestPackage.getData()[0] = (byte) (status ? 1 : 0);
        return requestPackage;
    }

    public Combine parseDpCombine(String dpsString, DeviceBean deviceBean) {
        LinkedHashMap<String, Object> dps = JSON.parseObject(dpsString, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // Parsing happens before this check, so malformed JSON throws before a null device is
        // noticed.
        if (deviceBean == null || dps == null) return null;
        Map<String, SchemaBean> sigMeshDpSchema = deviceBean.getSchemaMap();

        Combine combine = new Combine();
        List<Integer> dpIds = new ArrayList<>();
        List<Integer> typeCodes = new ArrayList<>();
        List<RequestPackage> packages = new ArrayList<>();

        Set<Map.Entry<String, Object>> entrySet = dps.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String dpId = entry.getKey();
            Object value = entry.getValue();
            SchemaBean schemaBean = sigMeshDpSchema.get(dpId);
            if (schemaBean == null) continue;
            // The id is added before its type is known and removed in the branches that reject it,
            // keeping this list in step with the others. A non-numeric key throws
            // NumberFormatException.
            dpIds.add(Integer.valueOf(dpId));
            RequestPackage requestPackage;
            if (TextUtils.equals(schemaBean.getType(), DataTypeEnum.OBJ.getType())) {
                switch (schemaBean.getSchemaType()) {
                    case "bool":
                        typeCodes.add(1);
                        requestPackage = boolToPackage(value);
                        break;
                    case "value":
                        typeCodes.add(2);
                        requestPackage = valueToPackage(value);
                        break;
                    // Enum and string add their package and continue, skipping the shared add
                    // below; bool and value break to reach it.
                    case "enum":
                        typeCodes.add(4);
                        packages.add(enumToPackage(schemaBean, value));
                        continue;
                    case "string":
                        typeCodes.add(3);
                        packages.add(stringToPackage(value));
                        continue;
                    default:
                        dpIds.remove(dpIds.size() - 1);
                        continue;
                }
            } else if (TextUtils.equals(schemaBean.getType(), DataTypeEnum.RAW.getType())) {
                typeCodes.add(0);
                requestPackage = rawToPackage(value);
                // One raw value that fails the length check aborts the whole parse, so no timer
                // packet is built.
                if (requestPackage == null) return null;
            } else {
                dpIds.remove(dpIds.size() - 1);
                continue;
            }
            packages.add(requestPackage);
        }

        combine.dpIds = dpIds;
        combine.typeCodes = typeCodes;
        combine.packages = packages;
        return combine;
    }

    private RequestPackage rawToPackage(Object value) {
        byte[] data = null;
        String encodedDp = String.valueOf(value);
        // Base64 text whose length is not a multiple of four returns null here.
        if (encodedDp.length() % 4 != 0)
            return null;

        try {
            // java.util.Base64 exists only from API 26; older devices use Android's own Base64
            // class.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                data = Base64.getDecoder().decode(encodedDp);
            } else {
                data = android.util.Base64.decode(encodedDp, android.util.Base64.DEFAULT);
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            L.e("DpParserUtil",exception.getMessage());
        }

        return new RequestPackage(data);
    }



    private RequestPackage stringToPackage(Object value) {
        String stringValue = String.valueOf(value);
        // Encoded as UTF-8, so a non-ASCII character takes more than one byte.
        byte[] data = stringValue.getBytes(charset);
        return new RequestPackage(data);
    }

    private RequestPackage valueToPackage(Object value) {
        // The cast requires an Integer, so a JSON number parsed as another type, such as a
        // decimal, fails here.
        byte[] body = ByteUtils.intToBytes2((int) value);

        return new RequestPackage(body);
    }

}
