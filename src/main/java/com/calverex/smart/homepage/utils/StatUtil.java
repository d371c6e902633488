/*
 * Home-page analytics helper: event id constants plus static methods that look up the statistics
 * service by interface name and send events to it. Each send does nothing when the service cannot
 * be found, and the lookup is repeated on every call rather than cached. The open-page variants
 * build a parameter map holding the page name and, for a device or group, its ids, product
 * category and share flags. They then send the shared open-page event. A null device or group
 * sends nothing at all.
 */
package com.calverex.smart.homepage.utils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页埋点工具类
 */
public final class StatUtil {
    /**
     * app change language
     */
    public static final String EVENT_APP_CHANGE_LANGUAGE = "4f472f9159e7fb624bc1dc388fe0951f";

    //语音
    public static final String EVENT_ID_SPEECH = "44roGFQqs6YEKgldNr01u";
    //位置管理
    public static final String EVENT_ID_ROOM_MANAGEMENT = "4rOyhkMP5rJkl9SgraBRw";
    /**
     * Event id for switch clicks; like the other ids here, it is passed unchanged to the
     * statistics service, so changing the string changes which event gets recorded.
     */
    public static final String EVENT_ID_SWITCH_CLICK = "4YxsLvpijz4jH03KzlWfg";
    //全部设备 色块点击事件
    public static final String EVENT_ID_ALL_DEVICE = "4NO8ufDvZKwToThingY2AogA";
    //家庭名称
    public static final String EVENT_ID_FAMILY_NAME = "4hmnKiS7Gkz0RpB9AIpfu";
    //转移房间
    public static final String EVENT_ID_SHIFT_ROOM = "4u8FFj1aelqnwLIfBsDts";
    //快捷切换功能
    public static final String EVENT_ID_QUICK_SWITCH = "473ajM1zSfIb4SynsxVOv";
    //增加设备
    public static final String EVENT_ID_ADD_DEVICE = "4TJGW9Cbq4CEQfEsUNi1M";
    // go to panel
    public static final String EVENT_ID_GO_TO_PANEL = "4f3nbUVR1c9H3ofCcpRen";

    //设备集首页的OpenPage事件
    public static final String EVENT_CLIENT_OPENPAGE = "thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n";

    //点击到卡片 首页的列表和群组列表的共用的点击事件
    public static final String EVENT_CLIENT_DEVICE_CARD_CLICKEVNET = "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G";

    /**
     * 推荐场景曝光
     */
    public static final String EVENT_CLIENT_SHOW_SCENE_RECOMMENDATION = "thing_XqASjt30E3V18x8YxDOQ6B8NaGhPj0XB";

    /**
     * 更多--首页右上角菜单点击事件统计
     */
    public static final String EVENT_CLICK_HOME_SHOW_POP_OPTIONS = "3cfa25e20fc51de6a614d2dca99441b6";
    /**
     * 更多--点击菜单-家庭管理
     */
    public static final String EVENT_CLICK_HOME_POP_HOME_MANAGER = "2ec6bf7d398f63b1bab56d5746bf1549";
    /**
     * 更多--点击菜单-排序管理
     */
    public static final String EVENT_CLICK_HOME_POP_SORT = "3e9c21353d80a01330171d2c63fc1492";
    /**
     * 首页列表点击切换展示方式事件统计
     */
    public static final String EVENT_CLICK_HOME_POP_CELL_TYPE = "3e001bec6c2c38a5f65d04a164af63d9";
    /**
     * 更多--语音控制
     */
    public static final String EVENT_CLICK_HOME_VOICE = "d077b17f40473eecb363881a6404faec";

    /**
     * 更多--首页单个设备的色块onoff事件统计
     */
    public static final String EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";

    /**
     * 更多--设备折叠区展开或者收起时,发送展开或者收起的事件
     */
    public static final String EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";

    // Device Setting Page
    public static final String EVENT_CLIENT_DEVICESET_ADD_LANUNCH="thing_MA3IAGPYrBUh9u1t9fbRwXk2gUOm3EG9";
    /**
     * Device-settings event ids, sent through setStatEvent exactly as written; only the string
     * value reaches the service, not the constant name.
     */
    public static final String EVENT_CLIENT_DEVICESET_DELETE_DEVICE="thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2";

    public static final String EVENT_CLIENT_DEVICESET_CLICK_ONLINESTATUS_TIP="thing_gFbW1cc01T1CWkNdA1vh3Xq2hNFv1Do9";

    // device list scene recommendation exposure
    public static final String EVENT_DEVICE_LIST_ITEM_SCENE_RECOMMENDATION_EXPOSURE = "thing_zkluj4aqrsmq4iw9z6yugm0s1gcs9vsi";

    // device list scene recommendation click
    public static final String EVENT_DEVICE_LIST_ITEM_SCENE_RECOMMENDATION_CLICK = "thing_pejppfnnjqp8y6ldznpcz35jig0s8iv8";

    // 常用功能每个 dp 点击之后埋点
    public static final String EVENT_CLIENT_COMMON_FUNCTIONS_DP = "thing_4aI2AmzP2xCwbiqjRJFsFjyX1ncZhJxz";

    // 首页设备卡片曝光
    public static final String EVENT_CLIENT_DEVICE_CARD_EXPOSURE = "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9";


    /**
     * Forwards the debug switch to the statistics service and has no effect when the service is
     * not registered.
     */
    public static void setDebug(boolean isDebug) {
        StatService service = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.setDebug(isDebug);
        }
    }

    /**
     * Sends an event with no parameters, using the same lookup and null check as the other
     * senders.
     */
    public static void setStatEvent(String event) {
        StatService service = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(event);
        }
    }

    /**
     * Sends the open-page event with one parameter, e.g. page "home" gives {page_name=home}.
     */
    public static void setStatOpenPageEvent(String pageName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_name", pageName);
        // Uses the parameterized overload, so the service lookup and null check happen there.
        setStatEvent(EVENT_CLIENT_OPENPAGE, params);
    }

    public static void setStatEvent(String event, Map<String, String> param) {
        StatService service = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(event, param);
        }
    }

    /**
     * Builds the open-page map from the device: page_name, subId and pid are always included,
     * while category and category_code are added only when the device has a product bean.
     */
    public static void setStatOpenPageEvent(String pageName, DeviceBean deviceBean) {
        if (null != deviceBean) {
            Map<String, String> data = CommonUtils.singletonMap("page_name", pageName);
            data.put("subId", deviceBean.getDevId());
            data.put("pid", deviceBean.getProductId());
            ProductBean productBean = deviceBean.getProductBean();
            if (null != productBean) {
                data.put("category", productBean.getCategory());
                data.put("category_code", productBean.getCategoryCode());
            }
            // Gives "1" only for Boolean.TRUE, so a null share flag is reported as "0".
            data.put("is_share", Boolean.TRUE.equals(deviceBean.getIsShare()) ? "1" : "0");
            // Virtual devices report "1" and real ones "0", letting simulated devices be told
            // apart in the event.
            data.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
            StatUtil.setStatEvent(StatUtil.EVENT_CLIENT_OPENPAGE, data);
        }
    }

    /**
     * Group variant: the numeric group id is turned into a string for device_group_id, and share
     * comes from the group's own boolean flag.
     */
    public static void setStatOpenPageEvent(String pageName, GroupBean groupBean) {
        if (null != groupBean) {
            Map<String, String> data = CommonUtils.singletonMap("page_name", pageName);
            data.put("device_group_id", String.valueOf(groupBean.getId()));
            data.put("pid", groupBean.getProductId());
            // Category data comes from the device plugin's product lookup by the group's product
            // id. If the plugin or the product bean is null, those fields are left out, but the
            // event is still sent.
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (null != devicePlugin) {
                ProductBean productBean = devicePlugin.getThingSmartDeviceInstance().getProductBean(groupBean.getProductId());
                if (null != productBean) {
                    data.put("category", productBean.getCategory());
                    data.put("category_code", productBean.getCategoryCode());
                }
            }
            data.put("is_share", groupBean.isShare() ? "1" : "0");
            StatUtil.setStatEvent(StatUtil.EVENT_CLIENT_OPENPAGE, data);
        }
    }

    /**
     * Private constructor so the class is only used through its static members.
     */
    private StatUtil() {

    }

}
