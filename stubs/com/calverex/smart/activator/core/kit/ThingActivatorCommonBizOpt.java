// Stand-in for the pairing kit's cloud look-ups: the cloud can't be reached, so each request fails
// (on the main thread) with the network error; only a pairing token is issued, for a home the SDK
// stand-in holds while a user is signed in (the pairing stand-in pairs without checking it).
package com.calverex.smart.activator.core.kit;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingActivatorCommonBizOpt implements com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A product's extra guide after pairing, from the cloud. */
    public void getDeviceSuccessMoreInfo(String productId, boolean moreFlag, Business.ResultListener<SuccessDeviceMoreInfoBean> listener) {
        String api = "device.success.more.info";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** A pairing token for the space (and product), from the cloud. */
    @Override
    public void getTokenByRelation(long spaceId, IResultResponse<String> response) {
        boolean held = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser() != null
                && com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(spaceId).getHomeBean() != null;
        String token = "pairing-" + spaceId + "-" + TOKENS.incrementAndGet();
        handler.post(() -> {
            if (held) response.onSuccess(token);
            else response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable");
        });
    }

    private static final java.util.concurrent.atomic.AtomicInteger TOKENS = new java.util.concurrent.atomic.AtomicInteger();

    public void getTokenByRelation(long spaceId, String productId, IResultResponse<String> response) {
        getTokenByRelation(spaceId, response);
    }

    /** The security settings a hotspot pairing sends the device, from the cloud. */
    public void getSecurityConfig(IResultResponse<String> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** Whether a product may be paired in place of another, from the cloud. */
    public void checkPidRelation(String originProductId, String replaceProductId, IResultResponse<Boolean> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** The app's customer service page address, from the cloud. */
    public void getCommonServiceUrl(Business.ResultListener<String> listener) {
        String api = "common.service.url";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** The gateway kinds of the category list, as handed in; none arrives from the cloud. */
    @Override
    public com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean getCacheCableGatewayData() {
        return (CategoryLevelThirdBean) store.get("cable");
    }

    @Override
    public com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean getCacheWifiGatewayData() {
        return (CategoryLevelThirdBean) store.get("wifi");
    }

    @Override
    public void getDeviceLevelFirstData(IResultResponse<java.util.List<com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean>> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** The gateway kinds to pair first, as last fetched or handed in. */
    private java.util.List<com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean> gatewayConfigureInfo;

    public java.util.List<com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean> getCacheGatewayConfigureInfoData() {
        return gatewayConfigureInfo;
    }

    public void setCacheGatewayConfigureInfoData(java.util.List<com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean> data) {
        gatewayConfigureInfo = data;
    }

    // The category caches: the kit fills them from the cloud; here they hold only what is handed
    // in through the put/set calls. The kit's store (the getCache* answers) keeps it, its memory
    // copy (the getMemoryCache* answers) until cleanMemoryCache.
    private final Map<String, Object> store = new HashMap<>();
    private final Map<String, Object> memory = new HashMap<>();

    private void keep(String key, Object value) {
        store.put(key, value);
        memory.put(key, value);
    }

    public void setMemoryCacheFirstData(List<CategoryLevelOneBean> data) {
        keep("first", data);
    }

    public void putMemoryCacheSecondData(String level1Code, Integer type, List<CategoryLevelTwoBean> data) {
        keep("second/" + level1Code + "/" + type, data);
    }

    public void putMemoryCacheThirdDetailData(int bizType, String bizValue, CategoryLevelThirdBean data) {
        keep("third/" + bizType + "/" + bizValue, data);
    }

    public void setMemoryCacheGatewayData(CategoryLevelThirdBean cable, CategoryLevelThirdBean wifi) {
        keep("cable", cable);
        keep("wifi", wifi);
    }

    @SuppressWarnings("unchecked")
    public List<CategoryLevelOneBean> getMemoryCacheFirstData() {
        return (List<CategoryLevelOneBean>) memory.get("first");
    }

    @SuppressWarnings("unchecked")
    public List<CategoryLevelOneBean> getCacheFirstData() {
        return (List<CategoryLevelOneBean>) store.get("first");
    }

    @SuppressWarnings("unchecked")
    public List<CategoryLevelTwoBean> getMemoryCacheSecondData(String level1Code, Integer type) {
        return (List<CategoryLevelTwoBean>) memory.get("second/" + level1Code + "/" + type);
    }

    @SuppressWarnings("unchecked")
    public List<CategoryLevelTwoBean> getCacheSecondData(String level1Code, Integer type) {
        return (List<CategoryLevelTwoBean>) store.get("second/" + level1Code + "/" + type);
    }

    public CategoryLevelThirdBean getMemoryCacheThirdDetailData(int bizType, String bizValue) {
        return (CategoryLevelThirdBean) memory.get("third/" + bizType + "/" + bizValue);
    }

    public CategoryLevelThirdBean getCacheThirdDetailData(int bizType, String bizValue) {
        return (CategoryLevelThirdBean) store.get("third/" + bizType + "/" + bizValue);
    }

    public CategoryLevelThirdBean getMemoryCacheCableGatewayData() {
        return (CategoryLevelThirdBean) memory.get("cable");
    }

    public CategoryLevelThirdBean getMemoryCacheWifiGatewayData() {
        return (CategoryLevelThirdBean) memory.get("wifi");
    }

    public void cleanMemoryCache() {
        memory.clear();
    }

    /** The second level of a first-level category, from the cloud. */
    public void getDeviceLevelSecondData(String level1Code, Integer type, IResultResponse<List<CategoryLevelTwoBean>> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** A third-level category's pairing details, from the cloud. */
    public void getDeviceLevelThirdDetailData(int bizType, String bizValue, IResultResponse<CategoryLevelThirdBean> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** The pairing guide pages of a kind, from the cloud. */
    public void getGuideInfo(int type, Business.ResultListener<com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean> listener) {
        String api = "activator.guide.info";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** The pairing guide of a product, from the cloud. */
    public void getGuideInfoByPid(String pid, Business.ResultListener<com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean> listener) {
        String api = "activator.guide.pid";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** The kinds of sub-device the gateway [gwId] takes, with their pairing help pages, from the cloud. */
    public void getGuideInfoByGwId(String gwId, Business.ResultListener<java.util.ArrayList<CategoryLevelThirdBean>> listener) {
        String api = "activator.guide.gateway";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** The mini program a product pairs through, from the cloud. */
    public void getMiniProgramPathByPid(String pid, Business.ResultListener<java.util.ArrayList<com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean>> listener) {
        String api = "activator.mini.program";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** Asks the cloud for the gateway kinds to pair first; no cloud answers the stand-in. */
    public void requestGatewayConfigureInfoData(Business.ResultListener<java.util.ArrayList<com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean>> listener) {
        String api = "gateway.configure.info";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** Every third-level category with its search fields, from the cloud. */
    public void getAllThirdLevelSearchData(Boolean freshFlag, IResultResponse<List<com.calverex.smart.activator.core.kit.bean.CategorySearchBean>> response) {
        handler.post(() -> response.onError(Business.ERROR_NO_NETWORK, "no cloud reachable"));
    }

    /** What a scanned QR code means, from the cloud. */
    public void parseQrCode(String qrCode, Business.ResultListener<com.calverex.smart.activator.core.kit.bean.ScanActionBean> listener) {
        String api = "qrcode.parse";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** A product's third-level category (by its pid), from the cloud. */
    public void requestCategoryLevelThirdBean(String level1Code, String pid, Business.ResultListener<java.util.ArrayList<CategoryLevelThirdBean>> listener) {
        String api = "category.level.third";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    public void setCacheCableGatewayData(CategoryLevelThirdBean cable) {
        store.put("cable", cable);
    }

    public void setCacheWifiGatewayData(CategoryLevelThirdBean wifi) {
        store.put("wifi", wifi);
    }

    /** Binds the paired sub-devices to the gateway through the cloud; no cloud answers the stand-in. */
    public void autoBindSubDevice2Gateway(String gwId, List<String> subDevIds, Business.ResultListener<Boolean> listener) {
        String api = "activator.sub.auto.bind";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** The mini program a manual binding goes on in, from the cloud. */
    public void getManualBindMiniProgramPath(Business.ResultListener<String> listener) {
        String api = "activator.manual.bind.mini.program";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }

    /** The properties of the gateways [devIds], from the cloud. */
    public void getGatewayProperty(List<String> devIds, Business.ResultListener<List<com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean>> listener) {
        String api = "activator.gateway.property";
        handler.post(() -> listener.onFailure(new BusinessResponse(api, Business.ERROR_NO_NETWORK, "no cloud reachable"), null, api));
    }
}
