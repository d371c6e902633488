/*
 * Holds SDK-wide constants: environment names and ids, regional base URLs, storage keys, app
 * identifiers and H5 file paths. getDefaultAddress turns an environment name and the region
 * reported by SdkGlobalManager into a base URL. The H5 paths are built from the app's files
 * directory when the companion is first loaded.
 */
package com.sytanix.basesdk.utils

import com.sytanix.baselib.utils.AppContext

import java.io.File

/**
 * 全局声明部分
 *
 */
class SdkGlobalConst {
    companion object {
        //标记，方便日志查看
        const val TAG = "vendor_iot"

        /**********************  工程物理常量部分   *************************/


        const val ENV_TEST_NAME = "内网测试环境"
        const val ENV_DEV_NAME = "内网开发环境"
        const val ENV_PRODUCT_NAME = "生产环境"
        const val VERSION = "/api/v1"


        const val URL_TEST = "https://backend.app.example"
        const val URL_DEV = "https://backend.app.example"
        const val URL_PRODUCT = "https://backend.app.example"

        const val URL_TEST_ABROAD = "https://backend-global.app.example"
        const val URL_DEV_ABROAD = "https://backend-global.app.example"
        const val URL_PRODUCT_ABROAD = "https://backend-global.app.example"



        /**
         *  通过环境获取请求地址
         */
        fun getDefaultAddress(name: String = ""): String = when (name) {
            // Example: ENV_DEV_NAME with isChina() false gives URL_DEV_ABROAD; the default empty
            // name or any unknown name falls to the production URL for the region.
            ENV_TEST_NAME ->
                if (!SdkGlobalManager.instance.isChina()) URL_TEST_ABROAD else URL_TEST
            ENV_DEV_NAME ->
                if (!SdkGlobalManager.instance.isChina()) URL_DEV_ABROAD else URL_DEV
            ENV_PRODUCT_NAME ->
                if (!SdkGlobalManager.instance.isChina()) URL_PRODUCT_ABROAD else URL_PRODUCT
            else ->
                if (!SdkGlobalManager.instance.isChina()) URL_PRODUCT_ABROAD else URL_PRODUCT
        }


        const val ENV_TEST = 1 //内网测试环境
        const val ENV_PRE = 2 //外网预览环境
        const val ENV_PRODUCT = 3 //生产环境


        const val EVENT_ID_CODE_OTHER_LOGIN = "1000"

        const val TYPE_SWEEP_ROBOT = "sweep_robot"
        const val WASH_DEVICE_1 = "1"
        const val VEHICLE_DEVICE_CHEZAI = "chezai"


        const val SP_FILE_PET_BREED = "sp_file_pet_breed"
        const val SP_KEY_PET_BREED = "pet_breed"
        const val DEVICE_FeedMachine = "FeedMachine"
        const val PLATFORM_XIAOCAO = "xiao_cao"

        const val PUSH_ID = "pushId"

        const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
        const val AppId = "YOUR_APP_ID"
        const val AppSecret = "YOUR_APP_SECRET"

        /**
         * Computed once when the companion loads, so AppContext must already hold a context. The
         * replace rewrites, for example, /data/user/0/pkg/files/webunzip to
         * /data/data/pkg/files/webunzip.
         */
        var UNZIP_H5_PATH =
            (AppContext.getInstance().context.filesDir?.absolutePath + File.separator + "webunzip").replace(
                "user/0",
                "data"
            )
        var ZIP_H5_PATH =
            AppContext.getInstance().context.filesDir?.absolutePath + File.separator + "webzip.zip"
        /**
         * Built from UNZIP_H5_PATH at load time; reassigning UNZIP_H5_PATH later does not update
         * it.
         */
        var H5_PATH = "${UNZIP_H5_PATH}/dist"



    }

}
