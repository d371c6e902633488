/*
 * Acts as the static entry point of a local health data store, fed by device data point updates,
 * bulk channel transfers and named API requests from the app. Incoming data points are keyed by
 * raw id, translated to codes, copied into the watch and rope managers, and then handed to a store
 * chosen by product key, together with the newest report time. API requests have their name prefix
 * normalised and are offered in turn to each API group, whose enum lookup selects a parser handler
 * that answers through the callback. Most work is pushed onto the ThreadEnv IO executor, so public
 * methods return before storing or answering completes. The class itself holds no fields; all
 * shared state lives in the managers, stores and database it calls.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.api.BPGApiEnum;
import com.calverex.smart.health.api.CommonApiEnum;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.OxiApiEnum;
import com.calverex.smart.health.api.RopeApiEnum;
import com.calverex.smart.health.api.ScaleApiEnum;
import com.calverex.smart.health.api.UnitApiEnum;
import com.calverex.smart.health.api.UserApiEnum;
import com.calverex.smart.health.api.WatchApiEnum;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.parse.CommonReportParse;
import com.calverex.smart.health.parse.UnitParse;
import com.calverex.smart.health.parse.UserParse;
import com.calverex.smart.health.parse.bpg.BpgReportParse;
import com.calverex.smart.health.parse.bpg.BpgUserParse;
import com.calverex.smart.health.parse.oxi.OxiReportParse;
import com.calverex.smart.health.parse.oxi.OxiUserParse;
import com.calverex.smart.health.parse.rope.RopeHonorParse;
import com.calverex.smart.health.parse.rope.RopeReportParse;
import com.calverex.smart.health.parse.rope.RopeUserParse;
import com.calverex.smart.health.parse.scale.ScaleDetailParse;
import com.calverex.smart.health.parse.scale.ScaleReportParse;
import com.calverex.smart.health.parse.watch.WatchReportParse;
import com.calverex.smart.health.parse.watch.WatchUserParse;
import com.calverex.smart.health.store.StoreCommon;
import com.calverex.smart.health.store.StoreTzc;
import com.calverex.smart.health.store.StoreXyj;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDataManager {


    /**
     * 获取 api 版本号
     */
    public static int getApiVersion() {
        return Utils.getApiVersion();
    }

    /**
     * 是否是本地数据设备
     */
    public static synchronized void isLocalDataDevice(String devId, HealthDataService.LocalCallback callback) {
        // The device counts as local only if both checks pass: the utility check on the device and
        // the local product id manager's check.
        boolean isLocalDataDevice = Utils.isLocalDataDevice(devId);
        boolean isNoWhiteDevice = LocalPidManager.getInstance().checkDeviceLocal(devId);
        L.i("health_data_center", "isLocalDataDevice devId: " + devId + ", isLocalDataDevice:" + isLocalDataDevice + ", noWhiteDevice:" + isNoWhiteDevice);
        // With a null callback the result is only written to the log and otherwise discarded.
        if (null != callback) {
            callback.run(isLocalDataDevice && isNoWhiteDevice);
        }
    }

    /**
     * 当 dp 更新时，回调
     *
     * @param devId      设备 id
     * @param productKey 产品 pk
     * @param dpsInfoBean        dp
     */
    public static synchronized void onDpUpdate(String devId, String productKey, DpsInfoBean dpsInfoBean, LocalConfigBean localConfigBean) {
        // The synchronized lock covers only the hand-off to the IO executor; the parsing and
        // storing below run later on the IO thread without that lock, so two updates can be
        // resolved concurrently.
        ThreadEnv.io().execute(() -> {
            try {
                // A null bean or a null dps string makes the task do nothing, with no log and no
                // store call.
                if (dpsInfoBean != null && dpsInfoBean.getDps() != null) {
                    // The dps string is parsed as a JSON object whose keys are raw dp ids and
                    // whose values are the reported dp values.
                    JSONObject dpsJson = JSON.parseObject(dpsInfoBean.getDps());
                    HashMap<String, Object> dpCodeMap = new HashMap<>();
                    for (Map.Entry<String, Object> entry : dpsJson.entrySet()) {
                        // Each raw id is translated to its dp code for this device, and the code
                        // is used both for the manager calls and as the key handed to the store.
                        String dpCode = Utils.getDpToDpCode(devId, entry.getKey());
                        // Both the watch and rope managers receive every data point as a string,
                        // whatever the product key; any filtering by product happens inside them.
                        WatchDpManager.saveDp(productKey, devId, entry.getKey(), dpCode, String.valueOf(entry.getValue()));
                        RopeDpManager.saveDp(productKey, devId, entry.getKey(), dpCode, String.valueOf(entry.getValue()));
                        // Keying by code means that if two raw ids translate to the same code,
                        // whichever entry is visited later overwrites the earlier value.
                        dpCodeMap.put(dpCode, entry.getValue());
                    }
                    // 取最新的 dp 上报时间
                    Map<String, Long> dpsTime = dpsInfoBean.getDpsTime();
                    // Stays 0 when no usable time exists, so the stores receive 0 rather than a
                    // real timestamp in that case.
                    long dpTime = 0L;
                    if (dpsTime != null) {
                        for (Map.Entry<String, Long> entry : dpsInfoBean.getDpsTime().entrySet()) {
                            // Null and non-positive times are skipped and the largest remaining
                            // one wins; for times {a:5, b:null, c:9, d:-1} the loop keeps 5, skips
                            // b, raises to 9 and skips d, giving 9.
                            if (entry != null && entry.getValue() != null && entry.getValue() > 0L
                                    && entry.getValue() > dpTime) {
                                dpTime = entry.getValue();
                            }
                        }
                    }
                    // Switching on a null product key throws a NullPointerException, which the
                    // catch below logs, so nothing is stored for that update.
                    switch (productKey) {
                        case "xyj":
                            StoreXyj.resolve(devId, dpCodeMap, dpTime);
                            break;
                        // Both scale keys share one store, so a new scale key must be added here
                        // as well or it falls through to the common store.
                        case "tzc":
                        case "tzc1":
                            StoreTzc.resolve(devId, dpCodeMap, dpTime);
                            break;
                        // Every other key, including an empty one, goes to the common store, which
                        // is the only store that also receives the local config bean.
                        default:
                            StoreCommon.resolve(devId, dpCodeMap, localConfigBean, dpTime);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e("health_data_center", e.getMessage());
            }
        });
    }

    /**
     * 数据通道
     */
    public static void postDataChannel(String productId, String devId) {
        L.d("health_data_center", "postDataChannel productId:" + productId + ", devId:" + devId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("command", "start");
        map.put("type", 1);
        map.put("devId", devId);
        // The request map is built before this check, but with no BLE manager the method returns
        // silently and nothing is sent or logged.
        if (Utils.getBleManager() == null) {
            return;
        }
        // The listener is invoked by the BLE manager when the channel transfer completes, fails or
        // advances; only completion stores data.
        Utils.getBleManager().postDataChannel(map, new DataCustomChannelListener() {
            @Override
            public void onDataFinish(final Map<String, Object> map) {
                L.d("health_data_center", "getBigData:" + JSON.toJSONString(map));
                if (map != null) {
                    // The payload under "local_processing_dps_data" is serialised back to JSON
                    // text and re-parsed so it becomes a typed list of channel dp entries.
                    List<ChannelDataDps> channelDpsBeans = JSON.parseArray(JSON.toJSONString(map.get("local_processing_dps_data")), ChannelDataDps.class);
                    // The local config is looked up by product id only when data arrives, so it
                    // reflects the config present at completion time.
                    StoreCommon.resolveBigData(devId, channelDpsBeans, Utils.getLocalConfigBean(productId));
                } else {
                    L.e("health_data_center", "postDataChannel data is null");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // A failed transfer is logged with its message only; the error code is dropped and
                // nothing retries or reaches the store.
                L.e("health_data_center", "getBigData onFail:" + errorMessage);
            }

            @Override
            public void onProgress(int progress) {
                L.d("health_data_center", "getBigData onProgress:" + progress);
            }
        });
    }


    /**
     * 请求 api 接口
     *
     * @param apiName  请求别名，前四个字符会被替换为 thing
     */
    @SuppressLint("SystemSharedPreferencesUse")
    public static void requestApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        // Returns at once; the outcome reaches the caller only through the callback, from the IO
        // thread.
        ThreadEnv.io().execute(() -> dispatchRequest(apiName, requestData, healthCallback));
    }

    private static void dispatchRequest(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        try {
            // 统一接口前缀为 thing
            apiName = "thing" + apiName.substring(4);
            L.i("health_data_center", apiName + ": " + requestData);
            // Every group lookup runs in this order, and each one acts only when its own enum
            // resolves the name, so a name that no enum resolves finishes without any callback.
            requestUserApi(apiName, requestData, healthCallback);
            requestUnitApi(apiName, requestData, healthCallback);
            requestScaleApi(apiName, requestData, healthCallback);
            requestBPGApi(apiName, requestData, healthCallback);
            requestWatchApi(apiName, requestData, healthCallback);
            requestCommonApi(apiName, requestData, healthCallback);
            requestOxiApi(apiName, requestData, healthCallback);
            requestRopeApi(apiName, requestData, healthCallback);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("health_data_center", e.getMessage());
            if (healthCallback != null) {
                // Failures from this path always use code -1, with the exception message, which
                // may be null, as the text.
                healthCallback.onFailure(e.getMessage(), -1);
            }

            try {
                // The database is reinitialised only when the exception text contains this phrase,
                // and only after the caller has been told of the failure.
                if (e.toString().contains("file is not a database")) {
                    HealthDataBase.reInit();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 手表相关的 api
     */
    private static void requestWatchApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        // A null result means the name is not a watch API and the method does nothing.
        WatchApiEnum watchApiEnum = WatchApiEnum.getItem(apiName);
        if (null != watchApiEnum) {
            switch (watchApiEnum) {
                //血氧、体温、心率 列表及趋势
                case WATCH_BO_LIST:
                case WATCH_RATE_LIST:
                case WATCH_TEMPERATURE_LIST:
                case WATCH_TREND_GET:
                    WatchReportParse.getHistoryList(requestData, healthCallback);
                    break;
                //血压列表
                case WATCH_BP_LIST:
                    WatchReportParse.getBPList(requestData, healthCallback);
                    break;
                case WATCH_DATA_TAB:
                    WatchReportParse.getTabData(requestData, healthCallback);
                    break;
                //获取首页睡眠
                case WATCH_HOME_GET:
                    WatchReportParse.getHomeSleep(requestData, healthCallback);
                    break;
                //获取睡眠
                case WATCH_SLEEP_GET:
                    WatchReportParse.getSleep(requestData, healthCallback);
                    break;
                // 最近运动详情记录
                case WATCH_TRAIN_LIST_RECENT:
                    WatchReportParse.getTrainListRecent(requestData, healthCallback);
                    break;

                case WATCH_SPORT_LIST:
                    // The sport list handler takes no request data, so any data sent with this
                    // name is ignored.
                    WatchReportParse.getSportList(healthCallback);
                    break;
            }
        }
    }

    /**
     * 血压秤相关的 api
     */
    private static void requestBPGApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        BPGApiEnum bpgApiEnum = BPGApiEnum.getItem(apiName);
        if (null != bpgApiEnum) {
            switch (bpgApiEnum) {
                // 添加
                case BPG_DATA_ADD:
                    BpgReportParse.add(requestData, healthCallback);
                    break;
                //删除
                case BPG_DATA_UNALLOCATED_DELETE:
                case BPG_DATA_DELETE:
                    BpgReportParse.delete(requestData, healthCallback);
                    break;
                //列表
                case BPG_DATA_UNALLOCATED_LIST:
                    BpgReportParse.unallocatedList(requestData, healthCallback);
                    break;
                //分配血压
                case BPG_DATA_ALLOCATED:
                    BpgReportParse.allocated(requestData, healthCallback);
                    break;
                //详情
                case BPG_DATA_DETAIL:
                    BpgReportParse.detail(requestData, healthCallback);
                    break;
                //最新
                case BPG_DATA_LATEST:
                    BpgReportParse.latest(requestData, healthCallback);
                    break;
                //有数据日期
                case BPG_DATA_DAYS:
                    BpgReportParse.days(requestData, healthCallback);
                    break;
                // 添加备注
                case BPG_DATA_REMARK:
                    BpgReportParse.remark(requestData, healthCallback);
                    break;
                //上报
                case BPG_DATA_REPORT:
                    BpgReportParse.report(requestData, healthCallback);
                    break;
                //血压趋势
                case BPG_DATA_TREND:
                    BpgReportParse.trend(requestData, healthCallback);
                    break;
                //历史
                case BPG_DATA_HISTORY:
                    BpgReportParse.history(requestData, healthCallback);
                    break;
            }
        }
    }

    /**
     * 用户相关的 api
     */
    private static void requestUserApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        UserApiEnum userApiEnum = UserApiEnum.getItem(apiName);
        if (null != userApiEnum) {
            switch (userApiEnum) {
                // 添加
                case USER_ADD_BRAND:
                case USER_ADD_PRODUCT:
                case USER_ADD_OXI:
                    UserParse.add(requestData, healthCallback);
                    break;
                //更新用户
                case USER_UPDATE:
                    UserParse.update(requestData, healthCallback);
                    break;
                //获取列表
                case USER_LIST_BRAND:
                    UserParse.getList(requestData, healthCallback);
                    break;
                // 删除
                case USER_DELETE:
                // Deleting a blood pressure user uses the generic user delete, while listing such
                // users goes to the dedicated parser below.
                case USER_DELETE_BPG:
                    UserParse.delete(requestData, healthCallback);
                    break;

                //获取列表
                case USER_LIST_BPG:
                    BpgUserParse.getList(requestData, healthCallback);
                    break;

                //获取手表账户
                case USER_ACCOUNT_GET:
                    WatchUserParse.get(requestData, healthCallback);
                    break;

                //获取列表
                case USER_LIST_OXI:
                    OxiUserParse.getList(requestData, healthCallback);
                    break;
                // User info get and save are served by the rope user parser, not the generic user
                // parser.
                case USER_INFO_GET:
                    RopeUserParse.get(requestData, healthCallback);
                    break;
                case USER_INFO_SAVE:
                    RopeUserParse.save(requestData, healthCallback);
                    break;
            }
        }
    }

    /**
     * Maps common report API names to the common report parser; names outside that enum are left
     * to the other groups.
     */
    private static void requestCommonApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        CommonApiEnum commonApiEnum = CommonApiEnum.getItem(apiName);
        if (null != commonApiEnum) {
            switch (commonApiEnum) {
                case COMMON_COUNT_LIST:
                    CommonReportParse.getCountList(requestData, healthCallback);
                    break;
                case COMMON_COUNT_REPORT:
                    CommonReportParse.getCountReport(requestData, healthCallback);
                    break;
                case COMMON_DATA_DELETE:
                    CommonReportParse.delete(requestData, healthCallback);
                    break;
                case COMMON_DATA_DAY_HAS:
                    CommonReportParse.getDataDayHas(requestData, healthCallback);
                    break;
                case COMMON_DATA_QUERY:
                    CommonReportParse.getDataQuery(requestData, healthCallback);
                    break;
                case COMMON_DETAIL_LIST:
                    CommonReportParse.getDetailList(requestData, healthCallback);
                    break;
            }
        }
    }

    /**
     * Maps oximeter API names to the matching oximeter report handler; an unknown name does
     * nothing.
     */
    private static void requestOxiApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        OxiApiEnum oxiApiEnum = OxiApiEnum.getItem(apiName);
        if (null != oxiApiEnum) {
            switch (oxiApiEnum) {
                case OXI_DATA_REPORT:
                    OxiReportParse.report(requestData, healthCallback);
                    break;
                case OXI_DATA_DETAIL:
                    OxiReportParse.detail(requestData, healthCallback);
                    break;
                case OXI_DATA_DELETE:
                    OxiReportParse.delete(requestData, healthCallback);
                    break;
                case OXI_DATA_EXPORT:
                    OxiReportParse.export(requestData, healthCallback);
                    break;
                case OXI_DATA_HIS_CHART:
                    OxiReportParse.hisChart(requestData, healthCallback);
                    break;
                case OXI_DATA_LATEST_DETAIL:
                    OxiReportParse.latest(requestData, healthCallback);
                    break;
                case OXI_DATA_LIST:
                    OxiReportParse.getList(requestData, healthCallback);
                    break;
                case OXI_DATA_TREND_CHART:
                    OxiReportParse.trendChart(requestData, healthCallback);
                    break;
            }
        }
    }

    /**
     * Maps scale API names to the report parser for storing and allocating data and to the detail
     * parser for latest, trend and history reads.
     */
    private static void requestScaleApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        ScaleApiEnum scaleApiEnum = ScaleApiEnum.getItem(apiName);
        if (null != scaleApiEnum) {
            switch (scaleApiEnum) {
                //未分配体脂数据
                case SCALE_DATA_UNALLOCATED:
                    ScaleReportParse.getUnallocated(requestData, healthCallback);
                    break;
                //删除体脂数据
                case SCALE_DATA_DELETE:
                    ScaleReportParse.delete(requestData, healthCallback);
                    break;
                //分配体脂数据
                case SCALE_DATA_ALLOCATE:
                    ScaleReportParse.allocate(requestData, healthCallback);
                    break;
                //开启访客模式
                case SCALE_VISITOR_MODE_ENABLE:
                    ScaleReportParse.visitorModel(requestData, true, healthCallback);
                    break;
                //关闭访客模式
                case SCALE_VISITOR_MODE_DISABLE:
                    ScaleReportParse.visitorModel(requestData, false, healthCallback);
                    break;
                //判断是否为访客模式
                case SCALE_VISITOR_MODE_CHECK:
                    // The visitor mode check takes no request data.
                    ScaleReportParse.getVisitorModel(healthCallback);
                    break;
                //上报访客体脂数据
                case SCALE_VISITOR_REPORT:
                    ScaleReportParse.visitorReport(requestData, healthCallback);
                    break;
                //上报体脂数据
                case SCALE_DATA_REPORT:
                    ScaleReportParse.report(requestData, healthCallback);
                    break;
                //最新数据、 最新数据发生变化
                case SCALE_DATA_LATEST_CHANGE:
                    ScaleDetailParse.getChange(requestData, healthCallback);
                    break;
                //最新详细数据
                case SCALE_DATA_LATEST_DETAIL:
                    ScaleDetailParse.getDetail(requestData, healthCallback);
                    break;
                //获取 生日到今天 每天最后一次
                case SCALE_DATA_TREND_DAY:
                    ScaleDetailParse.getTrendDay(requestData, healthCallback);
                    break;
                //获取 每周统计 到今天
                case SCALE_DATA_TREND_WEEK:
                    ScaleDetailParse.getTrendWeek(requestData, healthCallback);
                    break;
                //获取 每月统计 到今天
                case SCALE_DATA_TREND_MONTH:
                    ScaleDetailParse.getTrendMonth(requestData, healthCallback);
                    break;
                //获取体脂秤历史数据（最新数据、天数据、周数据、月数据）
                case SCALE_DATA_HISTORY:
                    ScaleDetailParse.getHistory(requestData, healthCallback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unit set and get both go to the unit parser; any other name leaves this group inactive.
     */
    private static void requestUnitApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        UnitApiEnum unitApiEnum = UnitApiEnum.getItem(apiName);
        if (null != unitApiEnum) {
            switch (unitApiEnum) {
                case UNIT_SET:
                    UnitParse.set(requestData, healthCallback);
                    break;
                case UNIT_GET:
                    UnitParse.get(requestData, healthCallback);
                    break;
            }
        }
    }

    /**
     * Maps jump rope API names across two parsers: calculation and data query go to the report
     * parser, challenge report and honor query to the honor parser.
     */
    private static void requestRopeApi(String apiName, String requestData, HealthDataService.HealthCallback healthCallback) {
        RopeApiEnum ropeApiEnum = RopeApiEnum.getItem(apiName);
        if (null != ropeApiEnum) {
            switch (ropeApiEnum) {
                case ROPE_CALCULATE:
                    RopeReportParse.calculate(requestData, healthCallback);
                    break;

                case ROPE_JUMP_CHALLENGE_REPORT:
                    RopeHonorParse.report(requestData, healthCallback);
                    break;
                case ROPE_JUMP_DATA_QUERY:
                    RopeReportParse.query(requestData, healthCallback);
                    break;
                case ROPE_JUMP_HONOR_DATA_QUERY:
                    RopeHonorParse.query(requestData, healthCallback);
                    break;
                default:
                    break;
            }
        }
    }

    public static void removeDevice(String devId) {
        // Only a log line naming the device is written, on the IO thread; no stored data is
        // touched by this path.
        ThreadEnv.io().execute(() -> removeDeviceLog(devId));
    }

    private static void removeDeviceLog(String devId) {
        L.d("health_data_center", "HealthDataManager removeDevice : " + devId);
    }

    public static void deleteVisitor() {
        L.d("health_data_center", "deleteVisitor");
        // Deletion runs on the IO thread, so the method returns before any rows are removed.
        ThreadEnv.io().execute(() -> {
            // 访客用户的固定 id
            HealthDataBase.getInstance().getUserDao().deleteUsers("999999999");
            HealthDataBase.getInstance().getScaleDayDao().deleteUser("999999999");
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser("999999999");
        });
    }

    /**
     * 导出数据库
     */
    public static void exportDataBase() {
    }

    /**
     * 导入数据库
     */
    public static void importDataBase() {
    }
}
