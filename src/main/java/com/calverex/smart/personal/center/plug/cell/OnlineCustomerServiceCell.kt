/*
 * A customer-service entry for the personal-center tab whose data comes from the
 * OnlineCustomerManager singleton. onCreate registers this cell as that manager's callback and
 * onDestroy unregisters it. The bean and red-dot callbacks store their values and ask
 * containerControl to refresh the cell. show() needs a non-empty csAppCode, and a click opens
 * either a custom link or the manager's URL.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.bean.OnlineCustomerBean

@ArcherCell(name = "personal_center_online_customer_service", type = CellType.DEFAULT)
class OnlineCustomerServiceCell : PersonalTabCell("personal_center_online_customer_service"), View.OnClickListener, OnlineCustomerManager.IOnlineCustomerCallback {

    private var onlineCustomerBean: OnlineCustomerBean? = null
    /**
     * Red-dot state copied into the bean at bind time; updateRedDot changes it.
     */
    private var hasNew = false

    override fun onClick(view: View) {
        trackMenuEvent("online_customer_service", null)
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(view.context, customLink)
            return
        }
        val onlineCustomerUrl = OnlineCustomerManager.getInstance()?.getOnlineCustomerUrl()
        // A null or empty URL makes the click do nothing beyond the tracking event.
        if (onlineCustomerUrl?.isNullOrEmpty() == false) {
            UrlRouter.execute(view.context, onlineCustomerUrl)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        OnlineCustomerManager.getInstance()?.registerOnlineCustomerCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        OnlineCustomerManager.getInstance()?.unregisterOnlineCustomerCallback(this)
    }

    override suspend fun show(): Boolean {
        // A null bean or an empty csAppCode both hide the entry.
        return !onlineCustomerBean?.csAppCode.isNullOrEmpty()
    }

    override fun updateOnlineCustomerBean(bean: OnlineCustomerBean?) {
        onlineCustomerBean = bean
        // Refreshes on every bean delivery, even an identical one, so show() is re-checked.
        containerControl.updateCell(this)
    }

    override fun updateRedDot(hasNew: Boolean) {
        // Refreshes only on a real change; repeated identical values cause no rebind.
        if (this.hasNew != hasNew) {
            this.hasNew = hasNew
            containerControl.updateCell(this)
        }
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.thing_online_customer_service)
            iconResId = R.drawable.personal_icon_custom_service
            colorIconResId = R.drawable.personal_icon_custom_service6
            hasNew = this@OnlineCustomerServiceCell.hasNew
        }
        viewHolder.update(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

}
