/*
 * Builds and sends the cloud requests for Matter setup and management: certificate issuing, node
 * allocation, device activation, product and vendor lookups, ACL sync and report, and attestation
 * checks. Each method creates ApiParams from an endpoint name constant and a version string, marks
 * the request as needing a session, copies its arguments into post data, and hands it to the
 * inherited Business request methods. Most methods are asynchronous: asyncRequest delivers a
 * single typed result and asyncArrayList delivers a list whose element class is passed in.
 * getPaaCertSync and checkAttestationPkiSync return their BusinessResult to the caller instead.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.model.bean.DeviceACLInfo;
import com.calverex.sdk.matter.model.bean.MatterNodeId;
import com.calverex.sdk.matter.model.bean.ProductResult;
import com.calverex.sdk.matter.model.bean.VendorInfo;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterProductInfoBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;
import com.calverex.smart.sdk.bean.ThreadBleActiveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatterBusinessApi extends Business {

    public static final String PAA_CERT_GET_API = "m.thing.matter.paa.cert.get";

    /**
     * Sends devId and the CSR, posted as pubKey, to the smartlife NOC endpoint; it differs from
     * the overload that takes a gid, which targets NOC_ISSUE_API.
     */
    public void requestNocIssue(String devId, String csr, ResultListener<FabricInfo> listener) {
        ThingApiParams apiParams = new ApiParams(SMARTLIFE_NOC_ISSUE_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("pubKey", csr);
        asyncRequest(apiParams, FabricInfo.class, listener);
    }

    /**
     * The argument vendorId is posted as "vid" and productIdHex as "pid", so callers must already
     * have the product id in the hex form the server expects.
     */
    public void getProductInfo(String vendorId, String productIdHex, ResultListener<ThingMatterProductInfoBean> listener) {
        ApiParams apiParams = new ApiParams(PRODUCT_INFO_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("vid", vendorId);
        apiParams.putPostData("pid", productIdHex);
        asyncRequest(apiParams, ThingMatterProductInfoBean.class, listener);
    }

    /**
     * Uses asyncArrayList with DeviceACLInfo as the element class, which matches the ArrayList
     * listener type.
     */
    public void syncDeviceAcl(String devId, ResultListener<ArrayList<DeviceACLInfo>> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_ACL_SYNC_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, DeviceACLInfo.class, listener);
    }

    /**
     * metaStr is posted unchanged under "metas", so the caller must serialize it first.
     */
    public void saveDeviceMeta(String devId, String metaStr, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(DEVICE_META_SAVE_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("metas", metaStr);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Unlike most requests here, this one uses version "3.0"; changing the version without the
     * server side would change the response shape that MatterProductInfoBean is parsed from.
     */
    public void getThirdProductInfo(String vid,
                                    String pid,
                                    String moduleKey,
                                    String options,
                                    ResultListener<MatterProductInfoBean> listener) {
        ApiParams apiParams = new ApiParams(THIRD_PRODUCT_INFO_GET_API, "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("vid", vid);
        apiParams.putPostData("pid", pid);
        apiParams.putPostData("moduleKey", moduleKey);
        apiParams.putPostData("options", options);
        asyncRequest(apiParams, MatterProductInfoBean.class, listener);
    }

    /**
     * productInfo is one pre-built string posted as "productInfos", and the response comes back as
     * a list of ProductCloudFileBean.
     */
    public void getDpConvertConfigs(String productInfo, ResultListener<ArrayList<ProductCloudFileBean>> listener) {
        ApiParams apiParams = new ApiParams(DP_CONVERT_CONFIG_BATCH_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productInfos", productInfo);
        asyncArrayList(apiParams, ProductCloudFileBean.class, listener);
    }

    /**
     * The post data also has a fixed "sv" of "1.0" and an empty "options", so callers can't change
     * these.
     */
    public void bindThreadStatus(String devId, String nodeId, String matterNodeId, String parentId, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(THREAD_STATUS_BIND_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("nodeId", nodeId);
        apiParams.putPostData("matterNodeId", matterNodeId);
        apiParams.putPostData("parentId", parentId);
        apiParams.putPostData("sv", "1.0");
        apiParams.putPostData("options", "");
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Sends the uuid with empty options and delivers the raw String response, which the caller has
     * to parse.
     */
    public void checkMultiFabric(String uuid, ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams(MULTI_FABRIC_CHECK_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("options", "");
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * The single code argument goes under the plural key "codes", so any batching has to be
     * encoded into that string by the caller.
     */
    public void getPairCodes(String code, ResultListener<ArrayList<ThingMatterPairInfoBean>> listener) {
        ThingApiParams apiParams = new ApiParams(CODE_BATCH_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("codes", code);
        asyncArrayList(apiParams, ThingMatterPairInfoBean.class, listener);
    }

    /**
     * Uses version "2.0", and productIdStr is posted under "productId".
     */
    public void getThirdProductCreateResult(String productIdStr, String options, ResultListener<ProductResult> listener) {
        ThingApiParams apiParams = new ApiParams(THIRD_PRODUCT_CREATE_RESULT_API, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productIdStr);
        apiParams.putPostData("options", options);
        asyncRequest(apiParams, ProductResult.class, listener);
    }

    /**
     * The Integer list is posted as-is under "vendorIds", and the reply is a list of VendorInfo.
     */
    public void getVendorInfos(List<Integer> vendorId, ResultListener<ArrayList<VendorInfo>> listener) {
        ThingApiParams apiParams = new ApiParams(VENDOR_INFO_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("vendorIds", vendorId);
        asyncArrayList(apiParams, VendorInfo.class, listener);
    }

    /**
     * Delegates with nodeId 0, type 2 and isCategory true; since type is not 1, the overload sends
     * empty options and these nodeId and isCategory values are never sent.
     */
    public void requestNocIssueDefault(long gid, String pubKey, Business.ResultListener<FabricInfo> listener) {
        requestNocIssue(gid, 0, 2, pubKey, true, listener);
    }

    /**
     * The gid is applied twice, once as the request gid and once as string post data, so both
     * places carry the same value.
     */
    public void requestNocIssue(long gid, long nodeId, int type, String pubKey, boolean isCategory, Business.ResultListener<FabricInfo> listener) {
        ApiParams apiParams = new ApiParams(NOC_ISSUE_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("gid", String.valueOf(gid));
        apiParams.putPostData("type", type);
        apiParams.putPostData("pubKey", pubKey);
        // Only type 1 sends node options, built by string concatenation rather than a JSON
        // library; for nodeId 5 and isCategory true the result is {"matterNodeId":5,
        // "needCat":true}.
        if (type == 1) {
            String optionsPostData = "{\"matterNodeId\":" + nodeId + ", \"needCat\":" + isCategory + "}";
            apiParams.putPostData("options", optionsPostData);
        } else {
            apiParams.putPostData("options", "");
        }
        asyncRequest(apiParams, FabricInfo.class, listener);
    }

    /**
     * The result is delivered as a MatterNodeId to the listener.
     */
    public void allocateNode(
            long gid,
            String uuid,
            String counter,
            String encryptedStr,
            int type,
            String encryptedKey,
            String options,
            ResultListener<MatterNodeId> listener) {
        ApiParams apiParams = new ApiParams(NODE_ALLOC_API, "1.0");
        apiParams.setSessionRequire(true);

        // A gid of 0 leaves the request gid unset, and gid is never put in the post data here.
        if (gid != 0) {
            apiParams.setGid(gid);
        }

        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("counter", counter);
        apiParams.putPostData("type", type);
        apiParams.putPostData("encryptedStr", encryptedStr);
        // encryptedKey is posted under the key "elementId".
        apiParams.putPostData("elementId", encryptedKey);
        apiParams.putPostData("options", options);

        asyncRequest(apiParams, MatterNodeId.class, listener);
    }

    /**
     * Several arguments go under other keys: options becomes softVersion, timezoneIdSource becomes
     * source, vid becomes vendorId, type becomes protocolType, moduleKey becomes matterPid, pin
     * becomes discriminator, devId becomes nodeId and token becomes options.
     */
    public void activateThirdDevice(
            long timezoneId,
            int type,
            String name,
            String options,
            int timezoneIdSource,
            String productId,
            String vid,
            String moduleKey,
            int pin,
            long devId,
            String token,
            ResultListener<ThirdMatterActiveBean> listener) {
        ApiParams apiParams = new ApiParams(THIRD_DEVICE_ACTIVE_API, "1.0");
        apiParams.setSessionRequire(true);

        // timezoneId is used both as the request gid and as the "gid" post value.
        apiParams.setGid(timezoneId);
        apiParams.putPostData("gid", timezoneId);
        // The "timeZoneId" field is read from ThingCommonUtil.getTimeZoneId at call time, not
        // taken from an argument.
        apiParams.putPostData("timeZoneId", ThingCommonUtil.getTimeZoneId());
        apiParams.putPostData("productId", productId);
        // A null or empty name is sent as an empty string, so the key is always present.
        if (!TextUtils.isEmpty(name)) {
            apiParams.putPostData("name", name);
        } else {
            apiParams.putPostData("name", "");
        }
        // The same empty-string rule applies to options, which is sent as "softVersion".
        if (!TextUtils.isEmpty(options)) {
            apiParams.putPostData("softVersion", options);
        } else {
            apiParams.putPostData("softVersion", "");
        }
        apiParams.putPostData("source", timezoneIdSource);
        apiParams.putPostData("vendorId", vid);
        apiParams.putPostData("protocolType", type);
        apiParams.putPostData("matterPid", moduleKey);
        apiParams.putPostData("discriminator", pin);
        apiParams.putPostData("nodeId", devId);
        apiParams.putPostData("options", token);
        asyncRequest(apiParams, ThirdMatterActiveBean.class, listener);
    }

    /**
     * needRefresh is posted as the boolean "forceRefresh"; the result type is the nested
     * MultipleFabricPasscode class.
     */
    public void getDerivationPasscode(String devId, boolean needRefresh,
                                      ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> listener) {
        ThingApiParams apiParams = new ApiParams(DERIVATION_PASSCODE_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("forceRefresh", needRefresh);
        asyncRequest(apiParams, IThingMatterMultipleFabricDevice.MultipleFabricPasscode.class, listener);
    }

    /**
     * Fetches from the server the same DeviceNodeBean records that FabricLocalCacheManager caches
     * by devId, posting the whole devIds set under "devIds".
     */
    public void getDeviceNodes(Set<String> devIds, ResultListener<ArrayList<DeviceNodeBean>> listener) {
        ThingApiParams params = new ApiParams(DEVICE_NODE_BATCH_GET_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", devIds);
        asyncArrayList(params, DeviceNodeBean.class, listener);
    }

    /**
     * The ack flag is sent as an integer, 1 for true and 0 for false, alongside the subjects list.
     */
    public void reportDeviceAcl(String devId, List<Long> subjects, boolean ack, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(DEVICE_MATTER_ACL_REPORT_API, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("subjects", subjects);
        params.putPostData("ack", ack ? 1 : 0);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Takes no listener, so the caller never sees success or failure; latitude and longitude come
     * from ThingBaseSdk when the call is made.
     */
    public void updateGwLocation(String gwId) {
        ThingApiParams params = new ApiParams(GW_LOCATION_UPDATE_API, "2.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", gwId);
        params.putPostData("lat", ThingBaseSdk.getLatitude());
        params.putPostData("lon", ThingBaseSdk.getLongitude());
        asyncRequest(params);
    }

    /**
     * Returns the BusinessResult to the caller; skid is posted as "subjectKeyId".
     */
    public BusinessResult<String> getPaaCertSync(String skid, String options) {
        ThingApiParams apiParams = new ApiParams(PAA_CERT_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("subjectKeyId", skid);
        apiParams.putPostData("options", options);
        return syncRequest(apiParams, String.class);
    }


    /**
     * Endpoint names for the methods in this class; each one is paired with a version string when
     * its ApiParams is built, so the name alone doesn't choose the request version.
     */
    public static final String DP_CONVERT_CONFIG_BATCH_GET_API = "m.thing.matter.dp.convert.config.batch.get";
    public static final String DERIVATION_PASSCODE_GET_API = "smartlife.m.matter.derivation.passcode.get";
    public static final String THREAD_STATUS_BIND_API = "m.thing.matter.thread.status.bind";
    public static final String DEVICE_NODE_BATCH_GET_API = "smartlife.m.matter.device.node.batch.get";
    public static final String DEVICE_MATTER_ACL_REPORT_API = "smartlife.m.device.matter.acl.report";
    public static final String THIRD_DEVICE_ACTIVE_API = "m.thing.matter.third.device.active";
    public static final String DEVICE_ACL_SYNC_API = "m.thing.device.matter.acl.sync";
    public static final String DEVICE_META_SAVE_API = "smartlife.m.device.meta.save";
    public static final String NODE_ALLOC_API = "smartlife.m.matter.node.alloc";
    public static final String THIRD_PRODUCT_INFO_GET_API = "m.thing.matter.third.product.info.get";
    public static final String THIRD_PRODUCT_CREATE_RESULT_API = "m.thing.matter.third.product.create.result";
    public static final String MULTI_FABRIC_CHECK_API = "m.thing.matter.multi.fabric.check";
    public static final String VENDOR_INFO_GET_API = "m.thing.matter.vendor.info.get";
    public static final String PRODUCT_INFO_GET_API = "m.thing.matter.product.info.get";
    public static final String GW_LOCATION_UPDATE_API = "s.m.gw.location.update";
    public static final String NOC_ISSUE_API = "m.thing.matter.noc.issue";
    public static final String SMARTLIFE_NOC_ISSUE_API = "smartlife.m.matter.noc.issue";
    public static final String CODE_BATCH_GET_API = "smartlife.m.matter.code.batch.get";
    public static final String BLE_ACTIVE_API = "m.thing.matter.ble.active";

    public static final String ATTESTATION_PKI_CHECK_API = "m.thing.matter.device.attestation.pki.check";

    /**
     * gwId is posted as "uuid" and activeCode as "gid", and pv and cloudPv are fixed strings.
     */
    public void activateBle(String gwId,
                            String productId,
                            String activeCode,
                            String sv,
                            ResultListener<ThreadBleActiveBean> listener) {
        ThingApiParams param = new ApiParams(BLE_ACTIVE_API, "1.0");
        param.setSessionRequire(true);
        param.putPostData("uuid", gwId);
        param.putPostData("productId", productId);
        param.putPostData("sv", sv);
        param.putPostData("pv", "1.0");
        param.putPostData("cloudPv", "2.2");
        // The timezone here comes from getTimeZoneByZZ, not the getTimeZoneId used by
        // activateThirdDevice.
        param.putPostData("timeZone", ThingCommonUtil.getTimeZoneByZZ());
        param.putPostData("gid", activeCode);
        // The options field is built with fastjson so it serializes as {"threadWithBLE":true}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("threadWithBLE", true);
        param.putPostData("options", jsonObject.toJSONString());
        asyncRequest(param, ThreadBleActiveBean.class, listener);
    }

    /**
     * Sends the issuer, serial number and authority key identifier of both the PAI and the DAC
     * certificates, each under its parameter name, and returns the BusinessResult to the caller.
     */
    public BusinessResult<String> checkAttestationPkiSync(
            String paiAuthorityKeyIdentifier,
            String paiIssuer,
            String paiSerialNumber,
            String dacAuthorityKeyIdentifier,
            String dacIssuer,
            String dacSerialNumber) {

        ThingApiParams apiParams = new ApiParams(ATTESTATION_PKI_CHECK_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("paiAuthorityKeyIdentifier", paiAuthorityKeyIdentifier);
        apiParams.putPostData("paiIssuer", paiIssuer);
        apiParams.putPostData("paiSerialNumber", paiSerialNumber);
        apiParams.putPostData("dacAuthorityKeyIdentifier", dacAuthorityKeyIdentifier);
        apiParams.putPostData("dacIssuer", dacIssuer);
        apiParams.putPostData("dacSerialNumber", dacSerialNumber);
        return syncRequest(apiParams, String.class);
    }
}
