// Stand-in for the pairing kit's cloud look-ups interface: the members the app calls and the kit's
// own implementation (unnamed.ActivatorCommonBiz) answers.
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean;
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean;
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean;
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean;
import com.calverex.smart.activator.core.kit.bean.ScanActionBean;
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

public interface IThingActivatirCommonBiz {
    /** Every third-level category with its search fields. */
    void getAllThirdLevelSearchData(Boolean freshFlag, IResultResponse<List<CategorySearchBean>> response);

    List<CategorySearchBean> getCategorySearchCacheData();

    void cleanCategorySearchCache();

    /** The top level of the device categories: as last fetched in memory, as stored, and from the cloud. */
    List<CategoryLevelOneBean> getMemoryCacheFirstData();

    List<CategoryLevelOneBean> getCacheFirstData();

    void getDeviceLevelFirstData(IResultResponse<List<CategoryLevelOneBean>> response);

    /** The whole first answer: the top level, the first one's second level and the gateway kinds. */
    void getDeafultDeviceListData(IResultResponse<CategoryResultBean> response);

    /** The second level of a first-level category. */
    List<CategoryLevelTwoBean> getMemoryCacheSecondData(String levelCode, int type);

    List<CategoryLevelTwoBean> getCacheSecondData(String levelCode, int type);

    void getDeviceLevelSecondData(String levelCode, int type, IResultResponse<List<CategoryLevelTwoBean>> response);

    /** A third-level category's pairing details. */
    CategoryLevelThirdBean getMemoryCacheThirdDetailData(int bizType, String bizValue);

    CategoryLevelThirdBean getCacheThirdDetailData(int bizType, String bizValue);

    void getDeviceLevelThirdDetailData(int bizType, String bizValue, IResultResponse<CategoryLevelThirdBean> response);

    /** A product's (or a gateway product's sub-devices') third-level categories. */
    void requestCategoryLevelThirdBean(String gwId, String productId, Business.ResultListener<ArrayList<CategoryLevelThirdBean>> listener);

    /** The wired and the Wi-Fi gateway categories, once the category list has been fetched. */
    CategoryLevelThirdBean getMemoryCacheCableGatewayData();

    CategoryLevelThirdBean getCacheCableGatewayData();

    void setCacheCableGatewayData(CategoryLevelThirdBean bean);

    CategoryLevelThirdBean getMemoryCacheWifiGatewayData();

    CategoryLevelThirdBean getCacheWifiGatewayData();

    void setCacheWifiGatewayData(CategoryLevelThirdBean bean);

    /** The gateway kinds to pair first. */
    void requestGatewayConfigureInfoData(Business.ResultListener<ArrayList<CategoryLevelThirdBean>> listener);

    List<CategoryLevelThirdBean> getCacheGatewayConfigureInfoData();

    void setCacheGatewayConfigureInfoData(List<CategoryLevelThirdBean> data);

    void parseQrCode(String info, Business.ResultListener<ScanActionBean> listener);

    /** The pairing guides: of a product, of a gateway's sub-devices, of a pairing kind. */
    void getGuideInfoByPid(String pid, Business.ResultListener<ThingPidGuideInfoBean> listener);

    void getGuideInfoByGwId(String gwId, Business.ResultListener<ArrayList<CategoryLevelThirdBean>> listener);

    void getGuideInfo(int activatorMode, Business.ResultListener<ThingGuideInfoBean> listener);

    void queryGatewayOfSubDevice(String subMac, Business.ResultListener<GatewayBriefBean> listener);

    void getGatewayProperty(List<?> gatewayIds, Business.ResultListener<List<GatewayPropertyBean>> listener);

    void autoBindSubDevice2Gateway(String gwId, List<?> subDeviceIds, Business.ResultListener<Boolean> listener);

    /** Whether a product may be paired in place of another. */
    void checkPidRelation(String originProductId, String replaceProductId, IResultResponse<Boolean> listener);

    void getProductInfo(String productId, String routeId, String mac, IThingDataCallback<ConfigProductInfoBean> listener);

    /** A pairing token for the space (and product). */
    void getTokenByRelation(long relationId, String pid, IResultResponse<String> response);

    void getTokenByRelation(long relationId, IResultResponse<String> response);

    void getCommonServiceUrl(Business.ResultListener<String> listener);

    void getManualBindMiniProgramPath(Business.ResultListener<String> listener);

    void getMiniProgramPathByPid(String productId, Business.ResultListener<ArrayList<LinkModeMiniProgramBean>> listener);

    /** The security settings a hotspot pairing sends the device. */
    void getSecurityConfig(IResultResponse<String> response);

    /** A product's extra guide after pairing. */
    void getDeviceSuccessMoreInfo(String productId, boolean moreInfoDeclare, Business.ResultListener<SuccessDeviceMoreInfoBean> listener);

    void cleanMemoryCache();
}
