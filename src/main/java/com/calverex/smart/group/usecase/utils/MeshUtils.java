/*
 * Helpers for mesh devices: parsing four-character hex type strings, choosing which devices of a
 * mesh can be remote-controlled, and finding a SigMeshBean by mesh id. getRemoteControlList ties
 * the helpers together. It splits the category into heads and takes each device's first category
 * segment through getDeviceMainVenderId. It matches the heads against those segments, then merges
 * the matches with the sub-devices already bound. The type-string helpers need exactly four
 * characters; other input gives an empty string or -1.
 */
package com.calverex.smart.group.usecase.utils;

import android.text.TextUtils;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.smart.android.blemesh.IThingMeshManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.group.usecase.ext.GroupExtKt;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MeshUtils {
    /**
     * Returns defaultValue for null or for any text Integer.parseInt rejects, such as "F" or "".
     */
    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns the mesh's devices whose first category segment matches a comma-separated head,
     * minus those already bound, followed by the bound sub-devices from subDevList; returns null
     * when category yields no heads.
     */
    public static List<GroupDeviceDetailBean> getRemoteControlList(String meshId, String category, List<String> subDevList) {
        List<DeviceBean> deviceList = ThingGroupCoreKit.INSTANCE.getMeshDeviceList(meshId);
        List<String> heads = getVendorIdList(category);
        if (heads.isEmpty()) {
            return null;
        }
        // A set, so a device matched by several heads is added only once.
        Set<DeviceBean> meshDeviceList = new HashSet<>();
        for (DeviceBean bean : deviceList) {
            for (String head : heads) {
                String mainVenderId = getDeviceMainVenderId(bean.getCategory());
                if (TextUtils.isEmpty(mainVenderId)) {
                    continue;
                }

                // Blue-mesh devices compare hex text: a head starting with FF matches on its third
                // and fourth characters only, so FF05 matches FA05; any other head must equal the
                // whole segment.
                if (bean.isBlueMesh()) {
                    if (head.startsWith("FF")) {
                        if (TextUtils.equals(head.substring(2, 4), mainVenderId.substring(2, 4))) {
                            meshDeviceList.add(bean);
                        }
                    } else if (TextUtils.equals(head, mainVenderId)) {
                        meshDeviceList.add(bean);
                    }
                } else {
                    // Other devices compare hex values under a mask picked by the head's second
                    // character: with F the mask is f010, so FF01 and FF02 both give F000 and
                    // match; otherwise the mask is FF10, so 1A10 and 1A23 give 1A10 and 1A00 and
                    // do not match.
                    if (getSigMeshSmallProductType(head).equals("F")) {
                        if ((Integer.valueOf("f010", 16) & Integer.valueOf(head, 16)) == (Integer.valueOf("f010", 16) & Integer.valueOf(mainVenderId, 16))) {
                            meshDeviceList.add(bean);
                        }
                    } else {
                        if ((Integer.valueOf("FF10", 16) & Integer.valueOf(head, 16)) == (Integer.valueOf("FF10", 16) & Integer.valueOf(mainVenderId, 16))) {
                            meshDeviceList.add(bean);
                        }
                    }
                }
            }
        }

        ArrayList<DeviceBean> tempList = new ArrayList<>(meshDeviceList);
        int i = 0;

        while (i < tempList.size()) {
            DeviceBean device = tempList.get(i);
            L.i("RemoteControlMeshModel", "found device = " + device.getName() + "devId=" + device.getDevId());
            ++i;
        }

        List<DeviceBean> subDevDeviceList = new ArrayList<>();

        // Node ids with no sub-device bean are skipped.
        for (String candidate : subDevList) {
            DeviceBean deviceBean = ThingGroupCoreKit.INSTANCE.getSubDeviceBeanByNodeId(meshId, candidate);
            if (deviceBean != null) {
                subDevDeviceList.add(deviceBean);
                L.i("RemoteControlMeshModel", "added device = " + deviceBean.getName() + "devId=" + deviceBean.getDevId());
            }
        }

        // The loop walks this copy while removing from tempList, so the list being iterated is
        // never changed; a device is dropped when any sub-device has the same devId.
        ArrayList<DeviceBean> intersectList = new ArrayList<>();
        intersectList.addAll(tempList);

        // Devices that are already sub devices are removed from the found list
        for (DeviceBean device : intersectList) {
            for (DeviceBean group : subDevDeviceList) {
                if (TextUtils.equals(group.getDevId(), device.getDevId())) {
                    tempList.remove(device);
                }
            }
        }

        // Unbound matches come first with the flag false, then the sub-devices with the flag true.
        List<GroupDeviceDetailBean> groupDeviceDetailBeans = GroupExtKt.toGroupDeviceDetail(tempList, false);
        List<GroupDeviceDetailBean> subGroups = GroupExtKt.toGroupDeviceDetail(subDevDeviceList, true);
        List<GroupDeviceDetailBean> groups = new ArrayList<>();
        groups.addAll(groupDeviceDetailBeans);
        groups.addAll(subGroups);
        return groups;
    }

    /**
     * A null or empty input gives an empty list; otherwise the list is fixed-size and backed by
     * the split array.
     */
    private static List<String> getVendorIdList(String vendorId) {
        List<String> vendorIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(vendorId)) {
            String[] vendorIds = vendorId.split(",");
            vendorIdList = Arrays.asList(vendorIds);
        }

        return vendorIdList;
    }

    /**
     * Returns the text before the first comma, so 1A10,FF01 gives 1A10, or the empty string when
     * the helper reports category empty.
     */
    public static String getDeviceMainVenderId(String category) {
        if (BleManagerCallbackHelper.isEmptyWithLog("getDeviceMainVenderId ", category, "ParseMeshUtils", category)) {
            return "";
        } else {
            String comma = category.split(",")[0];
            return comma;
        }
    }

    /**
     * True only for a four-character id whose last character is a hex digit of 8 or more: 0A1C
     * gives 12 and true, 0A13 gives 3 and false; a non-hex last character gives false.
     */
    public static boolean isWireBLENode(String subNodeId) {
        if (TextUtils.isEmpty(subNodeId)) {
            return false;
        } else if (subNodeId.length() != 4) {
            return false;
        } else {
            int value;
            try {
                value = Integer.parseInt(subNodeId.substring(3), 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

            return value >= 8;
        }
    }

    /**
     * Returns characters three and four followed by the first, so 1A23 gives 231; any other length
     * gives the empty string.
     */
    public static String getSigMeshProductType(String uiPhaseType) {
        return !TextUtils.isEmpty(uiPhaseType) && uiPhaseType.length() == 4 ? uiPhaseType.substring(2, 4) + uiPhaseType.charAt(0) : "";
    }

    /**
     * Returns the second character, so 1A23 gives A.
     */
    public static String getSigMeshSmallProductType(String uiPhaseType) {
        return !TextUtils.isEmpty(uiPhaseType) && uiPhaseType.length() == 4 ? uiPhaseType.substring(1, 2) : "";
    }

    /**
     * Reads the second character as a decimal digit, so 1523 gives 5, while 1A23 gives -1 because
     * toInt rejects A.
     */
    public static int getSigmeshChildType(String uiPhaseType) {
        if (!TextUtils.isEmpty(uiPhaseType) && uiPhaseType.length() == 4) {
            int typeValue;
            String typeSub = uiPhaseType.substring(1, 2);
            typeValue = toInt(typeSub, -1);
            return typeValue;
        } else {
            return -1;
        }
    }

    /**
     * Returns null for an empty id, or when neither source has a bean with that mesh id.
     */
    public static SigMeshBean getSigMeshBean(String meshId) {
        SigMeshBean sigMeshBean;
        if (TextUtils.isEmpty(meshId)) {
            return null;
        } else {
            sigMeshBean = null;
            // The SigMesh manager is asked only when no plugin service is registered; when a
            // service is present, the lookup goes straight to the list scan.
            IThingBlueMeshPlugin service = (IThingBlueMeshPlugin) PluginManager.service(IThingBlueMeshPlugin.class);
            if (service == null) {
                ISigMeshManager instance = ThingGroupCoreKit.INSTANCE.getSigMeshInstance();
                if (instance != null) {
                    sigMeshBean = instance.getSigMeshBean(meshId);
                }
            }

            if (sigMeshBean == null) {
                IThingMeshManager instance2 = ThingOSMesh.getMeshManager();
                if (instance2 != null) {
                    List<SigMeshBean> readSigMeshList = instance2.getSigMeshList();
                    if ((readSigMeshList != null) && (!readSigMeshList.isEmpty())) {
                        Iterator<SigMeshBean> iterator = readSigMeshList.iterator();

                        while (iterator.hasNext()) {
                            SigMeshBean bean = iterator.next();
                            if (bean != null && TextUtils.equals(meshId, bean.getMeshId())) {
                                return bean;
                            }
                        }
                    }
                }
            }

            return sigMeshBean;
        }
    }

    /**
     * A null device or an empty mesh id gives null; otherwise the call delegates to the lookup by
     * mesh id.
     */
    public static SigMeshBean getSigMeshBean(DeviceBean device) {
        if (device == null) {
            return null;
        } else {
            String meshId = device.getMeshId();
            return TextUtils.isEmpty(meshId) ? null : getSigMeshBean(meshId);
        }
    }
}
