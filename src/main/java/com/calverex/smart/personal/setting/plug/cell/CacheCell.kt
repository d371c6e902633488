/*
 * Shows a settings row with the current cache size as its subtitle, and only when a
 * ClearCacheService is registered. A click starts a clear, and each clear schedules a delayed size
 * check that clears again while the size is non-zero, with clearNum counting the retries in each
 * run. Each run ends with a success toast and a cell update that rebinds the row with the new
 * size.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.base.R
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon

@ArcherCell(
    name = "personal_setting_cache",
    type = CellType.DEFAULT
)
class CacheCell : SubTitleClickableCell() {

    /**
     * Counts the retries in the current run; it is reset to 0 on each click and again when each
     * run ends.
     */
    private var clearNum: Int = 0

    override suspend fun show(): Boolean {
        return MicroContext.findServiceByInterface<ClearCacheService>(ClearCacheService::class.java.name) != null
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val subTitle: SubTitleClickableBean = SubTitleClickableBean()
        subTitle.setText(context.getString(com.calverex.smart.personal.setting.plug.R.string.thing_cache_cleaner))
        subTitle.setSubTitle(getCacheSize())
        viewHolder.update(subTitle)
        viewHolder.itemView.setOnClickListener {
            UrlRouter.sendEvent("global_clear_event")
            clearNum = 0
            clearCache()
        }
    }

    private fun clearCache() {
        val service: ClearCacheService? =
            MicroContext.findServiceByInterface<ClearCacheService>(ClearCacheService::class.java.name) as ClearCacheService?
        service?.clearCache(MicroContext.getApplication())
        // The size check runs after a delay of 800 on the UI thread, and each retry comes back
        // through here, so every clear gets its own delayed check.
        ThreadEnv.ui().executeDelay({ verifyCacheCleared() }, 800)
    }

    // Clears again (at most three more times) while a non-zero cache size remains
    private fun verifyCacheCleared() {
        val cacheSize = getCacheSize() ?: "0KB"
        // Strips the units so a zero size compares as "0": "0KB" and "0M" both become "0", while
        // "12.5M" becomes "12.5" and triggers a retry, and a null size counts as "0KB".
        val formatCacheSize = cacheSize.replace("KB", "").replace("M", "")
        if ("0" != formatCacheSize) {
            if (clearNum < 3) {
                clearNum++
                clearCache()
                return
            }
        }
        // Reached when the size reads zero or after three retries, so the toast shows in both
        // cases.
        clearNum = 0
        ThingToast.showIcon(
            MicroContext.getApplication(),
            MicroContext.getApplication().getString(R.string.thing_cache_cleaner_succ),
            ToastIcon.RIGHT
        )
        this.getContainerControl().updateCell(this)
    }

    private fun getCacheSize(): String? {
        val service: ClearCacheService? =
            MicroContext.findServiceByInterface<ClearCacheService>(ClearCacheService::class.java.name) as ClearCacheService?
        return service?.getCacheSize(MicroContext.getApplication())
    }

    override fun onResume() {
        super.onResume()
        this.getContainerControl().updateCell(this)
    }
}
