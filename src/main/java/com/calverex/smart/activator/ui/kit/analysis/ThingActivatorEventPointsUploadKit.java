/*
 * Collects the analytics events of the device activation flow behind one lazily created singleton:
 * most public methods build a fresh key-value map for one screen or click and pass it, with a
 * fixed event id, to an eventUpload overload, which forwards to a StatService looked up once in
 * the constructor. Two values are shared across calls: rtId and entranceType are set together by
 * eventEntryTypeUpload and then copied into many later events, so that call should come first in a
 * flow, or the later maps carry null under utm_rtid and activatorEntryType. Three methods send
 * through ThingOSDevice.getThingSDKStat() instead, which skips the StatService null check and the
 * log line. Booleans are sent as 1 or 0, and several methods share one event id and are told apart
 * only by the keys they set, such as type or exposure_module.
 */
package com.calverex.smart.activator.ui.kit.analysis;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ThingActivatorEventPointsUploadKit {

    /**
     * These three ids are public so they can be passed to eventUpload from outside this class; the
     * Matter one is also used by matterActiveStepTrack below.
     */
    public static final String THING_EVENT_UPLOAD_ZIGBEE_SUB_ACTIVE_SUC_BY_QRCODE = "thing_di1ibpfuj3egnjtapqgv7h2hbrjdykmx";
    public static final String THING_EVENT_UPLOAD_ZIGBEE_SUB_QRCODE = "thing_c6ut9wykjpf3exgxuj6obyec6tm9bnxt";
    public static final String THING_EVENT_UPLOAD_MATTER_PATH = "thing_23lklype331pfa6y2knp9qobdn3a9zc6";

    /**
     * Log tag used by the eventUpload(String, Map) log line and by the null-bean error logs of the
     * guide page methods.
     */
    private static final String TAG = "ThingActivatorEventPoints";

    // 发现设备弹窗曝光
    private static final String DISCOVER_POP_WINDOW_EXPOSE = "thing_s8yjr9dx8mdd5ik3q08a79dmiv13m0tc";

    // 搜索结果页执行 startEZ 时上报 token
    private static final String THING_EVENT_SEARCH_RESULT_STARTEZ = "thing_jct4f7im2pndb0mxw8d4ytfc8siabc4f";

    // 配网过程中绑定接口链路跟踪
    private static final String THING_EVENT_BIND_LINK = "thing_rcvex13c0luay1amcgy38g8n3133eogh";
    // 绑定接口返回结果
    private static final String THING_EVENT_BIND_LINK_RESULT = "thing_ckocm87gn5je0c9vgvhxs0jpdsemq5m6";

    // wifi输入页面点击继续配网
    private static final String THING_EVENT_WIFI_INPUT_PAGE_CONTINUE = "thing_y01ga1ycxzljt4tww7081elrwum2trr1";
    // 上报切换到wifi输入页
    private static final String THING_EVENT_WIFI_INPUT_PAGE_SWITCH_WIFI = "thing_wkkyilbxe7yayhc91cjkse4q5bkd234q";
    // 上报wifi输入页开始wifi探测
    private static final String THING_EVENT_WIFI_INPUT_PAGE_START_WIFI_DETECT = "thing_lvca394p9qyqu2ok8haj4zx8j6rhtsl7";
    // 上报wifi输入页wifi探测回来
    private static final String THING_EVENT_WIFI_INPUT_PAGE_WIFI_DETECTING = "thing_9uhs1uaq3abkuaafi96t8bnzfd6233pg";
    /**
     * Sent with an empty map by wifiInputPageShowWifiListSuccess.
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_WIFI_LIST_SHOW_SUCCESS = "thing_dt794jl4tm3a9f653t40jcx90bvu84sz";
    // 上报wifi输入页wifi要mix_freq
    private static final String THING_EVENT_WIFI_INPUT_PAGE_MIX_FREQ = "thing_muspg9gwchgh4ghupmztz9ej8dbryk86";
    /**
     * Shared by clickManualInput, which sends manualInput true, and clickWifiListItem, which sends
     * manualInput false with the wifi type and level, so manualInput is what separates the two in
     * the data.
     */
    private static final String THING_EVENT_WIFI_CLICK_ITEM = "thing_g15cz2m03kerdjokx8sxiz64p95apgo8";

    // AP_SAME 不匹配埋点，wifi密码填写界面
    private static final String THING_EVENT_AP_PAGE_SAME_NOT_PASS = "thing_ky19abf4nx0pgvj6aursgop887l70iej";
    // AP Host pool 不匹配埋点，wifi密码填写界面，比较配网wifi host pool
    private static final String THING_EVENT_AP_PAGE_HOST_POOL_NOT_PASS = "thing_hxs299ad58wnl2zwanmsybhfsndk2446";
    // AP Ip 不匹配埋点，wifi密码填写界面，比较配网wifi Ip
    private static final String THING_EVENT_AP_PAGE_IP_NOT_PASS = "thing_thtgchq1hpfe0o4qzps38t73mms88tx5";
    // AP 5g未通过埋点
    private static final String THING_EVENT_AP_PAGE_5G_SAME_NOT_PASS = "thing_6remnymhz9rs9cmpbbx834cx13sv6565";
    // AP 当前环境附近是否有该AP wifi
    private static final String THING_EVENT_AP_PAGE_AP_IN_AROUND_WIFI = "thing_9pmj2x1srhc7g0owjyl2bwgum2dd4m69";

    // 扫描到的设备数上报
    private static final String THING_EVENT_UPLOAD_SEARCH_DEV_COUNT = "thing_pl4g5z8uohwubvw2vuo57hcskc8h6ffq";
    // 模版蓝牙配网打开蓝牙模版界面
    private static final String THING_EVENT_UPLOAD_OPEN_BLE_TEMPLATE = "thing_ukrt1d3jsap967ks7i7axh0k20vz1076";
    // 模版蓝牙配网扫描设备数埋点
    private static final String THING_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT = "thing_j6dj5uqq33kb6hv2uvky3e9mljevdmts";

    // 前往2.4g wifi页面
    private static final String THING_EVENT_GO_TO_24G_PAGE = "thing_szc4y8ihcrglza1xtcbfkts9cwpwo7yi";

    // 手动子设备激活上报
    public static final String THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE = "thing_l7d7rb8nnuynrnlo4qzdndvodij006hk";

    // 热点异常提示
    private static final String THING_EVENT_HOST_SHOW_ERROR = "thing_tf9zzbodnkdnp0559258qqo92pufxxe6";

    /**
     * Found once in the constructor and never reassigned; if the lookup returns null, every
     * eventUpload call becomes a silent no-op for the life of the singleton.
     */
    private StatService statService;

    /**
     * volatile so that the double-checked read in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile ThingActivatorEventPointsUploadKit instance;

    /**
     * Random id from the most recent eventEntryTypeUpload; copied into later events as utm_rtid so
     * they can be grouped under one entry into the flow. Null until the first entry call.
     */
    private String rtId;

    /**
     * Entry type from the most recent eventEntryTypeUpload, sent as activatorEntryType with later
     * events; null until that call, and overwritten by each new entry.
     */
    private String entranceType;

    /**
     * Private so instances only come from getInstance.
     */
    private ThingActivatorEventPointsUploadKit() {
        // Resolves the statistics service through the micro-service manager; the cast assumes the
        // registered implementation of StatService.class is that type.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }


    /**
     * Double-checked locking: the first null test avoids taking the lock once the instance exists,
     * and the second, inside the lock, stops two threads that both saw null from each building
     * their own instance.
     */
    public static ThingActivatorEventPointsUploadKit getInstance() {
        if (instance == null) {
            synchronized (ThingActivatorEventPointsUploadKit.class) {
                if (instance == null) {
                    instance = new ThingActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    public void eventEntryTypeUpload(String entryType) {
        // Passes an empty string rather than null, so the category_code_3 key is still sent with a
        // defined value.
        eventEntryTypeUpload(entryType, "");
    }

    /**
     * 用户进入激活入口曝光
     *
     * @param entryType 入口类型
     * @param categoryCode3 category_code_3
     */
    public void eventEntryTypeUpload(String entryType, String categoryCode3) {
        // A new rtId is made on every entry, so events after this call are grouped under this
        // entry until the next entry call replaces it; the getters below return the values set
        // here.
        rtId = RandomStringGenerator.generateRandomRtId();
        entranceType = entryType;
        Map<String, Object> data = new HashMap<>();
        data.put("activatorEntryType", entryType);
        data.put("utm_rtid", rtId);
        data.put("category_code_3", categoryCode3);
        // Sent through ThingOSDevice.getThingSDKStat() rather than eventUpload, so it goes out
        // even when statService is null and is not written to the log.
        ThingOSDevice.getThingSDKStat().event("thing_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", data);
    }

    public String getCurrentEntranceType() {
        return entranceType;
    }

    public String getCurrentRtId() {
        return rtId;
    }

    /**
     * 一级品类点击埋点
     *
     * @param categoryName 品类名称
     * @param categoryCode 品类code
     */
    public void firstLevelClick(String categoryName, String categoryCode) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("category_code_1", categoryCode);
        data.put("category_name_1", categoryName);
        // Key names carry the _1 suffix to mark the first category level; the name and code are
        // sent as given, including null.
        eventUpload("thing_hjtrthzycy6agzcppqjbxbuajfvhvama", data);
    }

    /**
     * 三级品类点击埋点
     */
    public void thirdCategoryUpload(String category, String pid) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("thirdCategory", category);
        data.put("pid", pid);
        // Like the entry event, this bypasses statService and its log line by calling the SDK stat
        // object directly.
        ThingOSDevice.getThingSDKStat().event("thing_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", data);
    }


    /**
     * 设备配网业务流程结束埋点
     *
     * @param activatorSuccessNum int
     *                            配网成功数量
     * @param activatorFailureNum int
     *                            配网失败数量
     */
    public void eventFinishBusinessFlow(int activatorSuccessNum, int activatorFailureNum) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("activatorSuccessNum", activatorSuccessNum);
        data.put("activatorFailureNum", activatorFailureNum);
        // Counts are boxed as Integer values in the map; activatorItemStatusUpload uses the same
        // event id with an activatorItem key instead of these counts.
        eventUpload("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", data);
    }

    public void activatorBindLinkUpload(String category) {
        HashMap<String, Object> data = new HashMap<>();
        eventUpload(THING_EVENT_BIND_LINK, data);
    }

    public void bindLinkResultUpload(String category, String productId, boolean success, String errorMsg) {
        Map<String, Object> mapObject = new HashMap<>();
        mapObject.put("uuid", category);
        mapObject.put("device_id", productId);
        // The boolean is turned into 1 for success and 0 for failure, matching the 1/0 encoding
        // used by the other flags in this class.
        mapObject.put("result", success ? 1 : 0);
        mapObject.put("errorMsg", errorMsg);
        eventUpload(THING_EVENT_BIND_LINK_RESULT, mapObject);
    }

    /**
     * wifi输入页面点击继续
     */
    public void wifiInputPageContinue() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_CONTINUE, new HashMap<>());
    }

    /**
     * 切换Wifi
     */
    public void wifiInputPageSwitchWifi() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_SWITCH_WIFI, new HashMap<>());
    }

    /**
     * WiFi网络变化探测
     */
    public void wifiInputPageStartDetect() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_START_WIFI_DETECT, new HashMap<>());
    }

    /**
     * 网络探测完毕
     * */
    public void wifiInputPageShowWifiDetecting() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_WIFI_DETECTING, new HashMap<>());
    }

    /**
     * 前往2.4Ghz页面
     */
    public void wifiInputPageIs24GPage() {
        eventUpload(THING_EVENT_GO_TO_24G_PAGE, new HashMap<>());
    }

    public void wifiInputPageShowWifiListSuccess() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_WIFI_LIST_SHOW_SUCCESS, new HashMap<>());
    }

    public void wifiInputPageMixFreq(boolean isMixFreq) {
        Map<String, Object> dataMap = new HashMap<>();
        // true is sent as 1 and false as 0.
        dataMap.put("isMixFreq", isMixFreq ? 1 : 0);
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_MIX_FREQ, dataMap);
    }

    /**
     * 搜索结果页执行 startEZ
     */
    public void searchResultPageStartEZ(String token) {
        Map<String, Object> dataMap = new HashMap<>();
        // The token passed in is sent as is, with no check for null or empty.
        dataMap.put("token", token);
        eventUpload(THING_EVENT_SEARCH_RESULT_STARTEZ, dataMap);
    }

    /**
     * AP_SAME 不匹配埋点
     */
    public void apPageSameNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_SAME_NOT_PASS, new HashMap<>());
    }

    /**
     * AP模式切换密码页面比较预配网wifi和当前wifi host和pool
     */
    public void apPageHostPoolNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_HOST_POOL_NOT_PASS, new HashMap<>());
    }

    /**
     * AP模式切换密码页面比较预配网wifi和当前wifi Ip
     */
    public void apPageIpNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_IP_NOT_PASS, new HashMap<>());
    }

    /**
     * AP模式切换密码页面比较需要5g网络，当前为2.4g网络
     */
    public void apPage5GNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_5G_SAME_NOT_PASS, new HashMap<>());
    }

    /**
     * AP模式当前环境附近是否有该AP wifi
     */
    public void apPageApInAroundWifi(int isExist) {
        Map<String, Object> dataMap = new HashMap<>();
        // isExist is sent exactly as passed; no range check is made here.
        dataMap.put("isExist", isExist);
        eventUpload(THING_EVENT_AP_PAGE_AP_IN_AROUND_WIFI, dataMap);
    }

    /**
     *  模版配网中，扫描的设备数
     */
    public void uploadScanDevListCount(int count) {
        Map<String, Object> data = new HashMap<>();
        // searchedDevice is the same key used by bleTemplateDevCountUpload, which sends to a
        // different event id.
        data.put("searchedDevice", count);
        eventUpload(THING_EVENT_UPLOAD_SEARCH_DEV_COUNT, data);
    }

    /**
     * 模版设备发现弹窗曝光埋点
     */
    public void discoverPopWindowExpose() {
        Map<String, Object> data = new HashMap<>();
        // The space id is read from SDKOperateManager at the moment of the call, so it reflects
        // whatever space is current then.
        data.put("homeId", SDKOperateManager.INSTANCE.getSpaceId());
        eventUpload(DISCOVER_POP_WINDOW_EXPOSE, data);
    }

    /**
     * 模版蓝牙WIFI配网埋点
     */
    public void bleTemplateStartConfigUpload() {
        // Uses the no-map overload, so only the event id is recorded and nothing is logged.
        eventUpload(THING_EVENT_UPLOAD_OPEN_BLE_TEMPLATE);
    }

    /**
     * 模版蓝牙WIFI配网,扫描到的设备数
     */
    public void bleTemplateDevCountUpload(int devCount) {
        Map<String, Object> data = new HashMap<>();
        data.put("searchedDevice", devCount);
        eventUpload(THING_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT, data);
    }

    /**
     * 热点异常提示埋点
     */
    public void showHotspotsErrorBuried() {
        eventUpload(THING_EVENT_HOST_SHOW_ERROR, new HashMap<>());
    }

    /**
     * APP子设备为手动激活时埋点
     *
     */
    public void manualSubActiveEntrance() {
        // Same event id as the success and failure methods below; this entry variant carries no
        // map, the others add a status key.
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE);
    }

    /**
     * APP子设备为手动激活成功时埋点
     */
    public void manualSubActiveSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", 1);
        // Success is recorded as status 1 on the shared manual sub-device id, while
        // manualSubActiveFailure lets the caller choose the status and a reason.
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE, map);
    }

    /**
     * 子设备手动激活成功/失败
     *
     */
    public void manualSubActiveFailure(int status, String failureReason) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("failureReason", failureReason);
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE, map);
    }


    /**
     * 埋点上传
     *
     * @param eventId 埋点eventId
     * @param valus   键值对
     */
    public void eventUpload(@NotNull String eventId, Map<String, Object> valus) {
        // When the service lookup failed, the event is dropped without any log line or error.
        if (statService != null) {
            statService.eventObjectMap(eventId, valus);
            // Logged only after the send; valus.toString() is called here, so a null map passed to
            // this overload throws NullPointerException when statService is present.
            L.i(TAG, "eventId = " + eventId + " , map : " + valus.toString());
        }
    }

    /**
     * 埋点上传
     *
     * @param eventId 埋点eventname
     */
    public void eventUpload(@NotNull String eventId) {
        if (statService != null) {
            // No parameters and no log line, unlike the map overload above.
            statService.event(eventId);
        }
    }

    public void qrCodeScanPageFindIpcBleWifiDevice(String productId, String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "found_ipc_ble_device");
        map.put("productId", productId);
        map.put("uuid", uuid);
        // This event id is shared by several methods in this class; the type value is what
        // separates the ipc device found, add, cancel, guest limit and repeat scan cases.
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * 二维码扫描模式推荐设备弹窗列表，点击添加按钮
     */
    public void clickIpcBleWifiDialogAdd() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "found_ipc_ble_device_add");
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * 二维码扫描模式推荐设备弹窗列表，点击取消按钮
     */
    public void clickIpcBleWifiDialogCancel() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "found_ipc_ble_device_cancel");
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * 访客入口埋点
     */
    public void exposeGuestIpcEntrance(String category) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", "yk_pair_limit_tip");
        maps.put("code_3", category);
        // The category is sent under code_3, not under the category_code_3 key used by the entry
        // event.
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", maps);
    }

    /**
     * 二维码扫描界面添加设备 点击手动添加
     */
    public void clickManualInput() {
        Map<String, Object> map = new HashMap<>();
        map.put("manualInput", true);
        eventUpload(THING_EVENT_WIFI_CLICK_ITEM, map);
    }

    /**
     * 蓝牙扫描发现相同设备双开检测弹窗
     * @param mode  配网模式
     * @param uuid uuid
     * @param productId pid
     * @param changeTime 两次扫描的时间
     */
    public void bleDeviceDoubleScan(ThingDeviceActiveModeEnum mode, String uuid, String productId, long changeTime) {
        // devType：1 双模，2 单蓝牙，3 其他
        int type;
        // Switching on a null mode throws NullPointerException. For example MULT_MODE and BLE_WIFI
        // both fall to type 1, SINGLE_BLE gives 2, and any other mode gives 3.
        switch (mode) {
            case SINGLE_BLE:
                type = 2;
                break;
            case MULT_MODE:
            case BLE_WIFI:
                type = 1;
                break;
            default:
                type = 3;
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "repeat_scan");
        map.put("devType", type);
        map.put("uuid", uuid);
        map.put("productId", productId);
        // changeTime is sent under the key interval as the raw long the caller passes.
        map.put("interval", changeTime);
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * 自动扫描列表中，曝光埋点
     *
     * @param isWifi
     * @param isBle
     */
    public void autoScanExpose(boolean isWifi, boolean isBle) {
        Map<String, Object> map = new HashMap<>();
        // addList holds whatever ActivatorStateFromConstant reports at call time; the two exposure
        // flags are encoded as 1 or 0.
        map.put("addList", ActivatorStateFromConstant.INSTANCE.getAllSupportAutoScanCapacity());
        map.put("is_wifi_exposure", isWifi ? 1 : 0);
        map.put("is_ble_exposure", isBle ? 1 : 0);
        eventUpload("thing_ntl0zviruytkxpzeutd5522xgyjw9qui", map);
    }


    /**
     * 自动扫描wifi开关切换
     */
    public void changeAutoScanWifiState(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("exposure_module", "wifi_module");
        map.put("state_value", isOpen ? 1 : 0);
        // The wifi and ble switch methods share this event id and differ only in exposure_module.
        eventUpload("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    public void changeAutoScanBleState(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("exposure_module", "ble_module");
        map.put("state_value", isOpen ? 1 : 0);
        eventUpload("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    /**
     * 自动扫描wifi设备配置点击
     */
    public void clickAutoScanWifiConfig() {
        // Plain click with no parameters, sent through the no-map overload.
        eventUpload("thing_te9u9y6ego8eh6upgdmmlnpb8lchgxyx");
    }

    /**
     * 自动扫描BLE设备配置点击
     */
    public void clickAutoScanBleConfig() {
        eventUpload("thing_z0m10fgc34wwiudmeafnsurpq8aga5vm");
    }

    /**
     * 自动扫描图标点击
     */
    public void clickAutoScanIcon(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("state_value", isOpen ? 1 : 0);
        // state_value is 1 when isOpen is true and 0 otherwise; exposeAutoScanIcon sends the same
        // key to a different event id.
        eventUpload("thing_i8yysub5b7cgaimoaji2r7dxl30lkxyq", map);
    }


    /**
     * 自动扫描图标曝光
     *
     * @param isOpen
     */
    public void exposeAutoScanIcon(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("state_value", isOpen ? 1 : 0);
        eventUpload("thing_r93fflv9a5osemfzo1di2unr8f0eiio9", map);
    }

    public void activatorItemStatusUpload(String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("activatorItem", status);
        // Reuses the business flow finish event id, but with a single activatorItem key.
        eventUpload("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", map);
    }

    public void exposeAutoScanResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", SDKOperateManager.INSTANCE.getSpaceId());
        // Home id is read at call time, as in discoverPopWindowExpose.
        eventUpload("thing_6xh259zc4g4fagyduwvc2pijtl9zw15c", map);
    }


    /**
     *  合并检测出来的占位设备入口点击
     * */
    public void scanPidQrCodeClickAdd(String pid) {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("utm_rtid", rtId);
        extraMap.put("pid", pid);
        // Goes directly to the SDK stat object, so it is sent regardless of statService and is not
        // logged; utm_rtid is whatever the last entry call set, or null.
        ThingOSDevice.getThingSDKStat().event("thing_IyzLyQXgFb0zGQ2ObM8r8yx3eD3G2nmB", extraMap);
    }


    /**
     * 用户点击在线反馈后，触发这个事件
     * */
    public void clickActiveFailurePageFeedback() {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("utm_rtid", rtId);
        extraMap.put("activatorEntryType", entranceType);
        // link_mode is fixed to 2 here; clickActiveFailurePageFeedbackWithLinkMode sends the same
        // event with a caller-chosen link mode.
        extraMap.put("link_mode", 2);
        eventUpload("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", extraMap);
    }

    /**
     * 用户点击在线反馈后，带配网模式上报
     * */
    public void clickActiveFailurePageFeedbackWithLinkMode(int linkMode) {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("utm_rtid", rtId);
        extraMap.put("activatorEntryType", entranceType);
        extraMap.put("link_mode", linkMode);
        eventUpload("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", extraMap);
    }

    /**
     * 曝光配网失败页事件
     * */
    public void exposeActiveFailurePage(int linkMode) {
        Map<String, Object> extraMap = new HashMap<>();
        // Most events from here on carry the pair utm_rtid and activatorEntryType so they can be
        // joined to the entry event that set them.
        extraMap.put("utm_rtid", rtId);
        extraMap.put("activatorEntryType", entranceType);
        extraMap.put("link_mode", linkMode);
        eventUpload("thing_xcnawogj5qvemb9syphwnoz1ru9varst", extraMap);
    }

    /**
     * 曝光配网取消弹窗事件
     * */
    public void exposeCancelActiveDialog(int linkMode) {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("utm_rtid", rtId);
        extraMap.put("activatorEntryType", entranceType);
        extraMap.put("link_mode", linkMode);
        eventUpload("thing_oi8gdkvz1fd1lzs90hkr5oc5jkr9mxuv", extraMap);
    }

    /**
     * 点击停止配网事件
     * */
    public void clickCancelActive(int linkMode, String categoryId) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        // The categoryId argument is stored under the uuid key.
        exposeMap.put("uuid", categoryId);
        eventUpload("thing_yqj517345fga6ntg9bieleb6wxg822n2", exposeMap);
    }

    /**
     * 暴露等待设备入网页事件
     * */
    public void exposeWifiConnectPage(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_gwrs7r0mb4iuu5zgv1tsdiu1e5d18rzc", exposeMap);
    }

    /**
     * 在配网激活界面点击关闭按钮，执行退出流程事件
     * */
    public void clickCancelActiveFlow(String currentStage, int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        // current_stage is sent as the caller's string, alongside the usual rtId and entry type.
        exposeMap.put("current_stage", currentStage);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_e3dgu79yd33k4nxbkwmg1wdr4id76fkf", exposeMap);
    }

    /**
     * 暴露离开激活过程事件
     * */
    public void exposeChangeWifiDialog(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_4tfwuaky6i33p7m1rxa0t9s3c5yow0b6", exposeMap);
    }

    /**
     * 点击切换wifi弹窗取消事件
     * */
    public void clickChangeWifiDialogCancel(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_fjs9n6y3c18bo6keyywnj5mdyqlmt6sy", exposeMap);
    }

    /**
     * 点击继续配网按钮事件
     * */
    public void clickCancelActiveContinue(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("ty_tmp4gkdu6p81j5iv79gyzryrpxqfkvr7", exposeMap);
    }

    /**
     * 点击配网失败页重试按钮
     * */
    public void clickActiveFailurePageRetry(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_nairaa89kljzru9mkw3ov7ui7uv6f2vz", exposeMap);
    }

    /**
     * 点击确认修改事件
     * */
    public void clickChangeWifi(String nosCode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        // The nosCode argument is stored under wifi_switch_type; no link_mode is sent with this
        // event.
        exposeMap.put("wifi_switch_type", nosCode);
        eventUpload("thing_y01ga1ycxzljt4tww7081elrwum2trr1", exposeMap);
    }

    /**
     * 暴露使用2.4g WiFi输入框页面事件
     * */
    public void exposeHotspotPage() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        // The hotspot page events fix link_mode to 2 instead of taking it as an argument.
        exposeMap.put("link_mode", 2);
        eventUpload("thing_5b20lctc9ttm935iuv91w7cdnygjcm4q", exposeMap);
    }

    /**
     * 暴露热点选择列表事件
     * */
    public void exposeHotspotChooseList() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", 2);
        eventUpload("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", exposeMap);
    }

    /**
     * 点击进入蓝牙模式
     * */
    public void clickHotspotPageBleWifiDialog() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", 2);
        eventUpload("thing_pjyml3lnoih35gwvvcgjye8tx8hjm665", exposeMap);
    }

    /**
     * 曝光蓝牙模式弹窗事件
     * */
    public void exposeHotspotPageBleWifiDialog() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", 2);
        eventUpload("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", exposeMap);
    }

    /**
     * 曝光热点页面手动重新连接提示弹窗事件
     * */
    public void exposeHotspotPageReconnect() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", 2);
        eventUpload("thing_74bp5eyytpxoxggkrrxzyvybfnz9zaep", exposeMap);
    }

    /**
     * 点击手动重新连接提示弹窗事件
     * */
    public void clickHotspotPageReconnect() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", 2);
        eventUpload("thing_bi2ssv7ajmdw49uxy3owljwa3bq8vbgt", exposeMap);
    }

    /**
     * 点击图文指引提示弹窗【去连接】按钮事件
     * */
    public void clickHotspotPageGoConnectBtn() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", 2);
        eventUpload("thing_66fuknaycf6242zblw19i43uz7k9tjhj", exposeMap);
    }

    /**
     * 曝光位置权限弹窗事件
     * */
    public void exposeLocationDialog(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_fol3akr6zhcezscg5w7ni1xdm2mlxq2r", exposeMap);
    }

    /**
     * 点击立即前往上报事件
     * */
    public void clickLocationDialogGoSetting(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_uvy0xnug7ksb9ft7buxt3zvwu1v9ylar", exposeMap);
    }

    /**
     * 点击忽略上报事件
     * */
    public void clickLocationDialogIgnore(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_kd8forobqwmysgha4icw1nnr9wlirex3", exposeMap);
    }

    /**
     * 曝光连接手机热点弹窗事件
     * */
    public void exposeWifiConnectDialog(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_ugre9k1nk2sy4g65w1sps4ybaae1x56s", exposeMap);
    }

    /**
     * 点击前往连接上报事件
     * */
    public void clickWifiConnectDialogGoSetting(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_tfrv4rre68fhi8gpliu6y8v1xbudvljx", exposeMap);
    }

    /**
     * 点击手动输入热点上报事件
     * */
    public void clickWifiConnectDialogIgnore(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_45ds05oabtjlicfmj1rem8lqtc0al2zs", exposeMap);
    }

    /**
     * 点击wifi item
     */
    public void clickWifiListItem(int isHiddenSSID, int isRecommend) {
        Map<String, Object> dataMap = new HashMap<>();
        // The two int arguments go under wifiType and wifiLevel, and manualInput false marks a
        // list pick as opposed to clickManualInput.
        dataMap.put("wifiType", isHiddenSSID);
        dataMap.put("wifiLevel", isRecommend);
        dataMap.put("manualInput", false);
        eventUpload(THING_EVENT_WIFI_CLICK_ITEM, dataMap);
    }

    /**
     * 点击wifi页面下一步上报事件
     * */
    public void clickWifiNextStep(boolean hasLocationPermission, boolean hasAutoFill, int linkMode, String pageName) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        // Both booleans are encoded as 1 or 0, and page_name is passed through so the same event
        // can be sent from more than one page.
        exposeMap.put("is_open_position", hasLocationPermission ? 1 : 0);
        exposeMap.put("is_autofill", hasAutoFill ? 1 : 0);
        exposeMap.put("link_mode", linkMode);
        exposeMap.put("page_name", pageName);
        eventUpload("thing_13axf35ewbai49gdcq4ptqzm4agghdfk", exposeMap);
    }

    /**
     * 点击链接页面 上报事件
     * */
    public void clickCommonLink(String linkType) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("page_name", linkType);

        // Switching on a null linkType throws NullPointerException. Only two page names get a
        // knowledge_id: for example active_fail adds faq, wifi_connect adds Router_help, and any
        // other value sends the event without that key.
        switch (linkType) {
            case "wifi_connect":
                exposeMap.put("knowledge_id", "Router_help");
                break;
            case "active_fail":
                exposeMap.put("knowledge_id", "faq");
                break;
            default:
                break;
        }
        eventUpload("thing_5el4s982y6zt2u98fp0uf3naiww94m3f", exposeMap);
    }

    /**
     * 点击搜索界面退出搜索上报事件
     * */
    public void clickQuitSearchResult(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_cz6kbg4c3vkzlfq729uh5v6wc63fnzko", exposeMap);
    }

    /**
     * 二维码页面点击完成
     * */
    public void clickQrcodePageFinish(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_74YcOX3oOsc5srZFVEkWhPFnGHDPDOM5", exposeMap);
    }

    /**
     * 二维码页面点击帮助
     * */
    public void clickQrcodePageHelp(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_sCWBkHATeufKdITwY8wa6rzhjiSfnhAf", exposeMap);
    }

    /**
     * 暴露wifi有问题的弹窗事件
     * */
    public void exposeWifiNotConnectDialog() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        // This dialog group sends only the rtId and entry type pair, with no link_mode.
        eventUpload("thing_pedvslxnyzjbij2hu0rqe376v4zq8jan", exposeMap);
    }

    /**
     * 点击wifi页面的取消事件
     * */
    public void clickWifiNotConnectDialogCancel() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_a0cz90jd2cmgqii9qw4ljgehkewpyq67", exposeMap);
    }

    /**
     * 点击wifi页面的确认事件
     * */
    public void clickWifiNotConnectDialogConfirm() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_cyt9lo81qw9e2g1cw28gjrpp1zes1zbu", exposeMap);
    }

    public void clickEzAndApWifiDialogEz() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_fc7mr1g6cgxivtuut6kbpmmauxz3tpdb", exposeMap);
    }

    public void clickEzAndApWifiDialogAp() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_747mip1e1g2i8nj16o5h0jmruan3m030", exposeMap);
    }

    public void exposeEzAndApWifiDialog() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_cc2ax9rf0reokxuijy24l6b6bfw3lt1q", exposeMap);
    }

    /**
     * 点击开启定位权限事件
     * */
    public void clickSSidOpenLocationPermission() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_sfjlm935pjnwjte80cmud3m58ktp5b91", exposeMap);
    }

    /**
     * 曝光手动输入2.4g页面的弹窗
     * */
    public void exposeWifi24GDialog() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_hjh8h3ohesokgh5ddkwz0xnrpm0u0v2m", exposeMap);
    }

    /**
     * 手动输入2.4g页面的弹窗中的刷新
     * */
    public void clickWifi24GDialogRefresh() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_c3psrlphp20ta61wut5nwc74fi0x76fx", exposeMap);
    }

    /**
     * 手动输入2.4g页面的弹窗中的直接输入wifi
     * */
    public void clickWifi24GDialogManualInput() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_0pu1z05dqozuj7se9pzwirf6o0y8dakn", exposeMap);
    }

    /**
     * 手动输入2.4g页面的弹窗中的wifi item
     * */
    public void clickWifi24GDialogWifiItem() {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        eventUpload("thing_8ljr7r9hmw88zq8c3fnkrp913usey15h", exposeMap);
    }

    public void exposeDeviceResetGuidePage(int linkMode) {
        Map<String, Object> exposeMap = new HashMap<>();
        exposeMap.put("utm_rtid", rtId);
        exposeMap.put("activatorEntryType", entranceType);
        exposeMap.put("link_mode", linkMode);
        eventUpload("thing_uz69prh9h38wgddcbm62lehpa7a7drcp", exposeMap);
    }

    public void clickDeviceGuidePageClose(CategoryLevelThirdBean thirdBean, int linkMode) {
        // A null bean logs an error and returns, so no event is sent rather than one missing
        // guide_pid and guide_catagory.
        if (thirdBean == null) {
            ThingActivatorLogKt.loge("clickDeviceGuidePageClose thirdBean is null !!! " , TAG);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("guide_pid", thirdBean.getPid());
        map.put("guide_catagory", thirdBean.getCategory());
        map.put("link_mode", linkMode);
        eventUpload("thing_t9ftz9pb8unlt8b4x48m188b6x27lpps", map);
    }

    public void clickDeviceGuidePageNextStep(CategoryLevelThirdBean thirdBean, int currentStep, int totalStep, String guideType, int linkMode) {
        // Same null guard as clickDeviceGuidePageClose; without it the getPid call below would
        // throw.
        if (thirdBean == null) {
            ThingActivatorLogKt.loge("clickDeviceGuidePageNextStep thirdBean is null !!! " , TAG);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("guide_pid", thirdBean.getPid());
        map.put("guide_catagory", thirdBean.getCategory());
        // Step numbers are sent as given; no check ties current_step to total_steps.
        map.put("current_step", currentStep);
        map.put("total_steps", totalStep);
        map.put("guide_type", guideType);
        map.put("link_mode", linkMode);
        eventUpload("thing_rto2zpnc06dm28ctjuv1ydn40108g82h", map);
    }

    public void exposeDeviceGuideChangeLinkModeDialog(List<Integer> linkItems, int currentLinklinkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        // The list object itself is put into the map, and unlike the guide page events no
        // activatorEntryType is sent.
        map.put("link_mode_list", linkItems);
        map.put("link_mode", currentLinklinkMode);
        eventUpload("thing_0kdnwksgogp1ybu95pa8xwc8ok6fymt9", map);
    }

    public void clickDeviceGuideChangeLinkModeDialogItem(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("link_mode", linkMode);
        eventUpload("thing_yum6nxd4f21vl0lfk13qiqys3wi2n6le", map);
    }

    /**
     * APP子设备手动激活上报，用于区分扫码/模板内手动激活的上报
     * @param step
     * @param status
     * @param failureReason
     */
    public void matterActiveStepTrack(int status, String step, int isThird, int isShare, int isAgree, String failureReason) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty step ends the call with nothing sent.
        if (TextUtils.isEmpty(step)) {
            return;
        }
        map.put("step", step);
        // A negative int means the field is left out of the map. For example status -1, isThird 0,
        // isShare -1, isAgree 1 sends step, isThird 0 and isAgree 1 only.
        if (status >= 0) {
            map.put("status", status);
        }
        if (isThird >= 0) {
            map.put("isThird", isThird);
        }
        if (isShare >= 0) {
            map.put("isShare", isShare);
        }
        if (isAgree >= 0) {
            map.put("isAgree", isAgree);
        }
        // failureReason is added only when it is non-empty, so a success step carries no
        // failureReason key.
        if (!TextUtils.isEmpty(failureReason)) {
            map.put("failureReason", failureReason);
        }
        eventUpload(THING_EVENT_UPLOAD_MATTER_PATH, map);
    }

}
