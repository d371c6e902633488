/*
 * Shows a window anchored to the bottom and filling the screen, where the user picks a wired or
 * wireless connection, and hands that choice back to the caller as an activity result. openPage
 * starts it for a result with code 528. The close action, the wired row and the wireless row each
 * set result code 528 with one boolean extra, then back out with the same 3 argument used on
 * start. Since all three exits share the result code, the caller tells a cancel ("cancel_choose")
 * from a choice ("use_wired_type" true or false) only by the extras.
 */
package com.calverex.smart.activator.search.result.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.search.result.databinding.ActivatorActivityBleWiredChooseTypeBinding
import com.calverex.smart.base.R
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class BleWiredWifiChooseTypeActivity : BaseActivity() {

    companion object{
        /**
         * Serves as both the log tag and the page name.
         */
        private const val TAG="BlueWiredWifiChooseType"
        fun openPage(activity: Activity?){
            // A null activity is only logged; no page is started.
            activity?:let {
                loge("activity == null ", TAG)
                return
            }
            val intent = Intent()
            intent.setClass(activity, BleWiredWifiChooseTypeActivity::class.java)
            // 528 is the request code and is reused below as the result code for every exit.
            BaseActivityUtils.startActivityForResult(
                activity,
                intent,
                528,
                3,
                false
            )
        }
    }
    override fun getPageName(): String {
        return TAG
    }

    /**
     * Assigned in onCreate before the toolbar and click listeners read it.
     */
    private lateinit var mRootView: ActivatorActivityBleWiredChooseTypeBinding

    override fun initSystemBarColor() {
        // On API level 35 the base system bar colouring is skipped; every other level keeps it.
        if (Build.VERSION.SDK_INT != 35) {
            super.initSystemBarColor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView and before any toolbar or listener setup, which all go
        // through mRootView.
        mRootView = ActivatorActivityBleWiredChooseTypeBinding.inflate(layoutInflater)

        setContentView(mRootView.root)

        // add close button
        mRootView.toolbar.addRightAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId
            ) {
                // 取消选择连接方式
                val intent = Intent()
                // A cancel carries no "use_wired_type" key, so the caller must check which key is
                // present rather than read a default boolean.
                intent.putExtra("cancel_choose", true)
                setResult(528, intent)
                BaseActivityUtils.back(this,3)
            }
        )
        // Runs after setContentView, so the window settings apply to the window now holding the
        // content.
        reSize()

        initView()

        // Set after the close action is added; if there is no left action at index 0, no
        // description is set.
        mRootView.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.action_back)
    }

    private fun initView(){
        mRootView.lvWiredWay.setOnClickListener {
            // 选择线连接
            val intent = Intent()
            // True means wired; the wireless row sends false under the same key.
            intent.putExtra("use_wired_type", true)
            setResult(528, intent)
            BaseActivityUtils.back(this,3)
        }

        mRootView.lvWirelessWay.setOnClickListener {
            // 选择无线连接
            val intent = Intent()
            intent.putExtra("use_wired_type", false)
            setResult(528, intent)
            BaseActivityUtils.back(this,3)
        }
    }

    // 重新调整窗口尺寸
    private fun reSize(){
        // Zero padding lets the content reach the window edges.
        window.decorView.setPadding(
            0,
            0,
            0,
            0
        )

        val wl: WindowManager.LayoutParams = window.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With both sizes matching the parent, bottom gravity only matters if the window is later
        // made smaller than the screen.
        wl.gravity = Gravity.BOTTOM
        window.attributes = wl
    }
}
