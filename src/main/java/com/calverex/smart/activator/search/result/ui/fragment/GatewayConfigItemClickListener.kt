/*
 * Reacts to a choice in the gateway configuration dialog by recording the chosen category, opening
 * its device guide and then finishing the owning fragment's activity.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog
import com.calverex.smart.activator.ui.kit.route.RouterOperator

class GatewayConfigItemClickListener(
    private val list: List<CategoryLevelThirdBean>,
    private val context: Context,
    private val owner: SearchFailureFragment,
) : ConfigGatewayDialog.OnItemClickListener {

    override fun onItemClick(pos: Int) {
        // An index outside the list, such as -1 or list.size, is ignored, so nothing is recorded,
        // opened or finished.
        if (pos !in list.indices) return
        val bean = list[pos]
        ActivatorContext.targetActivatorCategory = bean
        RouterOperator.goToDeviceGuide(
            context,
            -1,
            bean,
            null,
            null,
            null
        )
        owner.finishActivity()
    }

    override fun onCancel() {
        // Do nothing.
    }
}
