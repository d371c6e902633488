package com.calverex.smart.personal.center.plug.cell.toolbar.setting

/**
 * The toolbar setting entry's parts: the cell shows the badge, the presenter turns firmware checks
 * and home switches into its state, the model runs the checks.
 */
interface ToolbarSettingContract {

    interface IView {
        fun updateSettingRedDotStatus(hasNewVersion: Boolean)
    }

    interface IPresenter {
        fun checkFirmwareUpdate()

        fun onDestroy()
    }

    interface IModel {
        fun checkFirmwareUpdate()

        fun onDestroy()
    }
}
