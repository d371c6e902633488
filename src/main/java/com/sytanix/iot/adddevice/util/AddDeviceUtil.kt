/*
 * Stateless helpers for the add-device flow. Wi-Fi info and name-filter rules are saved as JSON
 * strings through SPUtils under the AddDeviceConst keys, with an empty string standing for null,
 * and the matching getters read them back. validateDeviceName relies on the stored filters. Other
 * helpers classify SSIDs and map a device type string to its setup-step images.
 */
package com.sytanix.iot.adddevice.util

import android.text.TextUtils

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.SPUtils
import com.sytanix.baselib.utils.ValidateUtils
import com.sytanix.basesdk.adddevice.bean.GetFiltersBean
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.model.bean.Wifi

import java.util.Locale

class AddDeviceUtil {
    companion object {

        /**
         * A null wifi stores an empty string, which getWifiInfo reads back as null.
         */
        fun setWifiInfo(wifi: Wifi?) {
            SPUtils.put(
                AppContext.getInstance().context,
                AddDeviceConst.KEY_WIFI_JSON,
                if (wifi==null)""else AppBaseUtils.toJson(wifi)!!
            )
        }

        fun getWifiInfo(): Wifi? {
            // A missing key yields the default empty string, so both "never set" and "cleared"
            // return null.
            val json=SPUtils.get(AppContext.getInstance().context,AddDeviceConst.KEY_WIFI_JSON,"") as String
            if (TextUtils.isEmpty(json))
                return null
            return AppBaseUtils.fromJson(json,Wifi::class.java)
        }


        // 是否是设备的Ssid
        fun isDeviceWifiHot(ssid: String): Boolean {
            // The second check strips double quotes, so "\"SmartLife_01\"" matches only after
            // stripping.
            return ssid.startsWith("SmartLife") || ssid.replace(
                "\"",
                ""
            ).startsWith(
                "SmartLife"
            )
        }
        /**
         * description: 是否是未知名称的wifi
         */
        fun isUnknownWifi(ssid: String): Boolean {
            return "<unknown ssid>"==ssid
        }

        fun validateDeviceName(name: String): Boolean {
            // A name containing "bsc" in any letter case, such as "MyBSC1", passes without
            // consulting the stored filters.
            if (name.lowercase(Locale.ROOT).contains("bsc")){
                return true
            }
            // If no filters are stored, every name is accepted.
            var filters=getNameFiler()
            if (filters!=null){
                // 只校验第一条过滤规则
                for (filter in filters.name_filters){
                    // An empty name_filters list falls through to true, and a null first element
                    // throws at !!.
                    return ValidateUtils.validateStr(name,filter!!)
                }
            }
            return true
        }

        /**
         * Uses the same empty-string-for-null convention as setWifiInfo, and getNameFiler reads
         * the value back.
         */
        fun setNameFilter(filer: GetFiltersBean.Result?) {
            SPUtils.put(
                AppContext.getInstance().context,
                AddDeviceConst.KEY_FILTER_JSON,
                if (filer==null)""else AppBaseUtils.toJson(filer)!!
            )
        }

        fun getNameFiler(): GetFiltersBean.Result? {
            val json=SPUtils.get(AppContext.getInstance().context,AddDeviceConst.KEY_FILTER_JSON,"") as String
            if (TextUtils.isEmpty(json))
                return null
            return AppBaseUtils.fromJson(json,GetFiltersBean.Result::class.java)
        }

        // 获得设备的配置图片
        fun getDeiceConfigPics(type:String): IntArray {
            // Each array holds three images in step order and starts with the shared
            // pic_config_step1. WIRELESS_FOUNTAIN reuses the WATER_FOUNTAIN images. Any unlisted
            // or differently cased type, such as "feeder", gets the FEEDER images.
            return when(type){
                "DRYER_BOX"-> intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_dry_box,
                    R.mipmap.pic_config_step3_dry_box
                )
                "WATER_FOUNTAIN"-> intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_water_fountain,
                    R.mipmap.pic_config_step3_water_fountain
                )
                "PURIFIER"-> intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_purifier,
                    R.mipmap.pic_config_step3_purifier
                )
                "LITTER_BOX"-> intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_litter_box,
                    R.mipmap.pic_config_step3_litter_box
                )
                "WIRELESS_FOUNTAIN"-> intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_water_fountain,
                    R.mipmap.pic_config_step3_water_fountain
                )
                "FEEDER"->intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_feeder,
                    R.mipmap.pic_config_step3_feeder)
                else ->intArrayOf(
                    R.mipmap.pic_config_step1,
                    R.mipmap.pic_config_step2_feeder,
                    R.mipmap.pic_config_step3_feeder)
            }
        }

    }
}
