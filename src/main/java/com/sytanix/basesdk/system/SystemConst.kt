/*
 * Holds relative endpoint paths for the system API, reached as constants like
 * SystemConst.GET_BANNER_LIST.
 */
package com.sytanix.basesdk.system

class SystemConst {
    companion object {
        const val GET_ZONE_LIST = "/api/v1/system/timezone/list"
        const val GET_LANG_LIST = "/api/v1/system/language/list"
        const val GET_BANNER_LIST = "/api/v1/system/banner/list"
        const val GET_PROPERTY = "/api/v1/system/property/get"

    }
}
