/*
 * Describes a product; create() returns one with empty code, name and icon URL, and configPics
 * always starts as three zeros.
 */
package com.sytanix.basesdk.bean

import java.io.Serializable

data class ProductModel(
    /**
     * 产品编码
     */
    var code: String?,

    /**
     * 产品名称
     */
    var name: String,

    /**
     * 产品icon
     */
    var icon_url: String
) : Serializable {

    /**
     * 关联图片
     */
    var configPics: IntArray = IntArray(3)

    companion object {
        fun create(): ProductModel {
            return ProductModel(
                "",
                "",
                ""
            )
        }
    }
}
