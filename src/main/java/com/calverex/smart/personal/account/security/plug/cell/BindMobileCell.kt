/*
 * Adds a phone-number row to the account security list, and tapping it opens the bind-phone
 * screen. show decides visibility. It hides the row when there is no user or a mobile number is
 * already bound. Otherwise it shows the row only if the user's phone code is in the
 * comma-separated country configuration from the country select service. onBindViewHolder fills in
 * the title and a go-to-bind subtitle and makes the cell the click listener, and onResume asks the
 * container to update the cell.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.cloud.project.proxy.UserProxy

@ArcherCell(name = "personal_account_security_bind_mobile", type = CellType.DEFAULT)
class BindMobileCell: MultiTextCell(), View.OnClickListener {
    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        val user = UserProxy.getUserInstance()?.user ?: return false
        if (!user.mobile.isNullOrEmpty()) {
            return false
        }

        var showMobileNumber = false
        val service: ICountrySelectService? = MicroContext.findServiceByInterface<CountrySelectService>(
            CountrySelectService::class.java.name
        )
        // A missing service or an empty configuration becomes an empty string, and
        // showMobileNumber then stays false.
        val countryConfig = service?.getCountryConfig(MicroContext.getApplication()) ?: ""
        if (countryConfig.isNotEmpty()) {
            // Each split element must equal the phone code exactly. With config "86,1" a code of
            // "1" matches. With "86, 1" the element is " 1", and that code does not match.
            val config = countryConfig.split(",").toList()
            showMobileNumber = config.contains(user.getPhoneCode())
        }
        return  showMobileNumber
    }

    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = MultiTextBean()
        bean.text = context.getString(R.string.phone_number)
        bean.subTitle = context.getString(com.calverex.smart.personal.setting.plug.R.string.thing_account_gotobind)
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val context = v.context
        // The bind-phone route needs an Activity, so a click from any other context does nothing.
        if (context is Activity) {
            SafetyRouteConstants.jumpBindPhone(context)
        }
    }
}
