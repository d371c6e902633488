/*
 * Keeps, for each home, a list of business entry rules that decide whether a UI entrance is shown.
 * init registers a family observer and a device status listener on the current home. Home switches
 * and device add or remove events run updateBusinessEntranceRules, which sends the product ids of
 * the home's devices and groups to SmartBusiness. A successful answer for the still-current home
 * replaces the in-memory entry and the preferences copy, then a BusinessEntranceUpdateEventModel
 * is posted. The lookup methods read the current home from the family service and take rules from
 * memory, then preferences, then the bundled payment.json asset.
 */
package com.calverex.smart.commonbiz.business;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessEntryControlManager {
    private static final String TAG = BusinessEntryControlManager.class.getSimpleName();

    /**
     * Prefix of the preferences key; the home id is appended, so home 42 is stored under this
     * prefix followed by 42.
     */
    private static final String BUSINESS_CONTROL_ENTRANCE_SP = "BUSINESS_CONTROL_ENTRANCE_SP";

    // 当前选中的家庭id
    private volatile Long currentHomeId = 0L;

    private final CopyOnWriteArrayList<BusinessEntryBean> updateEntryList = new CopyOnWriteArrayList<>();

    /**
     * Created in the constructor; sends the cloud rule query.
     */
    private SmartBusiness business = null;

    /**
     * Looked up from MicroContext at construction and may be null; then no home listeners are
     * registered, currentHomeId stays 0 and the lookup methods treat the home id as 0.
     */
    private AbsFamilyService familyService = null;

    /**
     * Set when a cloud request is sent, not when it succeeds, so init skips its own query once any
     * request has gone out.
     */
    private volatile boolean hasQueryFromCloud = false;

    /**
     * Home id to the rules in use for that home; filled lazily by getBusinessEntryListByHomeId and
     * replaced as a whole by cacheAndNotifyUpdate.
     */
    private final ConcurrentHashMap<Long, List<BusinessEntryBean>> homeBusinessEntryMap = new ConcurrentHashMap<>();

    /**
     * Rules parsed from the bundled asset, loaded on first need and copied into the list of any
     * home whose preferences hold no rules.
     */
    private final CopyOnWriteArrayList<BusinessEntryBean> ngConfigEntryList = new CopyOnWriteArrayList<>();

    /**
     * Private, so instances come only through SingleInstance.
     */
    private BusinessEntryControlManager() {
        familyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        business = new SmartBusiness();
    }

    /**
     * Holder class: INSTANCE is built when the holder is first initialized, on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    public static class SingleInstance {
        private static final BusinessEntryControlManager INSTANCE = new BusinessEntryControlManager();

        private SingleInstance() {
        }

        public static BusinessEntryControlManager getInstance() {
            return INSTANCE;
        }
    }

    public static BusinessEntryControlManager getInstance() {
        return SingleInstance.getInstance();
    }

    // 家庭变化监听
    private final OnAsyncFamilyDetailObserver onFamilyDetailObserver = new OnAsyncFamilyDetailObserver() {
        // Ignores a null home and id 0. When the id changes, the status listener moves from the
        // old home to the new one; rules are refreshed even when the id is unchanged.
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean, Boolean currentFamilyInOrOut) {
            if (homeBean != null && homeBean.getHomeId() != 0) {
                Long newHomeId = homeBean.getHomeId();
                // Compared with equals because both are boxed Long values; == would compare
                // references and could see the same id as a change.
                if (!newHomeId.equals(currentHomeId)) {
                    // 尝试取消之前家庭的设备状态监听
                    if (currentHomeId > 0) {
                        // Must run before currentHomeId is overwritten, since the old id is needed
                        // to reach that home's instance and stop its device events from triggering
                        // queries.
                        ThingHomeSdk
                                .newHomeInstance(currentHomeId)
                                .unRegisterHomeStatusListener(familyDeviceChangeListener);
                    }
                    // 更新家庭id
                    currentHomeId = newHomeId;
                    // 注册新家庭设备状态监听
                    ThingHomeSdk
                            .newHomeInstance(currentHomeId)
                            .registerHomeStatusListener(familyDeviceChangeListener);
                }
                // 触发新家庭服务卡片更新
                updateBusinessEntranceRules();
            }
        }
    };

    /**
     * Device add and remove re-run the cloud query because they change the product ids sent; the
     * group and mesh callbacks do nothing.
     */
    private final IThingHomeStatusListener familyDeviceChangeListener = new IThingHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            updateBusinessEntranceRules();
        }

        @Override
        public void onDeviceRemoved(String devId) {
            updateBusinessEntranceRules();
        }

        @Override
        public void onGroupAdded(long groupId) {

        }

        @Override
        public void onGroupRemoved(long groupId) {

        }

        @Override
        public void onMeshAdded(String meshId) {

        }
    };

    /**
     * Registers the home observer, takes the current home from the family service and listens to
     * its devices, then queries the cloud unless a request has already been sent. If familyService
     * is null the query is still attempted but stops at the home id check.
     */
    public void init() {
        // 监听家庭变化
        if (null != familyService) {
            familyService.registerAsyncFamilyDetailObserver(onFamilyDetailObserver);
            currentHomeId = familyService.getCurrentHomeId();

            // 注册当前家庭设备状态监听
            if (currentHomeId > 0) {
                ThingHomeSdk
                        .newHomeInstance(currentHomeId)
                        .registerHomeStatusListener(familyDeviceChangeListener);
            }
        }

        if (!hasQueryFromCloud) {
            // 尚未从cloud查询时主动查询一次
            updateBusinessEntranceRules();
        }
    }

    // 缓存查询结果，并通知UI逻辑
    private void cacheAndNotifyUpdate(List<BusinessEntryBean> updatedEntries) {
        // A null or empty answer returns here, so an empty cloud result never clears rules already
        // cached.
        if (null == updatedEntries || updatedEntries.isEmpty()) {
            return;
        }

        // Whatever this lookup returns is cleared below; a new list object is filled and stored,
        // so readers holding the old list keep seeing it unchanged.
        CopyOnWriteArrayList<BusinessEntryBean> businessEntryList = new CopyOnWriteArrayList<>(getBusinessEntryListByHomeId(currentHomeId));

        // 更新本地卡片列表和sp
        businessEntryList.clear();
        businessEntryList.addAll(updatedEntries);
        String businessEntranceJSON = JSON.toJSONString(businessEntryList);
        // Persisted under the per-home key so getBusinessEntryListByHomeId can read the rules back
        // after the memory map is lost.
        PreferencesUtil.set(BUSINESS_CONTROL_ENTRANCE_SP + currentHomeId, businessEntranceJSON);
        homeBusinessEntryMap.put(currentHomeId, businessEntryList);

        // eventBus通知业务处理卡片刷新逻辑
        ThingSmartSdk.getEventBus().post(new BusinessEntranceUpdateEventModel(true));
    }

    // 从cloud查询并更新业务服务卡片配置
    private void updateBusinessEntranceRules() {
        // Home ids of 0 or less send no query.
        if (currentHomeId > 0) {
            // 当前家庭设备和群组的productId列表
            ArrayList<String> needQueryList = new ArrayList<>();
            // Product ids from owned devices, shared devices, groups and shared groups are
            // gathered in that order; duplicates and null ids are kept, and a missing HomeBean
            // sends an empty list.
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(currentHomeId).getHomeBean();
            List<DeviceBean> deviceBeanList = null;
            List<DeviceBean> sharedDeviceBeanList = null;
            List<GroupBean> groupBeanList = null;
            List<GroupBean> sharedGroupList = null;
            if (homeBean != null) {
                deviceBeanList = homeBean.getDeviceList();
                sharedDeviceBeanList = homeBean.getSharedDeviceList();
                groupBeanList = homeBean.getGroupList();
                sharedGroupList = homeBean.getSharedGroupList();
            }
            if (null != deviceBeanList && !deviceBeanList.isEmpty()) {
                for (DeviceBean dev : deviceBeanList) {
                    if (dev != null) {
                        needQueryList.add(dev.getProductId());
                    }
                }
            }
            if (null != sharedDeviceBeanList && !sharedDeviceBeanList.isEmpty()) {
                for (DeviceBean dev : sharedDeviceBeanList) {
                    if (dev != null) {
                        needQueryList.add(dev.getProductId());
                    }
                }
            }
            if (null != groupBeanList && !groupBeanList.isEmpty()) {
                for (GroupBean group : groupBeanList) {
                    if (group != null) {
                        needQueryList.add(group.getProductId());
                    }
                }
            }
            if (null != sharedGroupList && !sharedGroupList.isEmpty()) {
                for (GroupBean group : sharedGroupList) {
                    if (group != null) {
                        needQueryList.add(group.getProductId());
                    }
                }
            }

            if (null != business) {
                // Set before the request goes out and stays true even if it fails.
                hasQueryFromCloud = true;
                // Captured so an answer arriving after a home switch is dropped in onSuccess
                // instead of being saved for the new home.
                final Long queryHomeId = currentHomeId;
                business.queryBusinessControlRules(queryHomeId, needQueryList, new Business.ResultListener<ArrayList<BusinessEntryBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<BusinessEntryBean> businessEntryBeans, String s) {
                        // Failures are only logged; the cached or bundled rules stay in use.
                        L.d(TAG, "errorCode:" + businessResponse.getErrorCode() + " errorMsg:" + businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<BusinessEntryBean> businessEntryBeans, String s) {
                        if (queryHomeId.equals(currentHomeId)) {
                            cacheAndNotifyUpdate(businessEntryBeans);
                        }
                    }
                });
            }
        }
    }

    // 从sp中获取某个家庭id缓存的服务卡片列表
    private synchronized List<BusinessEntryBean> getBusinessEntryListByHomeId(Long homeId) {
        // Synchronized so two threads missing the cache for one home do not each parse and store a
        // separate list. Whatever list results, even an empty one, is put into the map, so later
        // calls for that home never read preferences again.
        List<BusinessEntryBean> businessEntryList = homeBusinessEntryMap.get(homeId);
        if (businessEntryList != null) {
            return businessEntryList;
        }

        businessEntryList = new CopyOnWriteArrayList<>();

        String businessEntriesBeanStr = PreferencesUtil.getString(BUSINESS_CONTROL_ENTRANCE_SP + homeId, "");
        if (!TextUtils.isEmpty(businessEntriesBeanStr)) {
            try {
                // A parse error is printed and leaves the list empty, so the asset fallback below
                // applies.
                List<BusinessEntryBean> tempList = JSON.parseArray(businessEntriesBeanStr, BusinessEntryBean.class);
                if (tempList != null && !tempList.isEmpty()) {
                    businessEntryList.addAll(tempList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 容灾方案1: sp获取不到数据，则取ng预置配置表中的服务卡片数据
        if (businessEntryList.isEmpty()) {
            businessEntryList.addAll(getNgConfigEntryList());
        }

        // 将最终使用的卡片列表缓存到内存中，避免重复读取sp
        homeBusinessEntryMap.put(homeId, businessEntryList);
        return businessEntryList;
    }

    // ng平台预置的配置列表
    private List<BusinessEntryBean> getNgConfigEntryList() {
        // If the asset gives no rules the list stays empty and the asset is read and parsed again
        // on each later call.
        if (!ngConfigEntryList.isEmpty()) return ngConfigEntryList;
        // 首次调用ng加载配置资源到内存中
        String json = readJsonFromAssets("payment.json");
        ngConfigEntryList.addAll(parseJsonToList(json));
        return ngConfigEntryList;
    }

    /**
     * Uses the family service's home id rather than currentHomeId. A blank id, no home or no rules
     * gives true; otherwise the first rule with the same type value and an equal entranceId
     * decides through isShow, and no match gives true. Example: type ENTRY_TYPE_FIXED and id
     * "scan" with a rule of type 1, id "scan", show false returns false.
     */
    public boolean checkEntryShowByEntranceId(BusinessEntryType type, String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }

        CopyOnWriteArrayList<BusinessEntryBean> tempList = new CopyOnWriteArrayList<>();
        long familyId = 0;
        if (null != familyService) {
            familyId = familyService.getCurrentHomeId();
        }
        if (familyId > 0) {
            // 当前有家庭
            tempList = new CopyOnWriteArrayList<>(getBusinessEntryListByHomeId(familyId));
        }

        if (tempList.isEmpty()) {
            // 没有卡片配置时默认显示
            return true;
        }

        boolean showEntry = true;
        for (BusinessEntryBean bean : tempList) {
            if (null == bean) continue;
            if (bean.getEntranceType() == type.getValue()
                    && bean.getEntranceId().equals(id)) {
                showEntry = bean.isShow();
                break;
            }
        }
        return showEntry;
    }

    // 检查某个配置项有没有在显示列表中
    public boolean checkEntryShowByEntranceMark(BusinessEntryType type, String code) {
        // Matches when entrancePropertyCode contains code, not when it equals it. A rule of the
        // given type decides and ends the loop; an ENTRY_TYPE_ANY_CARDS rule also decides but the
        // loop goes on, so a later same-type rule overrides it. Example: code "light", type
        // ENTRY_TYPE_HOME_BANNER_CARDS, rules [type 7 "light,fan" hidden, type 2 "light" shown]:
        // the first sets false, the second sets true and breaks, giving true.
        if (TextUtils.isEmpty(code)) {
            return true;
        }

        List<BusinessEntryBean> tempList = Collections.emptyList();
        long familyId = 0;
        if (null != familyService) {
            familyId = familyService.getCurrentHomeId();
        }
        if (familyId > 0) {
            // 当前有家庭
            tempList = getBusinessEntryListByHomeId(familyId);
        }

        if (tempList.isEmpty()) {
            // 没有卡片配置时默认显示
            return true;
        }

        boolean showEntry = true;
        for (BusinessEntryBean bean : tempList) {
            if (null == bean) continue;

            if (bean.getEntranceType() == type.getValue()
                    && bean.getEntrancePropertyCode().contains(code)) {
                showEntry = bean.isShow();
                break;
            }

            if (bean.getEntranceType() == BusinessEntryType.ENTRY_TYPE_ANY_CARDS.getValue()
                    && bean.getEntrancePropertyCode().contains(code)) {
                showEntry = bean.isShow();
            }
        }

        return showEntry;
    }

    public BusinessEntryBean getBusinessEntryBeanByEntranceId(BusinessEntryType type, String id) {
        // Same matching as checkEntryShowByEntranceId, but returns the first matching rule itself,
        // or null for a blank id, no home, no rules or no match.
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        List<BusinessEntryBean> tempList = Collections.emptyList();
        long familyId = 0;
        if (null != familyService) {
            familyId = familyService.getCurrentHomeId();
        }
        if (familyId > 0) {
            // 当前有家庭
            tempList = getBusinessEntryListByHomeId(familyId);
        }

        if (tempList.isEmpty()) {
            // 没有卡片配置时返回null
            return null;
        }

        for (BusinessEntryBean bean : tempList) {
            if (null == bean) continue;
            if (bean.getEntranceType() == type.getValue()
                    && bean.getEntranceId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 将JSON字符串转换为List<BusinessEntryBean>对象
     *
     * @param json JSON字符串
     * @return List<BusinessEntryBean>对象，解析失败则返回空列表
     */
    public List<BusinessEntryBean> parseJsonToList(String json) {
        // Expects a JSON object whose "entries" field holds an array of rules; a null input, a
        // missing or empty field, or any exception while parsing gives an empty list, and
        // exceptions are printed.
        List<BusinessEntryBean> result = new ArrayList<>();
        if (json == null) {
            return result;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // 从中获取"entries"字段
            String entriesJson = jsonObject.getString("entries");
            if (TextUtils.isEmpty(entriesJson)) {
                return result;
            }
            // 使用 FastJSON 将 entriesJson 解析为 List<BusinessEntryBean>
            List<BusinessEntryBean> entries = JSON.parseArray(entriesJson, BusinessEntryBean.class);
            if (entries != null && !entries.isEmpty()) {
                result.addAll(entries);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 从assets中读取json文件
    public String readJsonFromAssets(String fileName) {
        // Lines are joined without separators, which JSON accepts because line breaks are only
        // whitespace between tokens. A missing asset or read error is printed and returns the text
        // read so far, possibly empty.
        StringBuilder jsonBuilder = new StringBuilder();
        try {
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            try (InputStream inputStream = assetManager.open(fileName);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonBuilder.toString();
    }
}
