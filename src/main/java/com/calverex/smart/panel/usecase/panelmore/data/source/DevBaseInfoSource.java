/*
 * Builds the device and group "more settings" menu entries from a config list read once from the
 * app's assets. The constructor parses the devBaseInfo array of configList.json into
 * mJsonConfigList. getDevMenuList and getGroupMenuList then walk that list in order, add an icon,
 * name or position entry for each type they recognise, and convert the result with MenuUtils. Room
 * names come from an AbsDevBaseInfoService that getRoomBean looks up through MicroServiceManager,
 * and getIsSupportIcon answers from the same parsed list.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.panel.usecase.R;
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.MenuUtils;

import device.DeviceBeanUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 面板通用功能设置
 */
public class DevBaseInfoSource {

    /**
     * Used only by readJsonConfig to reach the assets, and held for the object's lifetime.
     */
    private Context mContext;

    private final String JSON_FILE = "configList.json";

    private final String JSON_LOCATION = "devBaseInfo";

    /**
     * Holds the parsed config entries in file order. It starts empty, so a failed read leaves an
     * empty list. It can become null if parseArray returns null, which is why every reader checks
     * for null.
     */
    protected List<PanelMoreConfigBean> mJsonConfigList = new ArrayList<>();

    public DevBaseInfoSource(Context context) {
        mContext = context;
        // The config is read once, here, so this instance never sees later changes to the asset
        // file.
        readJsonConfig();
    }

    /**
     * 从json中读取配置信息
     */
    private void readJsonConfig() {
        // Reads the asset as UTF-8 text through fastjson's JSONReader, takes the string stored
        // under the devBaseInfo key and parses it as an array of PanelMoreConfigBean. The
        // try-with-resources closes both the reader and the stream even when parsing throws.
        try (InputStream inputStream = mContext.getAssets().open(JSON_FILE);
             JSONReader reader = new JSONReader(new InputStreamReader(inputStream, "utf-8"))) {
            String jsonTxt = reader.readString();
            JSONObject configList = JSON.parseObject(jsonTxt);
            // If the devBaseInfo key is absent, getString yields null and the parse below can then
            // produce a null list rather than throwing.
            String devConfigList = configList.getString(JSON_LOCATION);
            mJsonConfigList = JSON.parseArray(devConfigList, PanelMoreConfigBean.class);
        } catch (Exception e) {
            // a missing or unreadable config keeps the current list
        }
    }

    /**
     * Builds device entries in config order. Each matching config entry adds at most one item, so
     * a type listed twice yields two items. The third IMenuBean argument is "1" for Wi-Fi devices
     * and "0" otherwise. The fourth is the string form of the resource id of the action the entry
     * triggers.
     */
    public List<MenuBean> getDevMenuList(String uid, boolean isWifiDevice) {
        ArrayList<IMenuBean> devBaseMenus = new ArrayList<>();
        DeviceBean deviceBean = DeviceBeanUtils.getDeviceBean(uid);
        // The room lookup runs before the null-list check, so the service is called even when the
        // result is an empty list.
        RoomBean roomBean = getRoomBean(false, 0, uid);
        if (mJsonConfigList == null) {
            return new ArrayList<>();
        }
        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            // Icon and name entries are skipped when the device bean is null or the value is
            // empty, so a uid with no loaded device yields neither row.
            if (TextUtils.equals(configBean.getType(), "set_icon")) {
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
                    devBaseMenus.add(new IMenuBean
                            (ThingSdk.getApplication().getString(R.string.thing_activator_dev_img),
                                    deviceBean.getIconUrl(), isWifiDevice ? "1" : "0",
                                    String.valueOf(R.id.action_show_dev_img)));
                }
            }

            if (TextUtils.equals(configBean.getType(), "set_name")) {
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())) {
                    devBaseMenus.add(new IMenuBean
                            (ThingSdk.getApplication().getString(R.string.thing_activator_dev_name),
                                    deviceBean.getName(), isWifiDevice ? "1" : "0",
                                    String.valueOf(R.id.action_rename)));
                }
            }

            // Position entries appear only when isSupportHomeManager returns true. A null RoomBean
            // still adds an entry with an empty room name, while a RoomBean whose name is empty
            // adds nothing.
            if (FamilyConfigUtil.isSupportHomeManager() && TextUtils.equals(configBean.getType(), "set_position")) {
                if (roomBean != null) {
                    if (!TextUtils.isEmpty(roomBean.getName())) {
                        devBaseMenus.add(new IMenuBean
                                (ThingSdk.getApplication().getString(R.string.thing_activator_dev_position),
                                        roomBean.getName(), isWifiDevice ? "1" : "0",
                                        String.valueOf(com.calverex.smart.base.R.id.action_dev_position)));
                    }
                } else {
                    devBaseMenus.add(new IMenuBean
                            (ThingSdk.getApplication().getString(R.string.thing_activator_dev_position),
                                    "", isWifiDevice ? "1" : "0",
                                    String.valueOf(com.calverex.smart.base.R.id.action_dev_position)));
                }
            }
        }
        List<MenuBean> list = MenuUtils.IMenuBeansChangeToMenuBeen(devBaseMenus);
        return list;
    }

    /**
     * Unlike the device menu, group entries are added whatever their icon, name or room values
     * are, as long as the group loads. A missing group returns an empty list before the room
     * lookup runs.
     */
    public List<MenuBean> getGroupMenuList(long groupId, boolean isWifiDevice) {
        String wifiDev;
        GroupBean groupBean = LogUtils.loadGroupBean(groupId);
        if (groupBean == null) {
            return new ArrayList<>();
        }
        RoomBean roomBean = getRoomBean(true, groupId, null);
        String roomName;
        if (roomBean != null) {
            roomName = roomBean.getName();
        } else {
            roomName = "";
        }
        String groupIcon = groupBean.getIconUrl();
        List<MenuBean> menuBeanList;
        ArrayList<IMenuBean> list = new ArrayList<>();
        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        if (isWifiDevice) {
            wifiDev = "1";
        } else {
            wifiDev = "0";
        }
        if (mJsonConfigList == null) {
            return new ArrayList<>();
        }
        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "set_icon")) {
                list.add(new IMenuBean(ThingSdk.getApplication().getString(R.string.thing_activator_dev_img),
                        groupIcon, wifiDev, String.valueOf(R.id.action_show_group_img)));
            }

            // The group name entry uses the group_rename label and the action_group_rename id
            // rather than the device rename ones.
            if (TextUtils.equals(configBean.getType(), "set_name")) {
                list.add(new IMenuBean(ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.group_rename),
                        groupBean.getName(), wifiDev, String.valueOf(R.id.action_group_rename)));
            }

            if (FamilyConfigUtil.isSupportHomeManager() && TextUtils.equals(configBean.getType(), "set_position")) {
                list.add(new IMenuBean(ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.group_position),
                        roomName, wifiDev, String.valueOf(com.calverex.smart.base.R.id.action_group_position)));
            }
        }
        // All entries go into one section, the single inner list passed to the list-of-lists
        // conversion.
        lists.add(list);
        menuBeanList = MenuUtils.IMenuBeansChangeToMenuBeans(lists);
        return menuBeanList;
    }

    /**
     * 是否支持修改设备图标
     */
    public boolean getIsSupportIcon() {
        // Looks for a "dev_icon" entry, a type that neither menu builder handles. A null or empty
        // list answers false.
        if (mJsonConfigList == null) {
            return false;
        }
        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "dev_icon")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the service up on every call rather than caching it. The device menu passes isGroup
     * false with groupId 0, and the group menu passes true with a null uid.
     */
    public RoomBean getRoomBean(boolean isGroup, long groupId, String uid) {
        AbsDevBaseInfoService mDevBaseInfoService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevBaseInfoService.class.getName());
        return mDevBaseInfoService.getRoomName(isGroup, groupId, uid);
    }
}
