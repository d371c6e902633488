// Stand-in for the maker's cloud as the pairing kit asks it (ActivatorBusiness, ActivatorCommonBiz),
// answering from the product catalogue (Catalogue): the add-device categories and their products,
// a product's pairing details, the category search, the gateway kinds (none: the catalogue holds
// no gateway) and the pairing guides (none: it holds none). It issues pairing tokens for a home the
// SDK stand-in holds while a user is signed in, each for the product asked for, if any; a device
// that joins with a token is bound into that home as one device of its product, with a fresh id,
// that home as its owner, the product's schema, panel info and default values (the partner whose user owns the home is
// told: PartnerBackend). Requests without a signed-in user are refused, as are products and tokens
// it doesn't know.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivatorCloud {
    private static final String LIST = "activator.category.list";
    private static final String LEVEL2 = "activator.category.level2.list";
    private static final String DETAIL = "activator.category.level3.detail";
    private static final String SEARCH = "activator.category.search.list";
    private static final String BY_PRODUCT = "activator.category.level3.gateway";
    private static final String GATEWAYS = "activator.gateway.configure.list";
    private static final String GUIDE = "activator.guide.mode";
    private static final String PRODUCT_GUIDE = "activator.guide.product";
    private static final List<String> APIS = Arrays.asList(LIST, LEVEL2, DETAIL, SEARCH, BY_PRODUCT, GATEWAYS, GUIDE, PRODUCT_GUIDE);

    /** The tokens issued: their home and product (empty when none was asked for). */
    private static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>();

    private ActivatorCloud() {
    }

    static boolean serves(String api) {
        return APIS.contains(api);
    }

    /** The answer to one request, as JSON text. */
    static String answer(String api, JSONObject post) throws RoomTagCloud.Refused {
        if (ThingHomeSdk.getUserInstance().getUser() == null) {
            throw new RoomTagCloud.Refused("USER_SESSION_INVALID", "not signed in");
        }
        switch (api) {
            case LIST: {
                JSONObject result = new JSONObject();
                JSONArray level1 = new JSONArray();
                for (JSONObject category : Catalogue.categories()) {
                    level1.add(new JSONObject().fluentPut("name", category.getString("name"))
                            .fluentPut("level1Code", category.getString("code")).fluentPut("type", 1));
                }
                result.put("level1List", level1);
                result.put("defaultLevel2List", Catalogue.categories().isEmpty() ? new JSONArray()
                        : level2(Catalogue.categories().get(0)));
                result.put("defaultWglist", new JSONArray());
                return result.toJSONString();
            }
            case LEVEL2:
                for (JSONObject category : Catalogue.categories()) {
                    if (category.getString("code").equals(post.getString("levelOneCode"))) return level2(category).toJSONString();
                }
                throw new RoomTagCloud.Refused("CATEGORY_NOT_EXIST", "no category " + post.getString("levelOneCode"));
            case DETAIL:
                return third(known(post.getString("bizValue"))).toJSONString();
            case BY_PRODUCT: {
                JSONArray list = new JSONArray();
                String productId = post.getString("productId");
                if (productId != null && post.getString("gatewayPid") == null) list.add(third(known(productId)));
                return list.toJSONString();
            }
            case SEARCH: {
                JSONArray list = new JSONArray();
                for (JSONObject product : Catalogue.products()) {
                    list.add(new JSONObject().fluentPut("name", product.getString("name"))
                            .fluentPut("category", product.getString("category")));
                }
                return list.toJSONString();
            }
            case GATEWAYS:
                return "[]";
            default:
                // No pairing guide is in the catalogue: a guide with no pages.
                return "{}";
        }
    }

    private static JSONObject known(String productId) throws RoomTagCloud.Refused {
        JSONObject product = Catalogue.product(productId);
        if (product == null) throw new RoomTagCloud.Refused("PRODUCT_NOT_EXIST", "no product " + productId);
        return product;
    }

    /** A first-level category's second level: one group of its products. */
    private static JSONArray level2(JSONObject category) {
        JSONArray items = new JSONArray();
        for (JSONObject product : Catalogue.products(category.getString("code"))) items.add(third(product));
        JSONObject group = new JSONObject().fluentPut("name", category.getString("name"))
                .fluentPut("tagCode", category.getString("code")).fluentPut("level3Items", items);
        return new JSONArray().fluentAdd(group);
    }

    /** A product as a third-level category: its name, id, category and its pairing way. */
    private static JSONObject third(JSONObject product) {
        String way = product.getString("pairing");
        JSONObject mode = new JSONObject().fluentPut("linkMode", ConfigModeEnum.valueOf(way).getType()).fluentPut("title", way);
        return new JSONObject().fluentPut("name", product.getString("name")).fluentPut("pid", product.getString("productId"))
                .fluentPut("category", product.getString("category")).fluentPut("firstCategoryCode", product.getString("category"))
                .fluentPut("linkModes", new JSONArray().fluentAdd(mode));
    }

    /** A pairing token for the home [homeId] (and the product [productId]); null while nobody is signed in or for a home not held. */
    public static String token(long homeId, String productId) {
        if (ThingHomeSdk.getUserInstance().getUser() == null || ThingHomeSdk.newHomeInstance(homeId).getHomeBean() == null) {
            return null;
        }
        String token = "pairing-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        TOKENS.put(token, new String[]{String.valueOf(homeId), productId == null ? "" : productId});
        return token;
    }

    /** The product a token was issued for; null for an unknown token, empty when none was asked for. */
    public static String productOf(String token) {
        String[] issued = token == null ? null : TOKENS.get(token);
        return issued == null ? null : issued[1];
    }

    /**
     * A device of the product [productId] joins with [token]: it is bound into the token's home with
     * the id [devId] (a fresh one when null), the partner whose user owns that home is told
     * (PartnerBackend) and the listeners of that home hear of it. Null for an unknown token or
     * product, or a home no longer held.
     */
    public static DeviceBean join(String token, String productId, String devId) {
        String[] issued = token == null ? null : TOKENS.get(token);
        JSONObject product = productId == null ? null : Catalogue.product(productId);
        HomeBean home = issued == null ? null : ThingHomeSdk.getDataInstance().getHomeBean(Long.parseLong(issued[0]));
        if (product == null || home == null) return null;
        DeviceBean device = device(product, devId != null ? devId : UUID.randomUUID().toString().replace("-", "").substring(0, 20), home.getHomeId());
        ThingHomeSdk.removeDeviceFromHomes(device.getDevId());
        home.getDeviceList().add(device);
        com.calverex.smart.home.sdk.PartnerBackend.bound(home.getHomeId(), device);
        com.calverex.smart.interior.api.ThingDeviceEventCenter.INSTANCE.notifyDeviceAdded(home.getHomeId(), device.getDevId());
        return device;
    }

    /** A device of [product] in the home [homeId] (its owner), online, with its schema, panel info and default values; one with a writable data point takes groups. */
    public static DeviceBean device(JSONObject product, String devId, long homeId) {
        Map<String, SchemaBean> schemas = new HashMap<>();
        Map<String, Object> dps = new HashMap<>();
        boolean writable = false;
        JSONArray schema = product.getJSONArray("schema");
        for (int i = 0; i < schema.size(); i++) {
            JSONObject dp = schema.getJSONObject(i);
            SchemaBean bean = new SchemaBean();
            bean.id = dp.getString("id");
            bean.code = dp.getString("code");
            bean.name = dp.getString("name");
            bean.type = "obj";
            bean.schemaType = dp.getString("type");
            bean.mode = dp.getString("mode");
            JSONObject property = new JSONObject(dp.getJSONObject("property") == null ? new JSONObject() : dp.getJSONObject("property"));
            bean.property = property.fluentPut("type", bean.schemaType).toJSONString();
            schemas.put(bean.id, bean);
            if (dp.containsKey("default")) dps.put(bean.id, dp.get("default"));
            writable |= bean.mode.contains("w");
        }
        UiInfo ui = product.getJSONObject("panel") == null ? null : product.getJSONObject("panel").toJavaObject(UiInfo.class);
        ProductBean productBean = new ProductBean();
        productBean.setId(product.getString("productId"));
        productBean.setCategory(product.getString("category"));
        productBean.setCategoryCode(product.getString("category"));
        productBean.setProductVer("1.0");
        productBean.setWifi(true);
        productBean.setUiInfo(ui);
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schemas);
        productBean.setSchemaInfo(info);
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setUuid(devId);
        device.setOwnerId(String.valueOf(homeId));
        device.setName(product.getString("name"));
        device.setProductId(product.getString("productId"));
        device.setProductVer("1.0");
        device.setCategory(product.getString("category"));
        device.setProductBean(productBean);
        device.setSchemaMap(schemas);
        device.setDps(dps);
        device.setIsOnline(true);
        device.setCloudOnline(true);
        device.setWifiDevice(true);
        device.setTime(System.currentTimeMillis() / 1000);
        // A group sends its members' writable data points; a Wi-Fi device takes firmware over the air.
        device.setSupportGroup(writable);
        device.setOtaUpgradeModes(java.util.Collections.singletonList(0));
        return device;
    }
}
