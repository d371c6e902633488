/*
 * Handles a click on the already-bound tip dialog. When the display bean has a unique id, it opens
 * the feedback page with the device's ids, name and network region. It then applies the cancel
 * effect to the in-progress and activatable list entries and stops all activation.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

internal class SearchDeviceListPresenterShowDevAlreadyBindTipListener(
    private val bean: ThingDisplayActiveBean?,
    private val presenter: SearchDeviceListPresenter
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        // A null bean or an empty uniqueId makes the click do nothing. The button index which is
        // never checked, so every button behaves the same.
        bean?.takeIf {
            !TextUtils.isEmpty(it.uniqueId)
        }?.let {
            val bundle = Bundle().apply {
                putString("hdId", it.successDevId)
                putString("extra_from", "choose_feedback")
                putInt("hdType", 8)
                putString("uuid", it.uniqueId)
                putString("deviceName", it.deviceName)
                putString("region", ThingSmartNetWork.getRegion())
            }
            UrlRouter.execute(
                UrlRouter.makeBuilder(presenter.mContext, "add_feedback").putExtras(bundle)
            )
            // Collects the list entries that are activating or activatable, in list order, so only
            // those receive the cancel effect.
            val bindIgnoreId = presenter.mView.allData.let { deviceList ->
                deviceList.indices.filter { index ->
                    deviceList[index].isActiving || deviceList[index].isActivatable
                }.map {
                    deviceList[it]
                }
            }
            presenter.mView.itemCancelEffect(bindIgnoreId)
            // The view's cancel effect runs first, and only then are the view model's active
            // sessions stopped.
            presenter.mSearchActiveViewModel.cancelAllActive()
        }
    }
}
