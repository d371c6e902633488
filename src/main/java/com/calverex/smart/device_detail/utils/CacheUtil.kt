/*
 * Stores per-product detail data as JSON strings in global preferences, keyed by the product id
 * followed by a cell type. The DeviceBean read and write paths and the GroupBean read path first
 * call getCacheEnable, which reads an OEM config flag, and skip the store when it is off. The
 * plain key setter writes directly.
 */
package com.calverex.smart.device_detail.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PreferencesGlobalUtil

object CacheUtil {
  @JvmStatic
  val DEVICE_EVALUATION_KEY = "device_evaluation"
  @JvmStatic
  val DEVICE_FROM_KEY = "device_from"
  @JvmStatic
  val SHOW_INFRARED_GATEWAY_SUB_DEVICE = "show_infrared_gateway_sub_device"
  @JvmStatic
  val OFF_LINE_WARN = "off_line_warn"
  @JvmStatic
  val CHECK_FIRMWARE_UPDATE = "check_firmware_update"
  @JvmStatic
  val PRODUCT_INSTRUCTION = "product_instruction"
  @JvmStatic
  val RECOMMEND_PRODUCTS = "recommend_products"
  @JvmStatic
  val SUB_DEVICE_MIGRATE = "sub_device_migrate"
  @JvmStatic
  val THIRD_PARTY_CONTROL = "third-party_control"
  private fun getCache(key: String): String {
    val str = PreferencesGlobalUtil.getString(key)
    return str
  }
  /**
   * Looks up the Tangram service on every call, so a config change applies to the next read or
   * write; the flag falls back to true.
   */
  fun getCacheEnable() : Boolean {
    val tangramApi =
      MicroContext.getServiceManager()
        .findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)
    return tangramApi.path("oem:config").valueBoolean("devicedetail_cache_enable", true);
  }
  fun setCache(key: String, value: String?) {
    PreferencesGlobalUtil.set(key, value)
  }
  fun setCache(bean: DeviceBean, cellType: String, value: Any) {
    if (!getCacheEnable()){
        return
    }
    var json= "";
    // An empty string is stored as-is, so reading it back gives an empty string rather than a
    // quoted JSON literal; any other value goes through fastjson.
    if(value is String && value == ""){
      json = "";
    }else {
       json = JSON.toJSONString(value);
    }

    // For example, productId p1 with cellType device_from gives the key p1device_from.
    setCache("${bean.productId}$cellType", json);
  }
  fun getCache(bean: DeviceBean, cellType: String): String {
    if (!getCacheEnable()){
        return ""
    }
    return getCache("${bean.productId}$cellType");
  }
  fun GroupBean.setCache(cellType: String, value: Any) {
    val json = JSON.toJSONString(value);
    setCache("${this.productId}$cellType", json);
  }
  fun GroupBean.getCache(cellType: String): String {
    return if(getCacheEnable()){
      getCache("${this.productId}$cellType")
    }else {
      ""
    }
  }
}
