/*
 * Sends statistics events through StatUtil when device and group cards in the home list are seen
 * or clicked. start binds to a RecyclerView whose adapter is a BaseDeviceAdapter and gets an item
 * reporter for it; the reporter hands back visible positions, which are mapped to card uids and
 * then to cached DeviceBean or GroupBean data. clickToExpose finds a card by uid on an IO thread
 * and sends a click event, then a view event. A view event is sent only while the reporter's
 * exposed count for the uid is below 1, and each start drops and rebuilds the reporter.
 */
package com.calverex.smart.device.list.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.util.ConfigUtil;
import com.calverex.smart.device.list.util.DeviceCardUtilKt;
import com.calverex.smart.device.list.util.StatUtil;
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;
import com.calverex.smart.homepage.exposure.api.OnExposeCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceListViewExposureManager {
    private static final String TAG = "DeviceListViewExposureManager";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object;
     * release sets it back to null, so the next getInstance builds a new manager and repeats the
     * service lookups.
     */
    private static volatile DeviceListViewExposureManager instance;
    /**
     * Adapter from the last start whose RecyclerView held a BaseDeviceAdapter; a later start with
     * another adapter type keeps the old one, and both item lookups read from it.
     */
    private BaseDeviceAdapter mBaseDeviceAdapter;
    private IDeviceDataApi mDataApi;
    /**
     * Only written to logs here; finish sets it to -1.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Sent as list_type in every event; start sets it from the home_list_type preference and
     * finish clears it to the empty string.
     */
    private String listType = "";
    /**
     * Looked up once when the manager is built; after release nulls it, start on this instance can
     * no longer obtain a reporter.
     */
    private AbsItemViewReporterService absItemViewReporterService = (AbsItemViewReporterService) MicroContext.findServiceByInterface(AbsItemViewReporterService.class.getName());
    private IRelationManager mRelationManager;
    /**
     * Null before start, after finish, or when no reporter service was found; each reader checks
     * it for null first or is only reached after such a check.
     */
    private ItemViewReporterApi itemViewReporterApi;

    /**
     * Either service may be missing: a null mDataApi stops all events, and a null mRelationManager
     * makes homeId "0".
     */
    private DeviceListViewExposureManager() {
        AbsDeviceDataService absDeviceDataService = (AbsDeviceDataService) MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        if (absDeviceDataService != null) {
            this.mDataApi = absDeviceDataService.getDataApi();
        }
        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        if (absDeviceListService != null) {
            this.mRelationManager = absDeviceListService.getDeviceListConfig().getRelationManager();
        }
    }

    public static DeviceListViewExposureManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListViewExposureManager.class) {
                if (instance == null) {
                    instance = new DeviceListViewExposureManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the reporter callback for each visible card; uids the reporter already counts as
     * exposed are skipped, and a uid that is neither a device nor a group id sends nothing.
     * Exceptions are printed, not rethrown, so one bad card does not end the callback's position
     * loop.
     */
    private void exposeDeviceCard(Integer position, String uid) {
        try {
            L.d(TAG, "exposeDeviceCard:" + position + ",uid" + uid);
            if (this.itemViewReporterApi != null && this.itemViewReporterApi.getDataExposedCount(uid) < 1) {
                if (ConfigUtil.isDevice(uid)) {
                    String parseDevIdFromUIBeanId = ConfigUtil.parseDevIdFromUIBeanId(uid);
                    statServiceReportData(position.intValue(), uid, parseDevIdFromUIBeanId);
                } else if (ConfigUtil.isGroup(uid)) {
                    long parseGroupIdFromUIBeanId = ConfigUtil.parseGroupIdFromUIBeanId(uid);
                    statServiceReportData(position.intValue(), uid, parseGroupIdFromUIBeanId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the ThreadEnv IO executor, so the caller returns at once; dps is only written to the
     * log. The click event is sent each time, while the view event that follows is dropped if the
     * card was already exposed.
     */
    public void clickToExpose(final String uid, final String interaction_type, final String dps) {
        L.d(TAG, "clickToExpose:uid:" + uid);
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No adapter yet, or a uid not in the adapter, gives -1 and nothing is sent.
                    int findUidInListViewIndex = DeviceListViewExposureManager.this.findUidInListViewIndex(uid);
                    if (findUidInListViewIndex >= 0) {
                        if (ConfigUtil.isDevice(uid)) {
                            String parseDevIdFromUIBeanId = ConfigUtil.parseDevIdFromUIBeanId(uid);
                            DeviceListViewExposureManager.this.clickSaveEventData(findUidInListViewIndex, uid, parseDevIdFromUIBeanId, interaction_type, dps);
                            DeviceListViewExposureManager.this.statServiceReportData(findUidInListViewIndex, uid, parseDevIdFromUIBeanId);
                        } else if (ConfigUtil.isGroup(uid)) {
                            long parseGroupIdFromUIBeanId = ConfigUtil.parseGroupIdFromUIBeanId(uid);
                            DeviceListViewExposureManager.this.clickSaveEventData(findUidInListViewIndex, parseGroupIdFromUIBeanId, interaction_type, dps);
                            DeviceListViewExposureManager.this.statServiceReportData(findUidInListViewIndex, uid, parseGroupIdFromUIBeanId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int findUidInListViewIndex(String uid) {
        if (this.mBaseDeviceAdapter == null) {
            return -1;
        }
        int i = 0;
        // Walks a copy of the adapter items so changes to the list during the walk do not affect
        // it. The index counts only HomeItemUIBean entries, so with items [header, A, B] where
        // header is another IHomeUIItem type, B gets index 1, not its adapter position 2.
        for (IHomeUIItem iHomeUIItem : new CopyOnWriteArrayList<>(this.mBaseDeviceAdapter.getItems())) {
            if (iHomeUIItem instanceof HomeItemUIBean) {
                if (uid.equals(((HomeItemUIBean) iHomeUIItem).getId())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    private void clickSaveEventData(Integer position, String uid, String devId, String interactionType, String dps) {
        L.d(TAG, "clickSaveEventData:" + position + ",deviceid:" + devId + ",interaction_type:" + interactionType + ",dps:" + dps);
        if (this.mDataApi != null) {
            // The DeviceBean is looked up by the id parsed from the uid, while the UI bean comes
            // from the data container's map under the full uid.
            DeviceBean cachedDeviceById = this.mDataApi.getCachedDeviceById(devId);
            HomeItemUIBean homeItemUIBean = (HomeItemUIBean) this.mDataApi.getDataContainer().getMap().get(uid);
            boolean isDeviceOnline = DeviceCardUtilKt.isDeviceOnline(homeItemUIBean, DeviceCardUtilKt.isBleAndXActivation(homeItemUIBean));
            // -1 marks any BLE status other than online or offline and makes clickExpose leave
            // is_ble_offline out; BLE_ONLINE gives 1 and BLE_OFFLINE gives 0.
            int bleState = -1;
            if (homeItemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                bleState = 1;
            } else if (homeItemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
                bleState = 0;
            }
            // Without a cached DeviceBean nothing is sent, even though the online and BLE states
            // were already worked out.
            if (cachedDeviceById != null) {
                clickExpose(position.intValue(), devId, false, cachedDeviceById.isVirtual(), interactionType, isDeviceOnline ? 1 : 0, bleState, cachedDeviceById.getProductBean());
            }
        }
    }

    private void clickSaveEventData(Integer position, long groupId, String interactionType, String dps) {
        L.d(TAG, "clickSaveEventData:" + position + ",gid:" + groupId + ",interaction_type:" + interactionType + ",dps:" + dps);
        if (this.mDataApi != null) {
            GroupBean cachedGroupById = this.mDataApi.getCachedGroupById(groupId);
            if (cachedGroupById != null) {
                // Groups carry no online or BLE state, so both are -1 and is_offline and
                // is_ble_offline are left out; the product comes from the cache by the group's
                // product id.
                clickExpose(position.intValue(), String.valueOf(groupId), true, false, interactionType, -1, -1, this.mDataApi.getCachedProduct(cachedGroupById.getProductId()));
            }
        }
    }

    /**
     * Resets and then releases the reporter before dropping it, so a later start must obtain a
     * fresh one; the adapter reference is kept.
     */
    public void finish() {
        if (this.itemViewReporterApi != null) {
            this.itemViewReporterApi.reset();
            this.itemViewReporterApi.release();
            this.itemViewReporterApi = null;
        }
        this.mCurrentTabIndex = -1;
        this.listType = "";
    }

    /**
     * The state codes are inverted into offline flags. For example, onlineState = 0 (offline)
     * gives is_offline = "1" and onlineState = 1 gives "0". A negative code leaves the key out. The
     * id key is group_id for groups and devid otherwise.
     */
    private void clickExpose(int position, String id, boolean isGroup, boolean isVirtual, String interactionType, int onlineState, int bleState, ProductBean productBean) {
        // Unlike expose, this adds interaction_type and, when the product has UI info, uiid, and
        // it does not pass the uid to exposedKeyData.
        HashMap hashMap = new HashMap();
        hashMap.put("homeId", String.valueOf(getRelationId()));
        hashMap.put("position", String.valueOf(position));
        hashMap.put(isGroup ? "group_id" : "devid", id);
        hashMap.put("is_simulation_device", isVirtual ? "1" : "0");
        hashMap.put("list_type", this.listType);
        hashMap.put("interaction_type", interactionType);
        if (onlineState >= 0) {
            hashMap.put("is_offline", onlineState == 0 ? "1" : "0");
        }
        if (bleState >= 0) {
            hashMap.put("is_ble_offline", bleState == 0 ? "1" : "0");
        }
        if (productBean != null) {
            hashMap.put("product_id", productBean.getId());
            hashMap.put("category_code_2", productBean.getCategory());
            hashMap.put("category_code_3", productBean.getCategoryCode());
            if (productBean.getUiInfo() != null) {
                hashMap.put("uiid", productBean.getUiInfo().getUi());
            }
        }
        StatUtil.setStatEvent("thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G", hashMap);
    }

    private void statServiceReportData(int position, String uid, String devId) {
        // The count check repeats the one in exposeDeviceCard because clickToExpose calls here
        // directly; a missing cached device sends nothing.
        if (this.itemViewReporterApi != null && this.itemViewReporterApi.getDataExposedCount(uid) < 1 && this.mDataApi != null) {
            DeviceBean cachedDeviceById = this.mDataApi.getCachedDeviceById(devId);
            if (cachedDeviceById != null) {
                HomeItemUIBean homeItemUIBean = (HomeItemUIBean) this.mDataApi.getDataContainer().getMap().get(uid);
                boolean isDeviceOnline = DeviceCardUtilKt.isDeviceOnline(homeItemUIBean, DeviceCardUtilKt.isBleAndXActivation(homeItemUIBean));
                // Same mapping as in clickSaveEventData: BLE_ONLINE gives 1, BLE_OFFLINE gives 0,
                // anything else -1.
                int bleState = -1;
                if (homeItemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                    bleState = 1;
                } else if (homeItemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
                    bleState = 0;
                }
                expose(uid, position, devId, false, cachedDeviceById.isVirtual(), isDeviceOnline ? 1 : 0, bleState, cachedDeviceById.getProductBean());
            }
        }
    }

    /**
     * 0 when no relation manager was found at construction, so homeId is then sent as "0".
     */
    private long getRelationId() {
        if (this.mRelationManager != null) {
            return this.mRelationManager.relationId();
        }
        return 0;
    }

    private void statServiceReportData(int position, String uid, long groupId) {
        if (this.itemViewReporterApi != null && this.itemViewReporterApi.getDataExposedCount(uid) < 1 && this.mDataApi != null) {
            L.d(TAG, "statServiceReportData:" + position + ",gid:" + groupId + ",card_num:" + this.mCurrentTabIndex);
            GroupBean cachedGroupById = this.mDataApi.getCachedGroupById(groupId);
            if (cachedGroupById != null) {
                expose(uid, position, String.valueOf(groupId), true, false, -1, -1, this.mDataApi.getCachedProduct(cachedGroupById.getProductId()));
            }
        }
    }

    /**
     * Only reached after getDataExposedCount(uid) < 1 was checked, so itemViewReporterApi is not
     * null here. The uid goes to exposedKeyData before the map is built, so that call stands even
     * if a later step throws and is caught below.
     */
    private void expose(String uid, int position, String id, boolean isGroup, boolean isVirtual, int onlineState, int bleState, ProductBean productBean) {
        try {
            this.itemViewReporterApi.exposedKeyData(uid);
            HashMap hashMap = new HashMap();
            hashMap.put("homeId", String.valueOf(getRelationId()));
            hashMap.put("position", String.valueOf(position));
            hashMap.put(isGroup ? "group_id" : "devid", id);
            hashMap.put("is_simulation_device", isVirtual ? "1" : "0");
            hashMap.put("list_type", this.listType);
            if (onlineState >= 0) {
                hashMap.put("is_offline", onlineState == 0 ? "1" : "0");
            }
            if (bleState >= 0) {
                hashMap.put("is_ble_offline", bleState == 0 ? "1" : "0");
            }
            if (productBean != null) {
                hashMap.put("product_id", productBean.getId());
                hashMap.put("category_code_2", productBean.getCategory());
                hashMap.put("category_code_3", productBean.getCategoryCode());
            }
            StatUtil.setStatEvent("thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickToRecommendScene(final HomeItemUIBean homeItemUIBean) {
        // Sent as a click with interaction_type click_scene_recommend and empty dps, keyed by the
        // bean's uid.
        clickToExpose(homeItemUIBean.getId(), "click_scene_recommend", "");
    }

    public void start(int tabIndex, RecyclerView recyclerView) {
        // Synchronized on this so two starts cannot swap reporters at once; an existing reporter
        // is reset and released first, in the same order finish uses.
        synchronized (this) {
            L.d(TAG, "onResume" + tabIndex);
            if (this.itemViewReporterApi != null) {
                this.itemViewReporterApi.reset();
                this.itemViewReporterApi.release();
                this.itemViewReporterApi = null;
            }
            this.mCurrentTabIndex = tabIndex;
            String homeListType = ThingSecurityPreferenceGlobalUtil.getString("home_list_type");
            // A home_list_type of TYPE_FEW gives line, any other non-empty value gives gird, and a
            // missing or empty value gives line.
            if (!TextUtils.isEmpty(homeListType)) {
                if (homeListType.equals("TYPE_FEW")) {
                    this.listType = "line";
                } else {
                    this.listType = "gird";
                }
            } else {
                this.listType = "line";
            }
            // Only a BaseDeviceAdapter is taken; a null view, a null adapter or another adapter
            // type leaves the adapter field as it was and the reporter null, so no view events
            // fire.
            if (!(recyclerView == null || recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof BaseDeviceAdapter))) {
                this.mBaseDeviceAdapter = (BaseDeviceAdapter) recyclerView.getAdapter();
                this.mBaseDeviceAdapter.getItems();
                if (this.absItemViewReporterService != null) {
                    this.itemViewReporterApi = this.absItemViewReporterService.getItemReporter(recyclerView);
                }
                if (this.itemViewReporterApi != null) {
                    // Both intervals are set to 3000 before onResume is called and the callback is
                    // attached.
                    this.itemViewReporterApi.setResumeInterval(3000);
                    this.itemViewReporterApi.setTouchInterval(3000);
                    this.itemViewReporterApi.onResume();
                    this.itemViewReporterApi.setOnExposeCallback(new OnExposeCallback() {
                        @Override // com.calverex.smart.homepage.exposure.api.OnExposeCallback
                        public void onExpose(List<Integer> positions, List<View> views) {
                            L.d(DeviceListViewExposureManager.TAG, "onExpose" + positions.size());
                            // Positions are checked against a snapshot of the adapter items, so
                            // position 5 with 5 items is skipped rather than throwing; only
                            // HomeItemUIBean items are reported, by uid. The position passed on is
                            // the adapter position, unlike the filtered index used for clicks.
                            CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList(DeviceListViewExposureManager.this.mBaseDeviceAdapter.getItems());
                            for (Integer position : positions) {
                                if (position.intValue() >= 0 && position.intValue() < copyOnWriteArrayList.size()) {
                                    IHomeUIItem iHomeUIItem = (IHomeUIItem) copyOnWriteArrayList.get(position.intValue());
                                    if (iHomeUIItem instanceof HomeItemUIBean) {
                                        DeviceListViewExposureManager.this.exposeDeviceCard(position, ((HomeItemUIBean) iHomeUIItem).getId());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs finish, then drops the reporter service and clears the singleton, so start on this
     * object can no longer get a reporter and getInstance afterwards returns a new manager.
     */
    public void release() {
        L.d(TAG, "onDestory");
        finish();
        this.absItemViewReporterService = null;
        instance = null;
    }
}
