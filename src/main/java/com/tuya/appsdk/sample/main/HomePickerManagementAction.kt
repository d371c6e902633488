package com.tuya.appsdk.sample.main

/**
 * 首页选择器的管理入口，向 Activity 请求打开 Home 管理页。
 */
internal class HomePickerManagementAction(
    private val activity: MainSampleListActivity
) : () -> Unit {
    /**
     * Adapts openHomeManagement to the () -> Unit the picker calls.
     */
    override fun invoke() {
        activity.openHomeManagement()
    }
}
