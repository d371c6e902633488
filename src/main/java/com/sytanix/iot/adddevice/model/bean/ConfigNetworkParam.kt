package com.sytanix.iot.adddevice.model.bean

import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.common.bean.ScanDevice

import java.io.Serializable
import java.util.ArrayList

/**
 * desction: 网络配置页面传参
 */
data class ConfigNetworkParam(val productModel: ProductModel? = null,
                              var wifi: Wifi? = null,
                              var configNetType: Int = 2,
                              val scanDevice: ArrayList<ScanDevice>? = null,
                              ) : Serializable
