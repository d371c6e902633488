/*
 * Turns user actions in a shortcut dialog into dp commands for one home item. The onChange,
 * onStartCount and onStop callbacks all go through setCurrentDp. It picks the pager at the view
 * position and switches on the parser's type string. Then it casts the value and calls a typed
 * extension. Each extension sends commands through the controller only when the parser implements
 * the matching dp interface. Cancelling notifies dismissCallback once and then drops it.
 */
package com.calverex.smart.device.list.dp

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.dp.parser.api.IStringDp
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DpControlPublisher(
    private val homeItemUIBean: HomeItemUIBean,
    private val controller: DpController,
    private val pagers: List<ContentViewPagerBeanEx>
) : FamilyDialogUtils.ConfirmReturnListener {

    /**
     * Called at most once per assignment, because onCancel clears it after invoking it.
     */
    var dismissCallback: DeviceInfoHelper? = null

    /**
     * Handle switch action with bool type
     */
    private fun IDpParser<Any>.onBooleanSwitch(status: Boolean) {
        if (this is IBoolDp) {
            // A parser that is not an IBoolDp sends nothing.
            controller.clientDpOperate(homeItemUIBean.id, getCommands(status))
        }
    }

    /**
     * Handle choose action with enum type
     */
    private fun IDpParser<Any>.onEnumChoose(index: Int) {
        if (this is IEnumDp) {
            // The incoming index selects an entry of the enum range. For example, index 1 with
            // range [low, high] sends commands for "high". An index outside the range throws.
            val commands = getCommands(range[index] as String)
            controller.clientDpOperate(homeItemUIBean.id, commands)
        }
    }

    /**
     * Handle seek action with value type
     */
    private fun IDpParser<Any>.onNumSeek(num: Int) {
        if (this is INumDp) {
            controller.clientDpOperate(homeItemUIBean.id, getCommands(num))
        }
    }

    /**
     * Handle hsv value with string type
     */
    private fun IDpParser<Any>.onStringLightSetValue(dpResult: String) {
        LogUtils.logInfoPair("onStringLightSetValue:", dpResult, "DpController")
        if (this is ILightDp) {
            controller.clientDpOperate(homeItemUIBean.id, getCommands(dpResult))
        }
    }

    /**
     * Handle custom string value with string type
     */
    private fun IDpParser<Any>.onStringSetValue(dpResult: String) {
        LogUtils.logInfoPair("onStringSetValue:", dpResult, "DpController")
        if (this is IStringDp) {
            controller.clientDpOperate(homeItemUIBean.id, getCommands(dpResult))
        }
    }

    private fun setCurrentDp(position: Int, dpResult: Any?) {
        // position must be a valid index into pagers, or this lookup throws.
        val pagerBean = pagers[position]
        val parser = pagerBean.parser
        L.i("DpController", "setCurrentDp => position:$position, type:${parser.type}, value:$dpResult")
        // Types other than these four are silently ignored.
        when (parser.type) {
            "string" -> {
                if (dpResult is ContentTypeLightBackBean) {
                    // The HSV string is built through an ILightDp cast before the type check
                    // inside onStringLightSetValue runs. This branch therefore requires the parser
                    // to implement ILightDp.
                    parser.onStringLightSetValue(
                        (parser as ILightDp).getStringColorHSV(
                            dpResult.pointHSV,
                            dpResult.valueHSV
                        )
                    )
                } else if (dpResult is String) {
                    parser.onStringSetValue(dpResult)
                } else {
                    L.e("DpController", "setCurrentDp:dpResult is not String: $dpResult")
                }
            }
            "bool" -> {
                // The unchecked cast throws if the dialog delivers anything other than a Boolean.
                parser.onBooleanSwitch(dpResult as Boolean)
            }
            "enum" -> {
                // The value is an index into the enum range, not the enum string itself.
                parser.onEnumChoose(dpResult as Int)
            }
            "value" -> {
                parser.onNumSeek(dpResult as Int)
            }
        }
    }

    override fun onCancel(map: MutableMap<Int, Any>?) {
        // No dialog instance is available here, so null is passed.
        dismissCallback?.onDismiss(null)
        dismissCallback = null
    }

    override fun onChange(viewPos: Int, o: Any) {
        // Change, start-count and stop events are handled identically.
        setCurrentDp(viewPos, o)
    }

    override fun onStartCount(viewPos: Int, o: Any) {
        setCurrentDp(viewPos, o)
    }

    override fun onStop(viewPos: Int, o: Any) {
        setCurrentDp(viewPos, o)
    }

}
