package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import kotlin.jvm.internal.Ref

/**
 * The Wi-Fi networks a paused device sees: the device's Wi-Fi input is asked again with them.
 */
internal class FetchWifiListCallback(
    private val dev: ThingDisplayActiveBean,
    private val presenter: SearchDeviceListPresenter
) : (List<ThingActiveWifiInfoBean>) -> Unit {
    override fun invoke(wifiList: List<ThingActiveWifiInfoBean>) {
        presenter.mView.retryWiFiInput(dev, wifiList, false)
    }
}

/**
 * Confirm of the Matter cancel dialog: the device's activation stops and its row goes back to add.
 */
internal class CancelMatterConfirmListener(
    private val bean: ThingDisplayActiveBean,
    private val presenter: SearchDeviceListPresenter
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        if (bean.isActiving) {
            presenter.mSearchActiveViewModel.cancelActive(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
        }
        presenter.mView.itemCancelEffect(listOf(bean))
        presenter.dismissCancelMatterDeviceDialog(bean)
        presenter.goNextDeviceActivate()
    }
}

/**
 * Done of the device edit dialog: a changed name renames the device, a chosen room is bound, and
 * the dialog closes.
 */
internal class DeviceInfoConfirmListener(
    private val binding: ActivatorEditDeviceInfoDialogViewBinding,
    private val presenter: SearchDeviceListPresenter,
    private val deviceBean: DeviceBean,
    private val roomBean: Ref.ObjectRef<RelationBean?>,
    private val bean: ThingDisplayActiveBean
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        val name = binding.devieNameEt.editTextContent.trim()
        if (name.isNotEmpty() && name != deviceBean.name) {
            ThingHomeSdk.newDeviceInstance(deviceBean.devId).renameDevice(name, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ThingToast.show(presenter.mContext, "${presenter.mContext.getString(R.string.fail)} $error")
                }

                override fun onSuccess() {
                    bean.deviceName = name
                    presenter.mView.itemInfoEdit(bean)
                }
            })
        }
        roomBean.element?.let { presenter.editRoomRelation(it, deviceBean.devId, bean) }
        dialog.dismiss()
    }
}

/** Cancel of the device edit dialog: it closes and nothing changes. */
internal class DeviceInfoCancelListener : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        dialog.dismiss()
    }
}

/** The answer of moving Zigbee sub-devices back to the gateway's own pairing: only logged. */
internal class ResetZigbeeSubCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        e("changeZigBeeSubToOldModel failed: $code $error")
    }

    override fun onSuccess() {
    }
}
