/*
 * Holds shared constants for network configuration modes, device type names, product identifiers,
 * push platform names and capacity units, plus paths for a zipped and an unzipped web bundle in
 * the app's files directory. The const values are inlined where they are used, while the path vars
 * are computed once when the companion is first initialized, and that step needs AppContext to
 * already hold a context.
 */
package com.sytanix.common.utils

import com.sytanix.baselib.utils.AppContext
import java.io.File

class AppGlobalConst {

    companion object{
        /**
         * 配网模式3： 蓝牙+wifi 配网
         * 配网模式1： AP+EZ模式
         * 配网模式2： 快连模式
         */

        const val CONFIG_NET_AP = 1
        const val CONFIG_NET_QUICK = 2
        const val CONFIG_NET_SCAN_BT_WIFI = 3
        const val CONFIG_NET_SCAN_BT = 4 //新的扫描蓝牙

        const val CONFIG_NET_TYPE_SINGLE = "config_type_single"
        const val CONFIG_NET_TYPE_WIFI = "config_type_wifi"


        const val DRYING_BOX = "DRYER_BOX"
        const val WATER_FOUNTAIN = "WATER_FOUNTAIN"
        const val WATER_FOUNTAIN2 = "WIRELESS_FOUNTAIN"
        const val PURIFIER = "PURIFIER"
        const val LITTER_BOX = "LITTER_BOX"
        const val FEEDER = "FEEDER"


        const val PS_FEEDER_PRODUCT_ID = "xamrfcvbiz64but3"
        const val PS_WATER_FOUNTAIN_PRODUCT_ID = "6atwtbtrc6xszdem"
        const val PS_WATER_FOUNTAIN_PRODUCT_ID2 = "cwrqimudzkuuipcg"
        const val PS_DRYING_BOX_PRODUCT_ID = "w0kvgmzazvafycnt"
        const val PS_PURIFIER_PRODUCT_ID = "tlqmw4ej2ym37kcv"
        const val PS_LITTER_BOX_PRODUCT_ID = "bdfimkssp9ews36b"


        /*wsq 配网的时候其签名的版本*/
        const val PS_WSQ = "wf_ble_cwwsq"



        /**
         * The replace rewrites the storage prefix, so "/data/user/0/pkg/files/webunzip" becomes
         * "/data/data/pkg/files/webunzip".
         */
        var UNZIP_H5_PATH = (AppContext.getInstance().context.filesDir?.absolutePath + File.separator
                + "webunzip").replace("user/0", "data")

        var ZIP_H5_PATH = (AppContext.getInstance().context.filesDir?.absolutePath + File.separator
                + "webzip.zip")

        /**
         * This value is taken from UNZIP_H5_PATH during initialization, so a later assignment to
         * UNZIP_H5_PATH does not update it.
         */
        var H5_PATH = "${UNZIP_H5_PATH}/dist"
        const val TAG = "sytanix"

        const val PUSH_PLATFORM_JIGUANG = "JiGuang"
        const val PUSH_PLATFORM_FCM = "Fcm"

        const val MAIN_PACKAGE_NAME = "com.sytanix"

        const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

        //event bus
        const val EVENT_ID_CODE_OTHER_LOGIN = "1000"

        const val CAP_UNIT_ML = "ml"

        const val CAP_UNIT_OZ = "oz"

    }
}
