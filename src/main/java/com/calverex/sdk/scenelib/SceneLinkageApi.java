package com.calverex.sdk.scenelib;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.scene.bean.LocalSceneResBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.bean.scene.ActRespBean;
import com.calverex.smart.home.sdk.bean.scene.ConditionAllBean;
import com.calverex.smart.home.sdk.bean.scene.ConditionRespBean;
import com.calverex.smart.home.sdk.bean.scene.FunctionListBean;
import com.calverex.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.calverex.smart.home.sdk.bean.scene.SceneAppearance;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneIdBean;
import com.calverex.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.calverex.smart.home.sdk.bean.scene.SceneLogResBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method builds one request for a fixed endpoint name and version string, then hands
 * the response to the listener through the inherited async helpers. The class holds no state
 * besides these constants, so calls do not depend on each other.
 */
public class SceneLinkageApi extends Business {
    /**
     * Endpoint names are sent verbatim, including the camel-case "removeBatch", and each is paired
     * with a version at its call site. Several endpoints are called at more than one version, and
     * the version picks which fields are sent and what shape comes back.
     */
    private static final String ACTION_LIST_API = "thing.m.action.list"; // API 常量：动作列表查询

    private static final String CITY_INFO_ID_API = "thing.p.weather.city.info.id"; // API 常量：城市信息查询（按ID）

    private static final String CITY_INFO_LIST_API = "thing.p.weather.city.info.list"; // API 常量：城市信息查询（列表）

    private static final String CITY_POSITION_API = "thing.p.weather.city.info.position"; // API 常量：城市信息查询（经纬度）

    private static final String CONDITION_ALL_API = "thing.m.linkage.condition.all"; // API 常量：所有条件源查询

    private static final String CONDITION_ENV_API = "thing.m.linkage.condition.env"; // API 常量：环境条件查询

    private static final String CONDITION_SOURCE_API = "thing.m.linkage.condition.source"; // API
    // 常量：条件源查询

    private static final String COND_DEV_LIST_API = "thing.m.linkage.cond.dev.list"; // API 常量：条件设备列表查询

    private static final String DEV_GROUP_LIST_API = "thing.m.linkage.dev.group.list"; // API 常量：设备群组列表查询

    private static final String DEV_LIST_API = "thing.m.linkage.dev.list"; // API 常量：联动设备列表查询

    private static final String FUNCTION_LIST_API = "thing.m.linkage.function.list"; // API
    // 常量：功能列表查询

    private static final String LOG_DETAIL_QUERY_API = "thing.m.linkage.log.detail.query"; // API 常量：联动日志详情查询

    private static final String LOG_INFO_DEV_QUERY_API = "thing.m.linkage.log.info.dev.query"; // API
    // 常量：设备联动日志信息查询

    private static final String LOG_INFO_QUERY_API = "thing.m.linkage.log.info.query"; // API 常量：联动日志信息查询

    private static final String RES_COVER_LIST_API = "thing.m.linkage.res.cover.list"; // API
    // 常量：资源封面列表查询

    private static final String RULE_BIND_CANDIDATES_API = "thing.m.linkage.rule.bind.candidates"; // API
    // 常量：绑定候选项查询

    private static final String RULE_BIND_QUERY_API = "thing.m.linkage.rule.bind.query"; // API 常量：绑定关系查询

    private static final String RULE_BIND_REMOVE_API = "thing.m.linkage.rule.bind.remove"; // API
    // 常量：绑定关系移除

    private static final String RULE_DETAIL_FIND_API = "thing.m.linkage.rule.detail.find"; // API
    // 常量：联动规则详情查询

    private static final String RULE_QUERY_API = "thing.m.linkage.rule.query"; // API 常量：联动规则查询

    private static final String RULE_REMOVE_API = "thing.m.linkage.rule.remove"; // API 常量：联动规则移除

    private static final String RULE_SAVE_API = "thing.m.linkage.rule.save"; // API 常量：联动规则保存

    private static final String RULE_SIMPLE_QUERY_API = "thing.m.linkage.rule.simple.query"; // API
    // 常量：简单联动规则查询

    private static final String RULE_TRIGGER_API = "thing.m.linkage.rule.trigger"; // API 常量：联动规则触发

    private static final String SCENARIO_DEVICE_LIST_API = "thing.m.scenario.device.list"; // API
    // 常量：智能化设备列表查询

    private static final String SCENARIO_MODIFY_API = "thing.m.scenario.modify"; // API 常量：智能化修改

    private static final String RECOM_LIBRARY_MATCH_API = "thing.m.linkage.recom.library.match"; // API
    // 常量：推荐联动规则库匹配

    public static final String RECOM_RULE_LIST_API = "thing.m.linkage.recom.rule.list"; // API
    // 常量：智能推荐规则列表查询

    public static final String RECOM_RULE_HANDLE_API = "thing.m.linkage.recom.rule.handle"; // API
    // 常量：智能推荐规则处理

    public static final String TOP_RECOMMEND_RULE_LIST_API = "thing.m.linkage.top.recommend.rule.list"; // API
    // 常量：置顶推荐规则列表查询

    public static final String TOP_RECOMMEND_RULE_REMOVE_API = "thing.m.linkage.top.recommend.rule.remove"; // API
    // 常量：智能化置顶推荐规则删除

    private static final String AUTH_CHILD_RULE_API = "thing.m.linkage.auth.child.rule"; // API 常量：查询子设备所属联动

    private static final String RULE_SORT_API = "thing.m.linkage.rule.sort"; // API 常量：规则排序

    private static final String RULE_ENABLE_API = "thing.m.linkage.rule.enable"; // API 常量：规则开启

    private static final String RULE_DISABLE_API = "thing.m.linkage.rule.disable"; // API 常量：规则关闭

    private static final String DEVICE_SCENE_ALLOC_API = "thing.m.device.scene.group.alloc"; // API
    // 常量：分配设备场景

    private static final String RULE_BIND_SAVE_API = "thing.m.linkage.rule.bind.save"; // API
    // 常量：绑定关系保存

    private static final String RULE_REMOVE_BATCH_API = "thing.m.linkage.rule.removeBatch"; // API
    // 常量：批量移除联动规则

    /**
     * 查询置顶推荐规则列表
     * API: thing.m.linkage.top.recommend.rule.list
     *
     * @param gid      家庭ID
     * @param listener 查询结果回调
     */
    public void queryTopRecommendRules(long gid, ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createGidParams(TOP_RECOMMEND_RULE_LIST_API, "1.0", gid, true), SceneBean.class, listener);
    }

    /**
     * 处理推荐联动触发动作
     * API: thing.m.linkage.recom.rule.handle
     *
     * @param gid          家庭ID
     * @param recomRuleId  推荐联动ID
     * @param action       动作
     * @param ruleBean     联动规则对象
     * @param listener     提交结果回调
     */
    public void handleRecommendRule(long gid, long recomRuleId, String action, SceneBean ruleBean, ResultListener<Boolean> listener) {
        // Gid and session are set by hand here rather than through a helper. The rule expression
        // is optional and is left out of the body entirely when ruleBean is null, so only the id
        // and action are sent.
        ThingApiParams params = new ApiParams(RECOM_RULE_HANDLE_API, "1.0");
        params.setGid(gid);
        params.setSessionRequire(true);
        params.putPostData("recomRuleId", recomRuleId);
        params.putPostData("action", action);
        if (ruleBean != null) {
            // The bean itself is posted here, while saveRule and saveRuleWithOptionalCleanup post
            // JSON.toJSONString text under the same "ruleExpr" key.
            params.putPostData("ruleExpr", ruleBean);
        }
        asyncRequestBoolean(params, listener);
    }

    /**
     * 通过规则 ID 查询联动规则详情
     * API: thing.m.linkage.rule.detail.find
     *
     * @param gid       家庭 ID
     * @param ruleId    联动规则 ID
     * @param listener  查询结果回调，返回联动规则详情
     */
    public void getRuleDetail(long gid, String ruleId, ResultListener<SceneBean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(RULE_DETAIL_FIND_API, "2.0", gid, true);
        params.putPostData("ruleId", ruleId);
        asyncRequest(params, SceneBean.class, listener);
    }

    /**
     * 查询通用动作列表
     * API: thing.m.action.list
     *
     * @param devId    设备id
     * @param listener 响应回调
     */
    public void queryActionListByDevice(String devId, ResultListener<ArrayList<ActRespBean>> listener) {
        // Device and group action lists share one endpoint. The device form uses version 1.0 with
        // a "devId" key and the group form uses 2.0 with "groupId", so the two must not be
        // swapped.
        asyncArrayList(BleManagerCallbackHelper.createKeyedSessionParams(ACTION_LIST_API, "1.0", "devId", devId, true), ActRespBean.class, listener);
    }

    /**
     * 查询通用动作列表
     * API: thing.m.action.list
     *
     * @param groupId  设备群组id
     * @param listener 响应回调
     */
    public void queryActionListByGroup(String groupId, ResultListener<ArrayList<ActRespBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createKeyedSessionParams(ACTION_LIST_API, "2.0", "groupId", groupId, true), ActRespBean.class, listener);
    }

    /**
     * 城市信息查询 (根据lon和lat查询城市信息)
     * API: thing.p.weather.city.info.position
     *
     * 此函数用于查询指定经纬度的城市信息
     *
     * @param lon 经度
     * @param lat 纬度
     * @param listener 响应回调，返回城市信息
     */
    public void queryCityByPosition(String lon, String lat, ResultListener<PlaceFacadeBean> listener) {
        // A null, empty or non-numeric lon or lat makes Double.parseDouble throw before any
        // request is built, and the listener is never called. "NaN" or "Infinity" parse, but
        // BigDecimal.valueOf then throws NumberFormatException.
        ThingApiParams params = new ApiParams(CITY_POSITION_API, "1.0");
        // Coordinates are cut to 4 decimal places with half-up rounding: "121.473701" becomes
        // 121.4737, and "31.23045" becomes 31.2305. The result is re-rendered by String.valueOf,
        // so "120" is sent as "120.0" and 0.0001 as "1.0E-4".
        params.putPostData("lon", String.valueOf(roundDouble(Double.parseDouble(lon), 4, 4)));
        params.putPostData("lat", String.valueOf(roundDouble(Double.parseDouble(lat), 4, 4)));
        asyncRequest(params, PlaceFacadeBean.class, listener);
    }

    /**
     * 浮点型四舍五入
     *
     * @param value     需要四舍五入的数字
     * @param scale     小数点后保留几位
     * @param roundingMode 舍入模式
     * @return 结果
     */
    public static double roundDouble(double value, int scale, int roundingMode) {
        // roundingMode is the legacy BigDecimal int constant, and 4 is ROUND_HALF_UP, which rounds
        // ties away from zero: -0.00005 at scale 4 gives -0.0001. BigDecimal.valueOf goes through
        // Double.toString, so 2.675 rounds to 2.68 at scale 2 instead of the 2.67 that the binary
        // value would give. A mode outside the legacy constants throws IllegalArgumentException.
        return BigDecimal.valueOf(value).setScale(scale, roundingMode).doubleValue();
    }

    /**
     * 查询指定自定义国家码对应的城市
     * API: thing.p.weather.city.info.list
     *
     * 此函数用于查询指定自定义国家码对应的城市信息
     *
     * @param countryCode 自定义国家码
     * @param listener 响应回调，返回城市信息
     */
    public void queryCitiesByCountryCode(String countryCode, ResultListener<ArrayList<PlaceFacadeBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createPostParams(CITY_INFO_LIST_API, "1.0", "countryCode", countryCode, true), PlaceFacadeBean.class, listener);
    }

    /**
     * 查询联动规则列表
     * API: thing.m.linkage.rule.query
     *
     * 此函数用于查询家庭的联动规则
     *
     * @param gid 家庭 ID
     * @param listener 响应回调，返回联动规则列表
     */
    public void queryRules(long gid, ResultListener<ArrayList<SceneBean>> listener) {
        // The full rule query is at version 5.0, while the simple query below is at 4.0. The
        // version decides how much of each SceneBean the server fills in.
        asyncArrayList(BleManagerCallbackHelper.createGidParams(RULE_QUERY_API, "5.0", gid, true), SceneBean.class, listener);
    }

    /**
     * 查询简单版的联动规则列表
     * API: thing.m.linkage.rule.simple.query
     *
     * 此函数用于查询家庭的联动规则列表
     *
     * @param gid 家庭ID
     * @param listener 响应回调，返回联动规则列表
     */
    public void querySimpleRules(long gid, ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createGidParams(RULE_SIMPLE_QUERY_API, "4.0", gid, true), SceneBean.class, listener);
    }

    /**
     * 查询推荐规则列表
     * API: thing.m.linkage.recom.rule.list
     *
     * 此函数用于查询家庭的推荐规则列表
     *
     * @param gid 家庭ID
     * @param listener 响应回调，返回推荐规则列表
     */
    public void queryRecommendRules(long gid, ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createGidParams(RECOM_RULE_LIST_API, "3.0", gid, true), SceneBean.class, listener);
    }

    /**
     * 查询设备的推荐规则列表
     * API: thing.m.linkage.recom.rule.list
     *
     * 此函数用于查询指定设备的推荐规则列表
     *
     * @param gid 家庭ID
     * @param devId 设备ID
     * @param size 数据数量
     * @param listener 响应回调，返回推荐规则列表
     */
    public void queryRecommendRulesByDevice(long gid, String devId, int size, ResultListener<ArrayList<SceneBean>> listener) {
        // This is the same endpoint as queryRecommendRules but at version 4.0, which additionally
        // carries the device id and the result size.
        ApiParams params = BleManagerCallbackHelper.createGidParams(RECOM_RULE_LIST_API, "4.0", gid, true);
        params.putPostData("devId", devId);
        params.putPostData("size", size);
        asyncArrayList(params, SceneBean.class, listener);
    }

    /**
     * 查询子设备所在的联动列表
     * API: thing.m.linkage.auth.child.rule
     *
     * 此函数用于查询指定子设备所在的联动列表
     *
     * @param gid 家庭ID
     * @param listener 响应回调，返回子设备所在的联动列表
     */
    public void queryAuthChildRules(long gid, ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createGidParams(AUTH_CHILD_RULE_API, "1.0", gid, true), SceneBean.class, listener);
    }

    /**
     * 保存联动规则
     * API: thing.m.linkage.rule.save
     *
     * 此函数用于保存或更新用户的联动规则
     *
     * @param gid 家庭ID
     * @param sceneBean 联动规则对象，包含联动规则的详细信息
     * @param listener 响应回调，返回保存后的联动规则信息
     */
    public void saveRuleForGid(long gid, SceneBean sceneBean, ResultListener<SceneBean> listener) {
        // This posts the bean object with a gid, whereas saveRule posts the bean as JSON text plus
        // its id and sets no gid.
        ThingApiParams params = new ApiParams(RULE_SAVE_API, "5.0");
        params.putPostData("ruleExpr", sceneBean);
        params.setGid(gid);
        params.setSessionRequire(true);
        asyncRequest(params, SceneBean.class, listener);
    }

    /**
     * 根据设备ID查询符合条件的规则
     * API: thing.m.linkage.rule.bind.candidates
     *
     * 此函数用于查询与指定设备绑定的候选联动规则
     *
     * @param devId 绑定设备ID
     * @param listener 响应回调，返回符合条件的规则列表
     */
    public void queryBindCandidates(String devId, ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(TextAndConfigUtils.createPostParams(RULE_BIND_CANDIDATES_API, "1.0", "devId", devId), SceneBean.class, listener);
    }

    /**
     * 删除置顶推荐规则
     * API: thing.m.linkage.top.recommend.rule.remove
     *
     * 此函数用于删除置顶的推荐规则
     *
     * @param gid 家庭ID
     * @param recommendId 联动id
     * @param listener 响应回调，返回删除结果
     */
    public void removeTopRecommendRule(long gid, String recommendId, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(TOP_RECOMMEND_RULE_REMOVE_API, "1.0");
        params.setGid(gid);
        params.setSessionRequire(true);
        params.putPostData("recommendId", recommendId);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 全量规则保存/更新
     * API: thing.m.linkage.rule.save
     *
     * 此函数用于保存或更新用户的全量联动规则
     *
     * @param sceneBean 联动规则对象，包含联动规则的详细信息
     * @param listener 响应回调，返回更新后的联动规则信息
     */
    public void saveRule(SceneBean sceneBean, ResultListener<SceneBean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createApiParams(RULE_SAVE_API, "5.0", true);
        // A null sceneBean throws NullPointerException here, before any request is sent. A bean
        // whose id is null still goes out, with the key carrying that null.
        params.putPostData("id", sceneBean.getId());
        params.putPostData("ruleExpr", JSON.toJSONString(sceneBean));
        asyncRequest(params, SceneBean.class, listener);
    }

    /**
     * 全量规则保存/更新
     * API: thing.m.linkage.rule.save
     *
     * 此函数用于保存或更新用户的联动规则
     *
     * @param needCleanGidSid 是否需要清理 gid/sid 的标记
     * @param sceneBean 联动规则对象，包含联动规则的详细信息
     * @param listener 响应回调，返回联动规则的详细信息
     */
    public void saveRuleWithOptionalCleanup(boolean needCleanGidSid, SceneBean sceneBean, ResultListener<SceneBean> listener) {
        // The "needCleanGidSid" key is only ever sent as true. When the flag is false, the call is
        // exactly saveRule, so the two request bodies must stay in step when either changes.
        if (needCleanGidSid) {
            ThingApiParams params = BleManagerCallbackHelper.createApiParams(RULE_SAVE_API, "5.0", true);
            params.putPostData("id", sceneBean.getId());
            params.putPostData("ruleExpr", JSON.toJSONString(sceneBean));
            params.putPostData("needCleanGidSid", needCleanGidSid);
            asyncRequest(params, SceneBean.class, listener);
        } else {
            saveRule(sceneBean, listener);
        }
    }

    /**
     * 查询联动条件列表
     * API: thing.m.linkage.condition.all
     *
     * 此函数查询所有联动条件列表
     *
     * @param gid 家庭 ID
     * @param lang 是否显示华氏温度
     * @param windSpeedUnit 风速单位
     * @param listener 响应回调，返回联动条件列表
     */
    public void queryAllConditions(long gid, boolean lang, String windSpeedUnit, ResultListener<ConditionAllBean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(CONDITION_ALL_API, "3.0", gid, true);
        // The value is passed as a long to match the type the request expects, and it is the same
        // on every call.
        params.putPostData("condAbility", 6L);
        // The parameter named lang is what fills "showFahrenheit".
        params.putPostData("showFahrenheit", lang);
        // A null or empty unit leaves the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(windSpeedUnit)) {
            params.putPostData("windSpeedUnit", windSpeedUnit);
        }
        asyncRequest(params, ConditionAllBean.class, listener);
    }

    /**
     * 查询条件设备列表
     * API: thing.m.linkage.cond.dev.list
     *
     * 此函数用于查询指定类型的条件设备列表
     *
     * @param gid 家庭 ID
     * @param type 设备类型
     * @param listener 响应回调，返回指定类型的条件设备列表
     */
    public void queryCondDevices(long gid, int type, ResultListener<ArrayList<String>> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(COND_DEV_LIST_API, "1.0", gid, true);
        params.putPostData("type", type);
        asyncArrayList(params, String.class, listener);
    }

    /**
     * 查询指定设备条件变量
     * API: thing.m.linkage.condition.source
     *
     * 该函数通过设备ID查询指定设备的条件源列表
     *
     * @param devId 设备 ID
     * @param listener 响应回调，返回条件源列表
     */
    public void queryConditionSourcesByDevice(String devId, ResultListener<ArrayList<ConditionRespBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createPostParams(CONDITION_SOURCE_API, "4.0", "devId", devId, true), ConditionRespBean.class, listener);
    }

    /**
     * 查询环境变量条件
     * API: thing.m.linkage.condition.env
     *
     * 此函数用于查询环境条件的相关信息
     *
     * @param lang 是否显示华氏温度
     * @param listener 响应回调，返回环境变量条件列表
     */
    @Deprecated
    public void queryConditionEnv(boolean lang, ResultListener<ArrayList<ConditionRespBean>> listener) {
        // This is the only condition query in the class that sends neither a gid nor a device id,
        // only the Fahrenheit flag.
        ThingApiParams params = BleManagerCallbackHelper.createApiParams(CONDITION_ENV_API, "2.0", true);
        params.putPostData("showFahrenheit", lang);
        asyncArrayList(params, ConditionRespBean.class, listener);
    }

    /**
     * 获取联动功能支持标记符的语言数据
     * API: thing.m.linkage.function.list
     *
     * 此函数用于获取联动功能支持标记符的语言数据
     *
     * @param devId 设备ID
     * @param listener 响应回调，返回联动功能支持标记符的语言数据
     */
    public void queryFunctionListByDevice(String devId, ResultListener<ArrayList<FunctionListBean>> listener) {
        // The device and group forms both use version 3.0 and differ only in the key, "devId" or
        // "groupId".
        asyncArrayList(BleManagerCallbackHelper.createKeyedSessionParams(FUNCTION_LIST_API, "3.0", "devId", devId, true), FunctionListBean.class, listener);
    }

    /**
     * 获取联动功能支持标记符的语言数据
     * API: thing.m.linkage.function.list
     *
     * 此函数用于获取指定设备组支持联动功能的标记符的语言数据
     *
     * @param groupId 设备组ID
     * @param listener 响应回调，返回联动功能支持标记符的语言数据
     */
    public void queryFunctionListByGroup(String groupId, ResultListener<ArrayList<FunctionListBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createKeyedSessionParams(FUNCTION_LIST_API, "3.0", "groupId", groupId, true), FunctionListBean.class, listener);
    }

    /**
     * 查询设备群组列表
     * API: thing.m.linkage.dev.group.list
     *
     * 此函数用于查询指定家庭的设备群组列表
     *
     * @param gid 家庭 ID
     * @param listener 响应回调，返回设备群组列表
     */
    public void queryDevGroupList(long gid, ResultListener<JSONObject> listener) {
        // Here the gid goes into the post body as a plain field rather than through the gid helper
        // used elsewhere. The raw JSONObject is returned unparsed, so callers read its fields
        // themselves.
        ThingApiParams params = BleManagerCallbackHelper.createApiParams(DEV_GROUP_LIST_API, "3.0", true);
        params.putPostData("gid", gid);
        asyncRequest(params, listener);
    }

    /**
     * 查询家庭封面列表
     * API: thing.m.linkage.res.cover.list
     *
     * 此函数用于查询家庭封面列表
     *
     * @param listener 响应回调，返回家庭封面列表
     */
    public void queryResCoverList(ResultListener<ArrayList<String>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createApiParams(RES_COVER_LIST_API, "1.0", true), String.class, listener);
    }

    /**
     * (根据cityId查询城市信息)
     * API: thing.p.weather.city.info.id
     *
     * 此函数用于查询指定城市ID的城市信息
     *
     * @param cityId 城市ID
     * @param listener 响应回调，返回指定城市ID的城市信息
     */
    public void getCityInfoById(long cityId, ResultListener<PlaceFacadeBean> listener) {
        ThingApiParams params = new ApiParams(CITY_INFO_ID_API, "1.0");
        params.putPostData("cityId", cityId);
        asyncRequest(params, PlaceFacadeBean.class, listener);
    }

    /**
     * 根据参数查询联动设备
     * API: thing.m.linkage.dev.list
     *
     * 此函数用于根据参数查询联动设备
     *
     * @param gid 家庭 ID
     * @param sourceType 设备类型
     * @param listener 响应回调，返回设备ID列表
     */
    public void queryDevicesBySourceType(long gid, String sourceType, ResultListener<ArrayList<String>> listener) {
        // The gid is a body field here as well, next to sourceType, and the result is a list of id
        // strings.
        ThingApiParams params = BleManagerCallbackHelper.createApiParams(DEV_LIST_API, "2.0", true);
        params.putPostData("gid", gid);
        params.putPostData("sourceType", sourceType);
        asyncArrayList(params, String.class, listener);
    }

    /**
     * 查询过检推荐联动库是否匹配
     * API: thing.m.linkage.recom.library.match
     *
     * 此函数用于查询指定家庭ID是否过检推荐联动库匹配
     *
     * @param gid 家庭ID
     * @param listener 响应回调，返回过检推荐联动库匹配结果
     */
    public void checkRecommendLibraryMatch(long gid, ResultListener<Boolean> listener) {
        // Version 1.0 sends no cache flag. checkRecommendLibraryMatchWithoutCache uses 2.0 with
        // "useCache" set to false.
        asyncRequestBoolean(BleManagerCallbackHelper.createGidParams(RECOM_LIBRARY_MATCH_API, "1.0", gid, true), listener);
    }

    /**
     * 查询推荐联动库是否匹配（不使用缓存）
     * API: thing.m.linkage.recom.library.match
     *
     * @param gid 家庭ID
     * @param listener 响应回调，返回推荐联动库匹配结果
     */
    public void checkRecommendLibraryMatchWithoutCache(long gid, ResultListener<Boolean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(RECOM_LIBRARY_MATCH_API, "2.0", gid, true);
        params.putPostData("useCache", Boolean.FALSE);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 查询日志信息
     * API: thing.m.linkage.log.info.query
     *
     * 此函数用于查询日志信息
     *
     * @param gid 家庭 ID
     * @param startTime 开始时间（毫秒时间戳）
     * @param endTime 结束时间（毫秒时间戳）
     * @param size 数据数量
     * @param lastId 最后一条数据的唯一标识
     * @param lastRecordTime 最后一条数据的记录时间
     * @param listener 响应回调，返回日志信息
     */
    public void queryLinkageLogs(long gid, long startTime, long endTime, int size, String lastId, long lastRecordTime, ResultListener<SceneLogResBean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(LOG_INFO_QUERY_API, "1.0", gid, true);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("size", size);
        // The paging cursor is sent only when both parts are present: an empty lastId or a zero
        // lastRecordTime drops both keys, which requests the first page. To fetch the next page,
        // pass the id and record time of the last entry you received, together. Passing only one
        // of them silently restarts from the first page.
        if (!TextUtils.isEmpty(lastId) && lastRecordTime != 0) {
            params.putPostData("lastId", lastId);
            params.putPostData("lastRecordTime", lastRecordTime);
        }
        asyncRequest(params, SceneLogResBean.class, listener);
    }

    /**
     * 查询设备联动日志
     * API: thing.m.linkage.log.info.dev.query
     *
     * 此函数用于查询设备联动日志信息
     *
     * @param gid 家庭 ID
     * @param devId 设备ID
     * @param startTime 开始时间（毫秒时间戳）
     * @param endTime 结束时间（毫秒时间戳）
     * @param size 数据数量
     * @param lastId 最后一条数据的唯一标识
     * @param lastRecordTime 最后一条数据的记录时间
     * @param listener 响应回调，返回设备联动日志信息
     */
    public void queryDeviceLinkageLogs(long gid, String devId, long startTime, long endTime, int size, String lastId, long lastRecordTime, ResultListener<SceneLogResBean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(LOG_INFO_DEV_QUERY_API, "1.0", gid, true);
        params.putPostData("devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("size", size);
        // The same cursor rule applies here: both lastId and lastRecordTime, or neither.
        if (!TextUtils.isEmpty(lastId) && lastRecordTime != 0) {
            params.putPostData("lastId", lastId);
            params.putPostData("lastRecordTime", lastRecordTime);
        }
        asyncRequest(params, SceneLogResBean.class, listener);
    }

    /**
     * 查询联动日志详情
     * API: thing.m.linkage.log.detail.query
     *
     * 此函数用于查询联动日志的详细信息
     *
     * @param gid 家庭 ID
     * @param eventId 事件ID
     * @param startTime 开始时间（毫秒时间戳）
     * @param endTime 结束时间（毫秒时间戳）
     * @param returnType 返回类型
     * @param listener 响应回调，返回联动日志详细信息
     */
    public void queryLogDetails(long gid, String eventId, long startTime, long endTime, long returnType, ResultListener<ArrayList<SceneLogDetailBean>> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(LOG_DETAIL_QUERY_API, "1.0", gid, true);
        params.putPostData("eventId", eventId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("returnType", returnType);
        asyncArrayList(params, SceneLogDetailBean.class, listener);
    }

    /**
     * 移除联动规则
     * API: thing.m.linkage.rule.remove
     *
     * 此函数用于移除指定的联动规则
     *
     * @param ruleId   联动规则 ID
     * @param listener 响应回调，返回移除结果
     */
    public void removeRule(String ruleId, ResultListener<Boolean> listener) {
        // Removing and triggering a rule both key on "ruleId" at version 1.0 and report only
        // success as a Boolean.
        asyncRequestBoolean(BleManagerCallbackHelper.createKeyedSessionParams(RULE_REMOVE_API, "1.0", "ruleId", ruleId, true), listener);
    }

    /**
     * 触发联动规则
     * API: thing.m.linkage.rule.trigger
     *
     * 此函数用于触发指定的联动规则
     *
     * @param ruleId   联动规则 ID
     * @param listener 响应回调，返回触发结果
     */
    public void triggerRule(String ruleId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(BleManagerCallbackHelper.createKeyedSessionParams(RULE_TRIGGER_API, "1.0", "ruleId", ruleId, true), listener);
    }

    /**
     * 查询绑定关系
     * API: thing.m.linkage.rule.bind.query
     *
     * 此函数用于查询指定设备的绑定关系
     *
     * @param devId    设备 ID
     * @param listener 响应回调，返回绑定关系列表
     */
    public void queryBoundLocalScenesByDevice(String devId, ResultListener<ArrayList<LocalSceneResBean>> listener) {
        asyncArrayList(TextAndConfigUtils.createPostParams(RULE_BIND_QUERY_API, "1.0", "devId", devId), LocalSceneResBean.class, listener);
    }

    /**
     * 移除绑定关系
     * API: thing.m.linkage.rule.bind.remove
     *
     * 此函数只构建移除绑定关系的请求参数，不发送请求
     *
     * @param devId    设备 ID
     * @param dpId     资源 ID
     * @param listener 未使用
     */
    public void removeRuleBinding(String devId, long dpId, ResultListener<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createPostParams(RULE_BIND_REMOVE_API, "1.0", "devId", devId);
        params.putPostData("dpId", dpId);
    }

    /**
     * 批量删除规则
     * API: thing.m.linkage.rule.removeBatch
     *
     * 此函数用于批量删除指定的联动规则
     *
     * @param gid 家庭 ID
     * @param ruleIds 联动规则 ID 列表
     * @param listener 响应回调，返回删除结果
     */
    public void removeRulesBatch(long gid, String ruleIds, ResultListener<Boolean> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createGidParams(RULE_REMOVE_BATCH_API, "1.0", gid, true);
        // ruleIds is passed through as a single string and is not split or checked here, so an
        // empty string is sent as is.
        params.putPostData("ruleIds", ruleIds);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 规则排序
     * API: thing.m.linkage.rule.sort
     *
     * 此函数用于对指定家庭的联动规则进行排序
     *
     * @param gid 家庭 ID
     * @param sortedRuleIds 有序的联动规则 ID 列表
     * @param listener 响应回调，返回排序结果
     */
    public void sortRules(long gid, List<String> sortedRuleIds, ResultListener<Boolean> listener) {
        // The list order is the order the rules are sent in. This request sets a gid but no
        // session flag, and it is parsed as Boolean.class through asyncRequest rather than
        // asyncRequestBoolean.
        ThingApiParams params = new ApiParams(RULE_SORT_API, "1.0");
        params.setGid(gid);
        params.putPostData("sortedRuleIds", sortedRuleIds);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * 设置规则启用或禁用状态
     * API: thing.m.linkage.rule.enable / thing.m.linkage.rule.disable
     *
     * 此函数用于设置指定规则的启用或禁用状态
     *
     * @param isEnabled 是否启用
     * @param ruleId 联动规则ID
     * @param listener 响应回调，返回规则启用或禁用结果
     */
    public void setRuleEnabled(boolean isEnabled, String ruleId, ResultListener<Boolean> listener) {
        // The flag chooses between two endpoints, both at version 1.0. No gid is attached, so the
        // rule id alone identifies the rule.
        ThingApiParams params = new ApiParams(isEnabled ? RULE_ENABLE_API : RULE_DISABLE_API, "1.0");
        params.putPostData("ruleId", ruleId);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * 规则启用
     * API: thing.m.linkage.rule.enable
     *
     * 此函数用于带时间参数启用指定联动规则
     *
     * @param ruleId 联动规则 ID
     * @param time 时间
     * @param listener 响应回调，返回启用结果
     */
    public void setRuleEnabledWithTime(String ruleId, int time, ResultListener<Boolean> listener) {
        // This always targets the enable endpoint, at version 2.0, with an added "time" field.
        // There is no disable counterpart with a time.
        ThingApiParams params = TextAndConfigUtils.createPostParams(RULE_ENABLE_API, "2.0", "ruleId", ruleId);
        params.putPostData("time", time);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * 多家庭分配场景Id
     * API: thing.m.device.scene.group.alloc
     *
     * 此函数用于为多家庭分配场景 ID
     *
     * @param gwIds 网关ID列表
     * @param listener 响应回调，返回网关ID和场景ID的映射关系
     */
    public void allocSceneGroups(List<String> gwIds, ResultListener<ArrayList<SceneIdBean>> listener) {
        // The gateway ids are posted as one list. Each SceneIdBean in the reply pairs a gateway
        // with its allocated id.
        ThingApiParams params = new ApiParams(DEVICE_SCENE_ALLOC_API, "1.0");
        params.putPostData("gwIds", gwIds);
        asyncArrayList(params, SceneIdBean.class, listener);
    }

    /**
     * 绑定联动
     * API: thing.m.linkage.rule.bind.save
     *
     * 此函数用于绑定本地联动到指定设备的功能
     *
     * @param devId 设备ID
     * @param dpId 功能点编号
     * @param gwId 网关ID
     * @param localSid 本地联动ID
     * @param ruleId 本地联动db Id
     * @param listener 未使用
     */
    public void bindRuleToDevice(String devId, long dpId, String gwId, String localSid, String ruleId, ResultListener<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createPostParams(RULE_BIND_SAVE_API, "1.0", "devId", devId);
        params.putPostData("dpId", dpId);
        params.putPostData("gwId", gwId);
        params.putPostData("localSid", localSid);
        params.putPostData("ruleId", ruleId);
        asyncRequest(params);
    }

    /**
     * 查询家庭联动封面列表
     * API: thing.m.linkage.res.cover.list
     *
     * 此函数用于查询家庭联动封面的列表
     *
     * @param listener 响应回调，返回家庭联动封面列表
     */
    public void queryResCoverAppearance(ResultListener<SceneAppearance> listener) {
        // This is the same cover endpoint as queryResCoverList: version 1.0 yields plain strings,
        // while 2.0 yields one SceneAppearance object.
        asyncRequest(BleManagerCallbackHelper.createApiParams(RES_COVER_LIST_API, "2.0", true), SceneAppearance.class, listener);
    }
}
