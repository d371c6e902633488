/*
 * Shows an on/off row that sets whether a memory dump is added when logs are uploaded, stored in
 * ApmStatusCtl.instance.dumpMemoryWhenUpload. The row appears only when the APM button is enabled
 * and canOpenMemoryDump accepts the context saved in onCreate. Between onCreate and onDestroy, the
 * cell observes ApmStatusCtl on the bus and asks its container to rebind it on each change, so the
 * switch follows the current flag.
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

@ArcherCell(name = "personal_about_mem_dump", type = CellType.DEFAULT)
class OpenMemDumpCell : SwitchTextCell(), Observer<ApmStatusCtl> {
    /**
     * Saved in onCreate for show(); it stays null until then.
     */
    private var ctx: Context? = null

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        ctx = context
        ThingLiveBus.with(ApmStatusCtl::class.java).observeForever(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever takes no lifecycle owner, so this removal is the only thing that ends the
        // registration made in onCreate.
        ThingLiveBus.with(ApmStatusCtl::class.java).removeObserver(this)
    }

    override suspend fun show(): Boolean {
        return ApmStatusCtl.instance.showApmButton &&
                ApmStatusCtl.instance.canOpenMemoryDump(ctx)
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(
            SwitchTextBean().apply {
                open = ApmStatusCtl.instance.dumpMemoryWhenUpload
                text = context.getString(R.string.thing_open_mem_dump)
            }
        )
        viewHolder.updateSwitchListener { _, isChecked ->
            ApmStatusCtl.instance.dumpMemoryWhenUpload = isChecked
        }
    }

    override fun onChanged(t: ApmStatusCtl) {
        // Rebinding rereads dumpMemoryWhenUpload, so a change made elsewhere shows on the switch.
        containerControl.updateCell(this)
    }
}
