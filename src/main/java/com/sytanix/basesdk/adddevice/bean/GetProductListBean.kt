/*
 * Defines a Retrofit request for the product list, whose Result holds the returned ProductModel
 * entries.
 */
package com.sytanix.basesdk.adddevice.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.bean.ProductModel

import retrofit2.Call
import retrofit2.http.GET

class GetProductListBean : BaseBean<GetProductListBean.Result>() {
    interface ApiService {
        /**
         * This call takes no arguments, so no query or path values are added.
         */
        @GET("/v1/products")
        fun getProductList(): Call<GetProductListBean>
    }

    /**
     * catagory is nullable and defaults to null when no value is passed.
     */
    data class Send(
        val catagory: String? = null
    ) : BaseSend()

    data class Result(
        val products: List<ProductModel>
    )
}
