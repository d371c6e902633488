/*
 * Base for personal-center tab cells. It inflates the tab cell layout into a TabCellViewHolder
 * wired to a TabCellCallback for this cell. It exposes the custom configuration that
 * CustomCellDataManager holds under the cell's name. It also records click statistics through
 * trackMenuEvent.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.CustomCellDataManager
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.stencil.utils.UmengHelper

abstract class PersonalTabCell(
    private val name: String,
) : BaseArcherCell<TabCellViewHolder>() {

    /**
     * Looked up on every read rather than cached, so it reflects whatever the manager returns at
     * that moment, including null.
     */
    internal val customConfig: SuperCellBean?
        get() {
            return CustomCellDataManager.getCustomBean(name)
        }

    val customLink: String?
        get() {
            return customConfig?.link
        }

    override fun onCreateViewHolder(parent: ViewGroup): TabCellViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.personal_item_tab_cell, parent, false)
        return TabCellViewHolder(view, TabCellCallback(this))
    }

    /**
     * The two parts run independently. A non-empty tag sends one fixed StatUtils event with a
     * position entry. A non-empty eventName sends a second event, through UmengHelper when it
     * starts with event_ and through StatUtils otherwise. For example, ("customerService", null)
     * sends only the position event.
     */
    fun trackMenuEvent(tag: String?, eventName: String?) {
        if (!tag.isNullOrEmpty()) {
            val map: MutableMap<String, String> = HashMap()
            map["position"] = tag
            StatUtils.event("thing_x78rcce69gfr3j6m0lk6ha2wns8e3lzy", map)
        }
        if (!eventName.isNullOrEmpty()) {
            if (eventName.startsWith("event_")) {
                val application = MicroContext.getApplication()
                // The Umeng event is dropped when no application is available.
                application?.let {
                    UmengHelper.event(it, eventName)
                }
            } else {
                StatUtils.event(eventName)
            }
        }
    }
}
