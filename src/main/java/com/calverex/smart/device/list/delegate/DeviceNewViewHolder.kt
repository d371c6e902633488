/*
 * Binds one device card in the home list, creating the card's view lazily on the first update
 * rather than in the constructor. update stores the bean, inflates the layout once into the card
 * container and wires click and long-press toward the controller. It then lets the runner
 * customise the view and passes the bean and payloads to the configured convert logic. Clicks read
 * the data field when they happen, so they refer to the item bound most recently.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

class DeviceNewViewHolder(
    private val cardView: ViewGroup,
    private val deviceListConfig: DeviceListConfig,
    private val controller: IDeviceListController,
    private val inflater: LayoutInflater,
    private val layout: Int,
    private val runner: (View) -> Unit
) : RecyclerView.ViewHolder(cardView) {

    private var deviceCard: IHomeDeviceCard? = null

    /**
     * Set before inflating, so inflation is tried at most once per holder, even if it throws
     * before deviceCard is assigned.
     */
    private var inflated = false

    var data: HomeItemUIBean? = null

    /**
     * The layout root must be a ComponentBaseRoot. Its delegate, not the root, is the view added
     * to the container, and any other root type fails the cast.
     */
    private fun inflate(): View {
        val view = inflater.inflate(layout, cardView, false)
        val root = view as ComponentBaseRoot<*>
        return root.delegate as View
    }

    fun update(context: Context, bean: HomeItemUIBean, payloads: List<Any>?) {
        // Assigned first, so data is non-null before any listener below can fire, which the !!
        // reads rely on.
        data = bean
        L.d(
            "DeviceCardUI",
            "update ${bean.title}, with payloads:" + "${payloads != null}"
        )
        if (null == deviceCard && !inflated) {
            inflated = true
            val view = inflate()
            cardView.apply {
                addView(
                    view, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                background = null
            }
            view.setOnClickListener(DelegateClickListener(this, 1))

            view.setOnLongClickListener {
                controller.onItemLongPressed(data!!)
                true
            }
            runner.invoke(view)
            deviceCard = view as IHomeDeviceCard
        }
        // With no uiConfig or no convertLogic, the bean is stored but the card is not updated from
        // it.
        deviceCard?.uiConfig?.let { config ->
            deviceListConfig.convertLogic?.setDataToDeviceCardUIBean(
                context,
                bean,
                config,
                payloads,
                controller
            )
        }
    }

    companion object {
        @JvmStatic
        fun dispatchItemClick(vh: DeviceNewViewHolder, view: View) {
            vh.controller.onItemClick(vh.data!!)
        }
    }
}
