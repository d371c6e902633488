/*
 * Maps a main-screen button index to an action on the activity. Indices 0 to 5 each open a
 * different dialog fragment through showFragment, and any other index resets all tool settings.
 * The reset replaces the view model's data object, overwrites its persisted copy and posts null to
 * the observed values, so the activity's observers hide their selection icons.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Handler
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.sytanix.R

class DToolsMainClickListener(private val activity: MiniAppDToolsActivity, private val clickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> { // JSSDK设置
                activity.showFragment(DToolsJSSDKFragment(), "DToolsJSSDKFragment")
            }

            1 -> { // 预置变更设置
                activity.showFragment(DToolsPreChangeFragment(), "DToolsPreChangeFragment")
            }

            2 -> {
                activity.showFragment(DToolsUrlRouterFragment(), "DToolsUrlRouterFragment")
            }

            3 -> { // 小程序信息
                activity.showFragment(DToolsInfoFragment(), "DToolsInfoFragment")
            }

            4 -> { // 更多设置
                activity.showFragment(DToolsSettingFragment(), "DToolsSettingFragment")
            }

            5 -> { // Smart API测试
                activity.showFragment(DToolsSmartApiTestFragment(), "DToolsSmartApiTestFragment")
            }

            else -> { // 清除全部配置
                ToastUtils.showToast(R.string.dtools_miniapp_clear_all_toast)
                // run makes the view model the receiver, so the unqualified names below are its
                // members.
                activity.viewModel.run {
                    //直接替换空的即可
                    dToolsData = DToolsData()
                    GZLMMKVManager.setString("dtools_data_json", "")
                    // Null passes the activity's isNullOrEmpty checks, which hides the JSSDK,
                    // pre-change and link icons.
                    jssdkUrl.postValue(null)
                    jssdkVersion.postValue(null)
                    preChangeList.postValue(null)
                    routerUrl.postValue(null)
                    memCache.postValue(null)
                    jsEngineType.postValue(null)
                    val mainHandler = Handler()
                    // Handler() binds to the calling thread's looper, which here is the main
                    // thread that delivers clicks; the runnable from a_2(10) runs one second
                    // later.
                    mainHandler.postDelayed(com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(10), 1000L)
                }
            }
        }
    }
}
