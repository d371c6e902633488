/*
 * Supplies the small device card to a multi-style home list, declaring HomeItemUIBean as its data
 * type and creating DeviceNewViewHolder instances that it binds. Subclasses can change the layout,
 * the container shell and the post-inflation step through the open hooks. The holder reaches that
 * step through its runner lambda when it first inflates its card. Fast and slow scrolling each
 * trigger a different call through Fresco.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.uibizcomponents.home.devicecard.SmallCardShellLayout

open class NaMultiStyleDevDelegate(context: Context, private val enabled: Boolean) : BaseDelegate(context),
    ScrollSpeedListener {

    internal val service: AbsDeviceListService by lazy {
        getService<AbsDeviceListService>()
    }

    val themeService: AbsHomeThemeService? by lazy {
        ServiceInit.getThemeService()
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun provideDataType(): Class<out IHomeUIItem> {
        return HomeItemUIBean::class.java
    }

    /**
     * Needs controller to be set before the first holder is created, or the !! throws. The
     * container fills the row width (-1) and wraps its height (-2).
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DeviceNewViewHolder(
            createContentContainer().apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2)
                isClickable = false
            },
            service.deviceListConfig, controller!!,
            layoutInflater, getLayout()
        ) { view: View ->
            onViewInflated(view)
        }
    }

    open fun getLayout(): Int {
        return R.layout.device_list_device_card_small
    }

    /**
     * Runs once per holder, right after its card is inflated. The theme is applied only when a
     * theme service exists.
     */
    open fun onViewInflated(view: View) {
        themeService?.applyTheme(view, "device_card_s")
    }

    open fun createContentContainer(): ViewGroup {
        return SmallCardShellLayout(context).apply {
            setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.uibiz_device_card_small_bg)
        }
    }

    /**
     * Assumes the item at position is a HomeItemUIBean and the holder came from onCreateViewHolder
     * here; anything else fails the casts.
     */
    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        (holder as DeviceNewViewHolder).update(
            holder.itemView.context,
            items[position] as HomeItemUIBean,
            payloads
        )
    }

    override fun onScrollFast() {
        Fresco.a().i.b()
    }

    override fun onScrollSlow() {
        Fresco.a().i.c()
    }

}
