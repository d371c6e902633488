/*
 * Shows a tappable row that opens the log upload dialog through the router, passing along the
 * memory and thread stack dump flags set by the two switch cells. Clicking calls doUploadLog,
 * which first looks up SchemeService and routes only when a module is registered for the
 * upload_log_action target; otherwise the click does nothing.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context
import android.os.Bundle

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.apm.ApmStatusCtl
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_upload_log", type = CellType.DEFAULT)
class UploadLogCell : ClickableTextCell() {

    private fun doUploadLog(context: Context) {
        // If the service manager has no SchemeService, the safe call yields null and no routing
        // happens.
        var schemeService =
            MicroContext.getServiceManager().findServiceByInterface<SchemeService>(SchemeService::class.java.name)
        // Only route when a module is registered for the upload target
        if (schemeService?.getModuleClassByTarget("upload_log_action") != null) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, "upload_log_action", Bundle().apply {
                    putString("action", "showLogUploadDialog")
                    // The flags are read at click time, so they reflect the switches' latest state
                    // rather than their state when this row was bound.
                    putBoolean("dumpMemory", ApmStatusCtl.instance.dumpMemoryWhenUpload)
                    putBoolean("dumpThreadStack", ApmStatusCtl.instance.dumpStackWhenUpload)
                })
            )
        }
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(
            ClickableTextBean().apply {
                this.text = context.getString(R.string.action_upload_log)
            }
        )
        viewHolder.itemView.setOnClickListener { doUploadLog(it.context) }
    }
}
