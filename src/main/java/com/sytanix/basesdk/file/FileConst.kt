/*
 * Holds the endpoint paths for picture upload and for picture lookup by UUID.
 */
package com.sytanix.basesdk.file

/**
 * @Description: 文件管理
 */
class FileConst {
    /**
     * These const values can be used directly in Retrofit annotations.
     */
    companion object {

        /**
         * 文件上传接口
         * */
        const val UPLOAD_PIC = "/api/v1/file/picture/upload"

        /**
         * 根据UUID获取文件
         * */
        const val GET_PIC_DATA = "/api/v1/file/picture/get"
    }
}
