/*
 * Shows a customer service entry in the personal-center tabs, with a red dot driven by a stored
 * flag. The cell is the view in an MVP trio. It builds CustomerServicePresenter in onCreate, and
 * the presenter's model asks IPersonalRedDotService for a count and stores the flag. The presenter
 * then calls back updateRedDot, which re-reads the flag and requests a cell update so that
 * onBindViewHolder passes it as hasNew. Refreshes from the service are requested only while show()
 * has reported the entry visible and the tab is selected.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(
    name = "personal_center_customerservice_setting",
    type = CellType.DEFAULT
)
class CustomerServiceCell :
    PersonalTabCell("personal_center_customerservice_setting"), View.OnClickListener,
    CustomerServiceContract.IView,
    ITabChangeListener {
    private var mPresenter: CustomerServiceContract.IPresenter? = null
    private var new = false
    /**
     * Holds the result of the last show() call. It is false until show() runs, so onResume and
     * onTabEnter do not ask the presenter for a refresh before then.
     */
    private var show = false
    /**
     * Starts true so that the first onResume can refresh before any tab callback arrives.
     */
    private var mTabSelected = true


    override fun onClick(v: View) {
        trackMenuEvent("customerService",  null)
        UrlRouter.execute(v.context, "thingSmart://customerService")
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // With a null context no presenter is built, and every later presenter call is skipped.
        context?.let {
            this.mPresenter = CustomerServicePresenter(it, this)
        }
        serviceOf<IPlugPersonalCenterService>()?.registerTabChangeListener(this)
        // Reads the stored flag right away, without waiting for the service.
        updateRedDot()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        serviceOf<IPlugPersonalCenterService>()?.unregisterTabChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (show && mTabSelected) {
            mPresenter?.updateRedDot()
        }
    }

    override fun onTabEnter(fragment: Fragment) {
        super<ITabChangeListener>.onTabEnter(fragment)
    }

    override fun onTabEnter() {
        mTabSelected = true
        if (show) {
            mPresenter?.updateRedDot()
        }
    }

    override fun onTabLeave() {
        mTabSelected = false
    }

    /**
     * The entry is visible only when the pack config has a non-empty aihelp_config string. The
     * outcome is also kept in the show field for the refresh checks.
     */
    override suspend fun show(): Boolean {
        val json =
            PackConfig.getString("aihelp_config", "")
        if (json.isEmpty()) {
            show = false
            return false
        }
        show = true
        return true
    }

    override fun updateRedDot() {
        new = ThingSecurityPreferenceGlobalUtil.getBoolean("customer_service_new")
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.tab_customerservice)
            iconResId = R.drawable.personal_icon_phone_customer_service
            colorIconResId = R.drawable.personal_icon_custom_service6
            hasNew = new

        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }


    companion object {
        const val ACTIVITY_CUSTOMER_SERVICE = "customerService"
    }
}
