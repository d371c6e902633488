/*
 * Shows an on/off row for whether a thread stack dump is added to uploaded logs, stored in
 * ApmStatusCtl.instance.dumpStackWhenUpload. The row is visible only when the APM button is on and
 * canOpenThreadStackTracker accepts the context saved in onCreate. Between onCreate and onDestroy,
 * the cell observes ApmStatusCtl on the bus and rebinds itself on each change.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context

import androidx.lifecycle.Observer

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.apm.ApmStatusCtl
import com.calverex.smart.personal.about.cell.base.SwitchTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_about_thread_stack_dump", type = CellType.DEFAULT)
class OpenThreadStackDumpCell : SwitchTextCell(), Observer<ApmStatusCtl> {
    private var ctx: Context? = null

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        ctx = context
        ThingLiveBus.with(ApmStatusCtl::class.java).observeForever(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingLiveBus.with(ApmStatusCtl::class.java).removeObserver(this)
    }

    override suspend fun show(): Boolean {
        // The && short-circuits, so canOpenThreadStackTracker is not called when showApmButton is
        // false, and a null ctx reaches it only if onCreate got none.
        return ApmStatusCtl.instance.showApmButton &&
                ApmStatusCtl.instance.canOpenThreadStackTracker(ctx)
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val itemView = viewHolder.itemView
        val context = itemView.context
        viewHolder.update(
            SwitchTextBean().apply {
                this.open = ApmStatusCtl.instance.dumpStackWhenUpload
                this.text = context.getString(R.string.thing_open_stack_dump)
            }
        )
        // Turning the switch off only clears the flag; nothing here stops a trace that was already
        // opened, and tracing is started with the application context rather than the row's
        // context.
        viewHolder.updateSwitchListener { _, isChecked ->
            ApmStatusCtl.instance.dumpStackWhenUpload = isChecked
            // Start tracing right away once the switch is turned on
            if (isChecked) ApmStatusCtl.instance.openThreadStackTrace(context.applicationContext)
        }
    }

    override fun onChanged(t: ApmStatusCtl) {
        // Rebinding rereads dumpStackWhenUpload, so a change made elsewhere shows on the switch.
        containerControl.updateCell(this)
    }
}
