/*
 * Maps short underscore keys to fields of HomeItemUIBean, reads and writes extras kept as a flat
 * key/value list, and looks up SDK device data for an item. The extras list keeps each key at an
 * even index with its value right after it. getValue, writeMap and sameExtras all rely on this
 * pairing.
 */
package com.calverex.smart.device.list.api.bean.ui

import java.lang.reflect.Field
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The getter rebuilds the map by reflection on every access. A listed name the class does not
 * declare is skipped, and a declared field that is not listed is left out.
 */
val fieldMap: Map<String, Field>
    get() {
        val fieldNames = hashMapOf(
            "id" to "_id_",
            "title" to "_name_",
            "nodeId" to "_node_",
            "isOnline" to "_online_",
            "isUpdating" to "_upgrade_",
            "isShared" to "_share_",
            "switchStatus" to "_switch_status_",
            "switchType" to "_switch_type_",
            "switchDpIds" to "_switch_ids_",
            "isShowAllSubItems" to "_open_function_area_",
            "iconUrl" to "_icon_",
            "clientSortId" to "_all_sort_id_",
            "roomSortId" to "_room_sort_id_",
            "deviceUiBeanList" to "_operable_dp_",
            "mMonitorUIBean" to "_warn_",
            "mSensorUIBeanList" to "_display_dp_",
            "mSceneRecommendUIBean" to "_recommend_scene_",
            "mBleOnlineStatus" to "_ble_online_",
            "bleXDeviceStatus" to "_blex_",
            "isLocalDev" to "_local_dev_",
            "haveTranslatableDp" to "_have_translatable_dp",
            "deviceCardHint" to "_hint_"
        )

        val collect = HashMap<String, Field>()
        HomeItemUIBean::class.java.declaredFields.forEach {
            fieldNames[it.name]?.let { name ->
                collect[name] = it
            }
        }
        return collect
    }

fun ArrayList<Any>.getValue(key: String): Any? {
    // Only even indexes are compared, so a value that happens to equal the key is never taken for
    // it.
    this.forEachIndexed { index, any ->
        if (index % 2 == 0 && any == key) {
            return this[index + 1]
        }
    }
    return null
}

/**
 * Replaces the value of an existing key, or appends a new key/value pair at the end. A null value
 * removes the pair: for ["a",1,"b",2], writing "a" as null leaves ["b",2].
 */
fun writeMap(list: ArrayList<Any>, key: String, value: Any?) {
    list.forEachIndexed { index, any ->
        if (index % 2 == 0 && any == key) {
            if (value == null) {
                list.removeAt(index)
                // The first removal shifts the value down into the key's index, so removing at the
                // same index a second time drops the value.
                list.removeAt(index)
            } else {
                list[index + 1] = value
            }
            // Returns right after changing the list, so the loop never goes on over the shifted
            // elements.
            return
        }
    }
    if (value != null) {
        list.add(key)
        list.add(value)
    }
}

/**
 * Returns null when both extras lists hold the same pairs. Otherwise it returns a text naming the
 * first difference. A null list and an empty one count as the same, because both have size 0 and
 * neither is looped over.
 */
fun HomeItemUIBean.sameExtras(other: HomeItemUIBean): String? {
    val oldExtras = this.extras
    val newExtras = other.extras
    if (oldExtras == null && newExtras == null) {
        return null
    }
    val oldSize = oldExtras?.size ?: 0
    val newSize = newExtras?.size ?: 0
    if (oldSize != newSize) {
        return "old size:$oldSize, new size: $newSize"
    }
    oldExtras?.forEachIndexed { index, any ->
        val newItem = newExtras[index]
        if (any != newItem) {
            // The index parity tells whether the differing element is a key or a value.
            if (index % 2 == 0) {
                return "key changed: $any => $newItem"
            } else {
                return "value changed: $any => $newItem"
            }
        }
    }
    return null
}

/** The device or group id of the item, its "dev-"/"group-" prefix removed. */
val HomeItemUIBean.itemId: String
    get() = id.removeHomePrefix()

/**
 * Only ids that ConfigUtil accepts as devices are looked up in the SDK's data instance, using the
 * id with its prefix removed. Every other id gets null without a lookup.
 */
private fun HomeItemUIBean.deviceBean(): DeviceBean? =
    if (ConfigUtil.isDevice(id)) ThingHomeSdk.getDataInstance().getDeviceBean(itemId) else null

/** A Bluetooth mesh device the SDK knows; false for groups and unknown devices. */
fun HomeItemUIBean.isBleMesh(): Boolean = deviceBean()?.isBleMesh ?: false

/** The id of the device's parent (its gateway), or null. */
fun HomeItemUIBean.getGatewayId(): String? = deviceBean()?.parentDevId
