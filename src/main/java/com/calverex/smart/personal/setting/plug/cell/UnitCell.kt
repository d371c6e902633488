/*
 * Shows the temperature unit row with the current unit sign as its subtitle, and opens a bottom
 * dialog offering the Celsius and Fahrenheit signs when tapped. On creation it asks the user
 * instance to refresh user info. On success it maps the user's tempUnit (1 is Celsius, 2 is
 * Fahrenheit) into TemperatureUtils and asks the container to redraw this cell. Handling of the
 * pick is passed to TemperatureUnitChooser together with the same sign array.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.TemperatureUtils

@ArcherCell(
    name = "personal_setting_unit",
    type = CellType.DEFAULT
)
class UnitCell : SubTitleClickableCell() {

    companion object {
        const val TAG = "UnitCell"
    }

    private fun showUnitDialog(context: Context) {
        // Degree Celsius and degree Fahrenheit signs; index 0 is Celsius and index 1 is
        // Fahrenheit.
        val choosers = arrayOf("\u2103", "\u2109")
        var checkRes = 0
        // Looks for the index whose sign equals the current unit sign; if none matches, it stays
        // 0.
        for (i in 0 until choosers.size) {
            if (TextUtils.equals(choosers[i], TemperatureUtils.getTempUnitSign())) {
                checkRes = i
                break
            }
        }
        FamilyDialogUtils.showBottomChooseDialog(context, choosers, TemperatureUnitChooser(context, choosers, this))
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // If there is no user instance, the refresh is skipped. Any tempUnit other than 1 or 2
        // leaves both the stored unit and the row unchanged.
        UserProxy.getUserInstance()?.updateUserInfo(object : IResultCallback {
            override fun onSuccess() {
                UserProxy.getUserInstance()?.user?.let { user ->
                    if (user.tempUnit == 1) {
                        TemperatureUtils.setTempUnit(TemperatureUtils.TEMPER_CELSIUS_SIGN)
                        // Redraws the row, which may already have been bound with the older sign
                        // before the response arrived.
                        containerControl.updateCell(this@UnitCell)
                    } else if (user.tempUnit == 2) {
                        TemperatureUtils.setTempUnit(TemperatureUtils.TEMPER_FAHRENHEIT_SIGN)
                        containerControl.updateCell(this@UnitCell)
                    }
                }
            }

            override fun onError(code: String?, error: String?) {
            }
        })
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context= viewHolder.itemView.context
        SubTitleClickableBean().apply {
            text = context.getString(R.string.temperature_unit)
            subTitle = TemperatureUtils.getTempUnitSign()
            viewHolder.update(this)
        }
        viewHolder.itemView.setOnClickListener {
            showUnitDialog(context)
        }
    }
}
