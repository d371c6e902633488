/*
 * Adds a personal-center entry that decides whether it appears, binds an empty row and opens a
 * link when tapped. The show() method first checks a boolean preference. If that is false, it
 * scans the stored cloud configuration for a webapp item. The binding step registers the cell as
 * the row's click listener, and onClick routes to the base class's custom link.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

/**
 * The registered name matches the name passed to the base constructor.
 */
@ArcherCell(name = "personal_center_webapp", type = CellType.DEFAULT)
internal class WebAppCell :PersonalTabCell("personal_center_webapp"),View.OnClickListener{


    // Looks for an item with cellType "webapp" inside the "common" component of the cloud config
    private fun hasWebappCellType(cloudCfgData: String): Boolean {
        val json = JSON.parseArray(cloudCfgData)
        // A configuration that parses to null or an empty array shows no cell.
        if(json==null || json.isEmpty()) return false
        for (any in json) {
            if (any is JSONObject) {
                // Entries without a components array, and entries that are not objects, are
                // skipped.
                if(any.getJSONArray("components")!=null) {
                    for (any1 in any.getJSONArray("components")) {
                        if (any1 is JSONObject) {
                            // Only components named "common" are searched. One without items moves
                            // on to the next component.
                            if (any1.getString("name")=="common") {
                                val items = any1.getJSONArray("items")
                                if(items==null) continue
                                for (any in items) {
                                    if(any is JSONObject){
                                        // The first match returns true. For example,
                                        // [{"components":[{"name":"common","items":[{"cellType":"webapp"}]}]}]
                                        // shows the cell.
                                        if(any.getString("cellType")=="webapp"){
                                            return true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override suspend fun show(): Boolean {
        var res = false
        // The configuration string is read before the preference check, although it is used only
        // when the preference is false.
        val cloudCfgData = ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig")
        // A true preference shows the cell without parsing any configuration.
        res = PreferencesUtil.getBoolean("is_show_webapp")
        if(res) return true
        else return hasWebappCellType(cloudCfgData)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val param = TabCellBean()
        // The row is bound with a freshly built bean, so nothing cell-specific is passed to the
        // view holder.
        viewHolder.update(param)
        // The cell itself handles taps on the whole row.
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
            // A null custom link makes the tap do nothing.
            val url = customLink
            if(url!=null)
                UrlRouter.execute(v.context,url)
    }
}
