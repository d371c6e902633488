/*
 * Shows a device-upgrade row with a new-item marker, visible only when the upgrade service exists
 * and says it should show. On resume, the cell asks the service on the IO dispatcher whether an
 * upgrade is pending. It stores the answer in hasUpdate and updates the cell so the marker is
 * bound again. needCheckRedDot limits this check to the first resume and to the resume after a
 * click has opened the upgrade screen.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingDeviceUpgradeService
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ArcherCell(
    name = "personal_setting_device_upgrades",
    type = CellType.DEFAULT
)
class DeviceUpgradesCell : ClickableTextCell(), View.OnClickListener {

    private var hasUpdate: Boolean = false

    /**
     * Looked up once on first use; a null service hides the row and turns every call below into a
     * no-op.
     */
    private val deviceUpgradeService: IPlugPersonalSettingDeviceUpgradeService? by lazy {
        MicroContext.findServiceByInterface<IPlugPersonalSettingDeviceUpgradeService>(
            IPlugPersonalSettingDeviceUpgradeService::class.java.name
        )
    }

    override suspend fun show(): Boolean {
        return deviceUpgradeService?.show() ?: false
    }

    private var needCheckRedDot: Boolean = true
    private var mContext: Context? = null

    private fun checkRedDot() {
        // Runs only when the context stored by onCreate is a LifecycleOwner, and the job is
        // cancelled along with that owner's lifecycle.
        mContext?.let { it ->
            if (it is LifecycleOwner) {
                it.lifecycleScope.launch {
                    val result: Boolean? = withContext(Dispatchers.IO) {
                        deviceUpgradeService?.hasNewUpgrade()
                    }
                    // A null result, which happens when there is no service, leaves hasUpdate
                    // unchanged.
                    result?.let {
                        hasUpdate = it
                        this@DeviceUpgradesCell.getContainerControl().updateCell(this@DeviceUpgradesCell)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.setText(context.getString(R.string.thing_device_upgrade_title))
        bean.setHasNew(hasUpdate)
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        needCheckRedDot = true
        deviceUpgradeService?.gotoDeviceUpgrade(v.context)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        mContext = context
    }

    override fun onResume() {
        super.onResume()
        if (needCheckRedDot) {
            // The flag is cleared before checking, so if a resume comes before onCreate has stored
            // a context, the check is skipped until the next click.
            this.needCheckRedDot = false
            checkRedDot()
        }
    }

    companion object {
        const val TAG = "DeviceUpgradesCell"
    }
}
