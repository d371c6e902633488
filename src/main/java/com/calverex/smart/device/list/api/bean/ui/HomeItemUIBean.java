/*
 * Holds the display state of one device list item: identity, title, room, online and update flags,
 * switch state, quick-operation, sensor, monitor and scene sub-beans, a hint, and a free-form
 * extras list. Callers fill it through setters or by key through updateProperty, which routes each
 * key to a reflected field, to the room special case, or to the lock-guarded extras list;
 * getProperty reads along the same routes. diff compares this bean with a newer one and returns a
 * Bundle of changed attribute keys, logging each change; isSameObject matches items by id, while
 * hasSameContent uses the toString-based equals. The bean travels by Parcel, where writeToParcel
 * and the Parcel constructor must keep the same field order, and by Java serialization, whose
 * readObject recreates the transient lock.
 */
package com.calverex.smart.device.list.api.bean.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.DeviceCardHint;
import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.DiffExtra;
import com.calverex.smart.device.list.api.bean.MonitorUIBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean;
import com.calverex.smart.device.list.api.bean.SensorUIBean;
import com.calverex.smart.device.list.api.bean.UIAttributes;
import com.calverex.smart.device.list.api.util.ConfigUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HomeItemUIBean implements Serializable, IHomeUIItem, Diff, UIAttributes, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by all instances: maps a property key to its reflected Field, so updateProperty and
     * getProperty can set and read fields by name; keys not found here fall through to the room
     * special case or to the extras list.
     */
    private static final Map<String, Field> fields = HomeItemUIBeanKt.getFieldMap();

    @NonNull
    private String id;

    @NonNull
    private String title;

    @NonNull
    private String nodeId;

    private boolean isOnline;

    private boolean isUpdating;

    @Nullable
    private String roomId;

    @Nullable
    private String roomName;

    private int defaultIconRes;

    private boolean isShared;

    private boolean isLocalDev;

    // 是否是可翻译 Dp
    private boolean haveTranslatableDp;

    /**
     * Raw stored value; readers other than writeToParcel go through getSwitchStatus, which can
     * override it depending on switchType.
     */
    private int switchStatus = 0;

    /**
     * Default until setSwitchType is called; getSwitchStatus treats the value -2 specially, and
     * diff reports any change of this field under the "switchType" key.
     */
    private int switchType = -9999;

    /** 标识“更多操作”部分是否展开 */
    private boolean isShowAllSubItems = false;

    @Nullable
    private String iconUrl;

    /**
     * Both sort ids start at -1 until a setter assigns them; they appear in toString and so take
     * part in equals, but diff never reports them.
     */
    private int clientSortId = -1;
    private int roomSortId = -1;

    private List<String> switchDpIds;
    private DeviceCardHint deviceCardHint;
    @Nullable private List<ClientDpUiBean> deviceUiBeanList;
    private MonitorUIBean mMonitorUIBean;
    private List<SensorUIBean> mSensorUIBeanList;
    private SceneRecommendUIBean mSceneRecommendUIBean;
    private DiffExtra extraObj;
    private BleOnlineStatus mBleOnlineStatus;

    private boolean isHide = false;
    private boolean isGHADev = false;

    @Nullable
    private Integer bleXDeviceStatus;

    // 未映射到字段的属性存放在 extra 中
    private transient Object mLock = new Object();
    /**
     * Guarded by mLock in updateProperty, getProperty and writeToParcel; the lock is transient, so
     * readObject must rebuild it, and the Parcel constructor gets one from the field initializer.
     * The code expects an even number of entries and reports an odd size in updateProperty.
     */
    private ArrayList<Object> mExtras;

    public HomeItemUIBean() {}

    /**
     * Default deserialization leaves the transient lock null, and every synchronized block on it
     * would then throw, so a fresh lock object is created after the stored fields are read.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mLock = new Object();
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return mBleOnlineStatus;
    }

    public void setBleOnlineStatus(BleOnlineStatus bleOnlineStatus) {
        mBleOnlineStatus = bleOnlineStatus;
    }

    @Nullable
    public Integer getBleXDeviceStatus() {
        return bleXDeviceStatus;
    }

    public void setBleXDeviceStatus(@Nullable Integer bleXDeviceStatus) {
        this.bleXDeviceStatus = bleXDeviceStatus;
    }

    public DiffExtra getExtraObj() {
        return extraObj;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the rest of the bean.
     */
    public HomeItemUIBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        nodeId = in.readString();
        isOnline = in.readByte() != 0;
        isUpdating = in.readByte() != 0;
        roomId = in.readString();
        roomName = in.readString();
        defaultIconRes = in.readInt();
        isShared = in.readByte() != 0;
        switchStatus = in.readInt();
        switchType = in.readInt();
        isShowAllSubItems = in.readByte() != 0;
        iconUrl = in.readString();
        clientSortId = in.readInt();
        roomSortId = in.readInt();
        switchDpIds = in.createStringArrayList();
        deviceUiBeanList = in.createTypedArrayList(ClientDpUiBean.CREATOR);
        mMonitorUIBean = in.readParcelable(MonitorUIBean.class.getClassLoader());
        mSensorUIBeanList = in.createTypedArrayList(SensorUIBean.CREATOR);
        mSceneRecommendUIBean = in.readParcelable(SceneRecommendUIBean.class.getClassLoader());
        extraObj = in.readParcelable(DiffExtra.class.getClassLoader());
        mBleOnlineStatus = in.readParcelable(BleOnlineStatus.class.getClassLoader());
        // A presence byte comes first: 0 means the nullable Integer was absent, otherwise an int
        // follows, e.g. status 3 is written as byte 1 then int 3.
        if (in.readByte() == 0) {
            bleXDeviceStatus = null;
        } else {
            bleXDeviceStatus = in.readInt();
        }
        isLocalDev = in.readByte() != 0;
        haveTranslatableDp = in.readByte() != 0;

        deviceCardHint = in.readParcelable(DeviceCardHint.class.getClassLoader());

        // These two flags are written as full ints rather than bytes, so they must be read back
        // with readInt to keep the parcel position aligned.
        isHide = in.readInt() == 1 ? true : false;
        isGHADev = in.readInt() == 1 ? true : false;
        // Read last, matching the final write in writeToParcel; a null loader is passed, so the
        // list elements are expected to be types the default loader can resolve.
        mExtras = in.readArrayList(null);
    }

    /**
     * Builds the quick-operation list text used inside toString, and so inside equals; each
     * element is followed by a comma, e.g. two items give "[a,b,]", and null gives "null".
     */
    private String deviceUiBeanListToString() {
        if (deviceUiBeanList == null) return "null";
        else {
            StringBuilder sb = new StringBuilder("[");
            try {
                for (ClientDpUiBean uiBean : deviceUiBeanList) {
                    sb.append(uiBean.toString()).append(",");
                }
                sb.append("]");
            } catch (Exception ex) {
                L.e("HomeItemUIBean", "exception:" + ex.getLocalizedMessage());
            }
            return sb.toString();
        }
    }

    /**
     * Same shape as the quick-operation helper, but the closing bracket is appended after the try
     * block, so it is present even when an element's toString throws.
     */
    private String sensorUiBeanListToString() {
        if (mSensorUIBeanList == null) return "null";
        else {
            StringBuilder sb = new StringBuilder("[");
            try {
                for (SensorUIBean uiBean : mSensorUIBeanList) {
                    sb.append(uiBean.toString()).append(",");
                }
            } catch (Exception ex) {
                L.e("HomeItemUIBean", "exception:" + ex.getLocalizedMessage());
            }
            return sb.append("]").toString();
        }
    }

    /**
     * Handles keys that have no reflected field; only "_room_belong_" is recognised, and returning
     * false tells updateProperty to store the pair in the extras list instead.
     */
    private boolean updateUnMappedProperty(@NonNull String key, @Nullable Object value) {
        if ("_room_belong_".equals(key)) {
            // A value of any other type throws ClassCastException here, which propagates to
            // updateProperty's catch and leaves the room fields unchanged.
            RoomUIBean roomBean = (RoomUIBean) value;
            if (roomBean == null) {
                roomId = null;
                roomName = null;
            } else {
                // The room id is stored as the decimal string of the bean's id, e.g. 42 becomes
                // "42", which is the form isThisRoom compares against.
                roomId = String.valueOf(roomBean.getId());
                roomName = roomBean.getName();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a Bundle keyed by attribute name whose value names the new value taken from the
     * other bean, e.g. title "Lamp" against "Desk" yields "name" -> "title changed. Desk"; returns
     * null when the other object is not a HomeItemUIBean or nothing differs.
     */
    @Nullable
    @Override
    public Object diff(@Nullable Object other) {
        if (other instanceof HomeItemUIBean) {
            HomeItemUIBean theOther = (HomeItemUIBean) other;
            Bundle bundle = new Bundle();

            if (!Objects.equals(title, theOther.title)) {
                bundle.putString("name", "title changed. " + theOther.title);
                DiffLoggerKt.logDeviceChange(this, "title", title, theOther.title);
            }
            if (!Objects.equals(roomName, theOther.roomName)) {
                bundle.putString("roomBelong",
                        "roomName changed. " + theOther.roomName);
                DiffLoggerKt.logDeviceChange(this, "roomName", roomName, theOther.roomName);
            }
            // Shares the "roomBelong" key with the room name check above, so when both change this
            // message replaces that one and the Bundle holds one entry for the room.
            if (!Objects.equals(roomId, theOther.roomId)) {
                bundle.putString("roomBelong",
                        "roomId changed. " + theOther.roomId);
                DiffLoggerKt.logDeviceChange(this, "roomId", roomId, theOther.roomId);
            }
            if (!Objects.equals(iconUrl, theOther.iconUrl)) {
                bundle.putString("iconUrl", "iconUrl changed. " + theOther.iconUrl);
                DiffLoggerKt.logDeviceChange(this, "icon", iconUrl, theOther.iconUrl);
            }
            // Compared by reference rather than equals; the message uses the new status's
            // description, or "null" when the other bean has none.
            if (mBleOnlineStatus != theOther.mBleOnlineStatus) {
                bundle.putString("bleOnlineStatus",
                        "bleOnlineStatus changed. " + (theOther.mBleOnlineStatus != null ? theOther.mBleOnlineStatus.getDesc() : "null"));
                DiffLoggerKt.logDeviceChange(this, "bleOnlineState", mBleOnlineStatus, theOther.mBleOnlineStatus);
            }
            if (isOnline != theOther.isOnline) {
                bundle.putString("onlineStatus",
                        "isOnline changed. " + theOther.isOnline);
                DiffLoggerKt.logDeviceChange(this, "online", isOnline, theOther.isOnline);
            }

            if(!Objects.equals(mMonitorUIBean,theOther.mMonitorUIBean)){
                bundle.putString("monitor",
                        "monitor changed.");
                DiffLoggerKt.logDeviceChange(this, "monitor", mMonitorUIBean, theOther.mMonitorUIBean);
            }

            if(!Objects.equals(mSceneRecommendUIBean,theOther.mSceneRecommendUIBean)){
                bundle.putString("scenerecommend",
                        "scenerecommend changed.");
                DiffLoggerKt.logDeviceChange(this, "scene", mSceneRecommendUIBean, theOther.mSceneRecommendUIBean);
            }

            if(!Objects.equals(mSensorUIBeanList, theOther.mSensorUIBeanList)){
                bundle.putString("sensorList", "sensor list changed.");
                DiffLoggerKt.logDeviceChange(this, "sensors", mSensorUIBeanList, theOther.mSensorUIBeanList);
            }

            // Goes through the getter, so two beans whose stored switch status differs but whose
            // switchType is -2 both report 0 and no change is recorded.
            if (getSwitchStatus() != theOther.getSwitchStatus()) {
                bundle.putString("switchStatus",
                        String.format("switchStatus changed. %d", theOther.getSwitchStatus()));
                DiffLoggerKt.logDeviceChange(this, "switchStatus", getSwitchStatus(), theOther.getSwitchStatus());
            }

            if (switchType != theOther.switchType) {
                bundle.putString("switchType",
                        String.format("switchType changed. %d", theOther.switchType));
                DiffLoggerKt.logDeviceChange(this, "switchType", switchType, theOther.switchType);
            }

            if(!Objects.equals(deviceUiBeanList, theOther.deviceUiBeanList)){
                bundle.putString("quickOpList", "quick operate list changed.");
                DiffLoggerKt.logDeviceChange(this, "quick operate", deviceUiBeanList, theOther.deviceUiBeanList);
            }

            if (isUpdating != theOther.isUpdating) {
                bundle.putString("upgradeStatus",
                        "isUpdating changed. " + theOther.isUpdating);
                DiffLoggerKt.logDeviceChange(this, "update", isUpdating, theOther.isUpdating);
            }
            // Compares whether quick operations exist at all, which can change independently of
            // the list contents check above, e.g. an empty list replaced by null reports only the
            // content change.
            if (hasSubItems() != theOther.hasSubItems()) {
                bundle.putString("hasQuickOps",
                        "hasQuickOps changed. " + theOther.hasSubItems());

                DiffLoggerKt.logDeviceChange(this, "subs", hasSubItems(), theOther.hasSubItems());
            }
            // Uses the raw flag, not the isShowAllSubItems getter, so a flag change is reported
            // even when the item is offline or has no sub items.
            if (isShowAllSubItems != theOther.isShowAllSubItems) {
                bundle.putString("isQuickOpsExpand",
                        "isQuickOpsExpand changed. " + theOther.isShowAllSubItems);
                DiffLoggerKt.logDeviceChange(this, "isShowAllSubItems", isShowAllSubItems,theOther.isShowAllSubItems);
            }

            if (!Objects.equals(extraObj, theOther.getExtraObj())) {
                bundle.putString("extraInfo", "extra info changed");
                DiffLoggerKt.logDeviceChange(this, "extra", extraObj, theOther.extraObj);
            }

            if(!Objects.equals(deviceCardHint,theOther.deviceCardHint)){
                DiffLoggerKt.logDeviceChange(this, "hint",
                        deviceCardHint == null ? null : deviceCardHint.getHint(),
                        theOther.deviceCardHint == null ? null : theOther.deviceCardHint.getHint());
                bundle.putString("hintInfo", "hint changed");
            }

            // A non-null result from the helper is taken as a description of how the two extras
            // lists differ; it is logged and the Bundle only records that the extras changed.
            String sameExtrasDiff = HomeItemUIBeanKt.sameExtras(this, theOther);
            if (sameExtrasDiff != null) {
                DiffLoggerKt.logDeviceChange(this, "extra map", sameExtrasDiff);
                bundle.putString("extendMap", "extra map info changed");
            }

            if (isHide != theOther.isHide) {
                bundle.putString("hideStatus",
                        "isHide changed. " + theOther.isHide);
                DiffLoggerKt.logDeviceChange(this, "isHide", isHide, theOther.isHide);
            }

            if (isGHADev != theOther.isGHADev) {
                bundle.putString("ghaStatus",
                        "isGHADev changed. " + theOther.isGHADev);
                DiffLoggerKt.logDeviceChange(this, "isGHADev", isGHADev, theOther.isGHADev);
            }

            // An empty Bundle is never returned, so callers can treat null as "no visible change".
            if (bundle.size() > 0) {
                return bundle;
            }
        }
        return null;
    }

    /**
     * Content equality is the toString-based equals, so only fields printed by toString count,
     * e.g. nodeId, switchType and the switch dp ids are ignored.
     */
    @Override
    public boolean hasSameContent(Object other) {
        return this.equals(other);
    }


    /**
     * Identity check for list diffing: two beans are the same item when their ids match,
     * regardless of any other field.
     */
    @Override
    public boolean isSameObject(Object object) {
        if (object instanceof HomeItemUIBean) {
            return Objects.equals(this.id, ((HomeItemUIBean) object).id);
        } else {
            return false;
        }
    }

    /**
     * Compares the full toString text, so equality covers every field printed there; hashCode uses
     * only id, which stays consistent because id is part of that text.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeItemUIBean)) return false;
        return this.toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * 获取参与比较的 UI 属性集合
     *
     * @return 属性集合
     */
    @Override
    public HashSet getAttrsSet() {
        HashSet<String> attrs = new HashSet<>();
        attrs.add("name");
        attrs.add("roomBelong");
        attrs.add("iconUrl");
        attrs.add("bleOnlineStatus");
        attrs.add("onlineStatus");
        attrs.add("hideStatus");

        attrs.add("monitor");
        attrs.add("sensorList");
        attrs.add("quickOpList");
        attrs.add("switchStatus");
        attrs.add("upgradeStatus");
        attrs.add("hasQuickOps");
        attrs.add("isQuickOpsExpand");

        attrs.add("scenerecommend");

        attrs.add("extraInfo");
        attrs.add("hintInfo");
        return attrs;
    }

    // region 对 extra 的操作方法扩展

    /**
     * 更新属性。
     * 未映射到字段的属性会存到 extra 中。
     */
    public void updateProperty(@NonNull String key, @Nullable Object value) {
        // Resolution order: reflected field first, then the room special key, then the extras
        // list; any exception, such as a value of the wrong type for the field, is printed and the
        // bean is left as it was.
        try {
            Field field = fields.get(key);
            if (field != null) {
                // Reflection bypasses the setters, so a value written here skips any logic they
                // hold, and a null written to a primitive field throws and is caught below.
                field.set(this, value);
            } else {
                if (!updateUnMappedProperty(key, value)) {
                    //非设备属性
                    synchronized (mLock) {
                        if (mExtras == null) mExtras = new ArrayList<>();
                        HomeItemUIBeanKt.writeMap(mExtras, key, value);
                        // A correct write keeps the list size even, so an odd size is only logged
                        // together with the list contents and otherwise left in place.
                        if (mExtras.size() % 2 != 0) {
                            L.d("test_property", id + " error:" + mExtras);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the reflected field value when the key is mapped, otherwise the value looked up in
     * the extras list under the lock; a missing key and a stored null both give null.
     */
    @Nullable
    public Object getProperty(@NonNull String key) {
        Field field = fields.get(key);
        if (field != null) {
            try {
                return field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        } else if (mExtras != null){
            Object value;
            synchronized (mLock) {
                value = HomeItemUIBeanKt.getValue(mExtras, key);
            }
            return value;
        }
        return null;
    }

    /**
     * Returns the live list itself without taking the lock, so callers that iterate it while
     * updateProperty runs can see it change.
     */
    public ArrayList<Object> getExtras() {
        return mExtras;
    }
    // endregion


    // region Getter and Setter

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    @Nullable
    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(@Nullable String roomName) {
        this.roomName = roomName;
    }

    public int getSwitchType() {
        return switchType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * True whenever a room id is set, including after a room bean is applied through the room
     * special key.
     */
    public boolean hasRoom() {
        return roomId != null;
    }

    /**
     * Compares against the decimal string form, e.g. roomId "42" matches 42L but not 420L; no room
     * always gives false.
     */
    public boolean isThisRoom(long roomIdValue) {
        return roomId != null && roomId.equals(String.valueOf(roomIdValue));
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public int getClientSortId() {
        return clientSortId;
    }

    public void setClientSortId(int clientSortId) {
        this.clientSortId = clientSortId;
    }

    public int getRoomSortId() {
        return roomSortId;
    }

    public void setRoomSortId(int roomSortId) {
        this.roomSortId = roomSortId;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }

    public void setDefaultIconRes(int defaultIconRes) {
        this.defaultIconRes = defaultIconRes;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isLocalDev() {
        return isLocalDev;
    }

    public void setLocalDev(boolean localDev) {
        isLocalDev = localDev;
    }

    /**
     * Decided from the id alone by ConfigUtil, so changing the id can change the result.
     */
    public boolean isGroup() {
        return ConfigUtil.isGroup(this.id);
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(@NonNull String nodeId) {
        this.nodeId = nodeId;
    }

    @Nullable
    public String getRoomId() {
        return roomId;
    }

    public boolean isHaveTranslatableDp() {
        return haveTranslatableDp;
    }

    /**
     * When switchType is -2 the stored status is ignored and 0 is reported; diff and toString use
     * this value, but writeToParcel writes the stored field so it survives a round trip.
     */
    public int getSwitchStatus() {
        if(switchType == -2){
            return 0;
        }
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * The stored flag alone is not enough: it reads as true only when quick operations exist and
     * the item is online, e.g. an offline item never shows them expanded.
     */
    public boolean isShowAllSubItems() {
        return hasSubItems() && isShowAllSubItems && isOnline();
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        isShowAllSubItems = showAllSubItems;
    }

    public void setIconUrl(@NonNull String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    public void setDeviceCardHint(@Nullable DeviceCardHint deviceCardHint) {
        this.deviceCardHint = deviceCardHint;
    }

    @Nullable
    public DeviceCardHint getDeviceCardHint() {
        return deviceCardHint;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public List<String> getSwitchDpIds() {
        return switchDpIds;
    }

    public void setSwitchDpIds(List<String> switchDpIds) {
        this.switchDpIds = switchDpIds;
    }

    @Nullable
    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    public void setDeviceUiBeanList(@Nullable List<ClientDpUiBean> deviceUiBeanList) {
        this.deviceUiBeanList = deviceUiBeanList;
    }

    public void setHaveTranslatableDp(boolean haveTranslatableDp) {
        this.haveTranslatableDp = haveTranslatableDp;
    }

    /**
     * Null and an empty list both count as having no sub items.
     */
    public boolean hasSubItems() {
        return deviceUiBeanList != null && !deviceUiBeanList.isEmpty();
    }

    public void setExtraObj(DiffExtra extraObj) {
        this.extraObj = extraObj;
    }

    public MonitorUIBean getMonitorUIBean() {
        return mMonitorUIBean;
    }

    public void setMonitorUIBean(MonitorUIBean monitorUIBean) {
        mMonitorUIBean = monitorUIBean;
    }

    public List<SensorUIBean> getSensorUIBeanList() {
        return mSensorUIBeanList;
    }

    public void setSensorUIBeanList(List<SensorUIBean> sensorUIBeanList) {
        mSensorUIBeanList = sensorUIBeanList;
    }

    public SceneRecommendUIBean getSceneRecommendUIBean() {
        return mSceneRecommendUIBean;
    }

    public void setSceneRecommendUIBean(SceneRecommendUIBean sceneRecommendUIBean) {
        mSceneRecommendUIBean = sceneRecommendUIBean;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return this.isHide;
    }

    public boolean isGHADev() {
        return isGHADev;
    }

    public void setGHADev(boolean GHADev) {
        isGHADev = GHADev;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract read by the Parcel constructor; keep both in step when
     * changing fields.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(nodeId);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isUpdating ? 1 : 0));
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeInt(defaultIconRes);
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeInt(switchStatus);
        dest.writeInt(switchType);
        dest.writeByte((byte) (isShowAllSubItems ? 1 : 0));
        dest.writeString(iconUrl);
        dest.writeInt(clientSortId);
        dest.writeInt(roomSortId);
        dest.writeStringList(switchDpIds);
        dest.writeTypedList(deviceUiBeanList);
        dest.writeParcelable(mMonitorUIBean,flags);
        dest.writeTypedList(mSensorUIBeanList);
        dest.writeParcelable(mSceneRecommendUIBean,flags);
        dest.writeParcelable(extraObj, flags);
        dest.writeParcelable(mBleOnlineStatus, flags);
        // Writes a presence byte before the nullable Integer so the reader knows whether an int
        // follows.
        if (bleXDeviceStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bleXDeviceStatus);
        }
        dest.writeByte((byte) (isLocalDev ? 1 : 0));
        dest.writeByte((byte) (haveTranslatableDp ? 1 : 0));

        dest.writeParcelable(deviceCardHint, flags);

        // Written as ints to match the readInt calls in the Parcel constructor.
        dest.writeInt(isHide ? 1 : 0);
        dest.writeInt(isGHADev ? 1 : 0);

        // Holding the lock keeps updateProperty from changing the extras list while it is being
        // written.
        synchronized (mLock) {
            dest.writeList(mExtras);
        }
    }

    /**
     * Besides logging, this text drives equals and hasSameContent, so adding or removing a field
     * here changes which differences count as content changes.
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HomeItemUIBean{")
                .append("id='")
                .append(id).append('\'')
                .append(", title='")
                .append(title).append('\'')
                .append(", isOnline=")
                .append(isOnline)
                .append(", isShared=")
                .append(isShared)
                .append(", isHide=")
                .append(isHide)
                .append(", isGHADev=")
                .append(isGHADev)
                .append(", roomSortId=")
                .append(roomSortId)
                .append(", clientSortId=")
                .append(clientSortId)
                .append(", switchStatus=")
                .append(getSwitchStatus())
                .append(", isShowAllSubItems=")
                .append(isShowAllSubItems)
                .append(", isUpdating=")
                .append(isUpdating)
                .append(", iconUrl='")
                .append(iconUrl).append('\'')
                .append(", deviceCardHint=")
                .append(deviceCardHint == null ? null : deviceCardHint.getHint()).append('\'')
                .append(", room='")
                .append(roomId)
                .append(" == ")
                .append(roomName).append('\'')
                .append(", deviceUiBeanList=")
                .append(deviceUiBeanListToString())
                .append(", mSensorUIBeanList=")
                .append(sensorUiBeanListToString())
                .append(", mMonitorUIBean=")
                .append(mMonitorUIBean == null ? "null" : mMonitorUIBean.toString())
                .append(", mSceneRecommendUIBean=")
                .append(mSceneRecommendUIBean == null ? "null" : mSceneRecommendUIBean.toString())
                .append(", mBleOnlineStatus=")
                .append(mBleOnlineStatus == null ? "null" : mBleOnlineStatus.getDesc())
                .append(", extraInfo=")
                .append(extraObj == null ? "null" : extraObj.toCompareString())
                .append(", extras=")
                .append(mExtras == null ? "null" : mExtras.toString())
                .append('}');
        return sb.toString();
    }

    /**
     * Rebuilds beans from a Parcel through the Parcel constructor, and allocates typed arrays for
     * parcelled arrays.
     */
    public static final Creator<HomeItemUIBean> CREATOR = new Creator<HomeItemUIBean>() {
        @Override
        public HomeItemUIBean createFromParcel(Parcel in) {
            return new HomeItemUIBean(in);
        }

        @Override
        public HomeItemUIBean[] newArray(int size) {
            return new HomeItemUIBean[size];
        }
    };

    //endregion
}
