/*
 * Confirm handler for the mesh cancel dialog. It stops the running activation for activeMode if
 * the first sub-device is activating, marks every sub-device as cancelled in the view, and then
 * moves on to the next device.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

internal class SearchDeviceListPresenterShowMeshCancelDialogListener(
    private val meshSubList: List<ThingDisplayActiveBean>,
    private val presenter: SearchDeviceListPresenter,
    private val activeMode: ThingDeviceActiveModeEnum
) : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {
        // Only the first entry is checked, so meshSubList must not be empty or this throws
        // IndexOutOfBoundsException.
        if (meshSubList[0].isActiving) {
            presenter.mSearchActiveViewModel.cancelActive(activeMode)
        }
        presenter.mView.itemCancelEffect(meshSubList)
        presenter.goNextDeviceActivate()
    }

    /**
     * Dismissing the dialog leaves activation and the list unchanged.
     */
    override fun onCancelClick() {
    }
}
