/*
 * Abstract LinearLayout base for the auto-scan item views: its constructor inflates the layout a
 * subclass names and then calls initView. Because this runs in the superclass constructor,
 * `layout` and initView execute before any subclass property initializer, so they must not rely on
 * subclass fields set in the class body.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 * 自动扫描 ItemView 的基布局
 */
abstract class AbsAutoScanItemView : LinearLayout {

    /**
     * view根布局
     */
    var mRootView: View

    constructor(context: Context): this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    /**
     * Inflating with `this` as root attaches the layout's views inside this LinearLayout, and the
     * call returns that root, so mRootView refers to this view itself.
     */
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(context, attr, defAttr) {
            //初始化布局
            mRootView = LayoutInflater.from(context).inflate(layout, this)
            initView()
    }

    abstract fun initView()

    /**
     * 获取布局
     */
    abstract val layout: Int

    /**
     * Each subclass returns one fixed constant here.
     */
    abstract val type: AutoScanScanItemType

    enum class AutoScanScanItemType(name: String) {
        SEARCH_TITLE_TYPE("search_title_type"),// 搜索添加标题的ItemView
        WIFI_PERMISSION_TYPE("wifi_permission_type"),// 未连接wifi或者未开启定位的ItemView
        BLUETOOTH_PERMISSION_TYPE("bluetooth_permission_type"),// 未打开蓝牙或者未打开蓝牙对应权限的itemview
        GATEWAY_CHOOSE_TYPE("gateway_choose_type"), // 具体的网关选择
        SEARCH_DEVICE_SUCCESS_ITEM("search_device_success_item"), //自动扫描添加成功页面
        SEARCH_DEVICE_FAILURE_ITEM("search_device_failure_item"), //自动扫描失败页面
        BLUE_MULT_SEARCH_DEVICE_SUCCESS_ITEM("blue_mult_search_device_success_item"), //蓝牙多连接自动扫描添加成功页面
        BLUE_MULT_SEARCH_DEVICE_FAILURE_ITEM("blue_mult_search_device_failure_item"), //蓝牙多连接自动扫描失败页面
    }
}
