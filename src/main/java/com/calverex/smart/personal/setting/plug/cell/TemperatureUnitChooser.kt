package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.enums.TempUnitEnum
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.TemperatureUtils

/**
 * The unit row's chooser: the chosen sign (0 Celsius, 1 Fahrenheit) is saved on the account, then
 * kept locally and the row rebound; a failed save leaves both as they were.
 */
class TemperatureUnitChooser(
    private val context: Context,
    private val choosers: Array<String>,
    private val cell: UnitCell
) : FamilyDialogUtils.SingleChooseListener {

    override fun onChoose(index: Int) {
        val sign = choosers[index]
        val unit = if (sign == TemperatureUtils.TEMPER_FAHRENHEIT_SIGN) TempUnitEnum.Fahrenheit else TempUnitEnum.Celsius
        UserProxy.getUserInstance()?.setTempUnit(unit, object : IResultCallback {
            override fun onSuccess() {
                TemperatureUtils.setTempUnit(sign)
                cell.containerControl.updateCell(cell)
            }

            override fun onError(code: String?, error: String?) {
            }
        })
    }

    override fun onCancelClick() {
    }
}
