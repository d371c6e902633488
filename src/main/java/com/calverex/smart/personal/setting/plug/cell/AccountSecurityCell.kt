/*
 * Settings row for account and security whose tap target depends on the user. A temporary user is
 * sent to the complete-user-info flow of AbsLoginPlugService, and everyone else is routed to the
 * URI built from ACTIVITY_ACCOUNT_AND_SAFETY.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

/**
 * 账号与安全页
 *
 */
@ArcherCell(name = "personal_setting_account_security", type = CellType.DEFAULT)
class AccountSecurityCell : SubTitleClickableCell() {

    companion object {
        const val ACTIVITY_ACCOUNT_AND_SAFETY = "account_and_safety"
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        viewHolder.itemView.context.also { context ->
            viewHolder.update(
                SubTitleClickableBean().also { model ->
                    model.text = context.getString(R.string.account_security)
                }
            )
            viewHolder.itemView.setOnClickListener {
                // Checked on each tap rather than at bind time, so a change in the user's status
                // is picked up without a rebind.
                if (isTemporaryUser()) {
                    // When this branch runs, isTemporaryUser has already found the service, so the
                    // safe call only matters if the lookup changes between the two calls.
                    MicroContext.getServiceManager()
                        .findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
                        ?.gotoCompleteUserInfoViewController(context)
                } else {
                    UrlRouter.execute(
                        context,
                        SettingRouterConstants.getUri(ACTIVITY_ACCOUNT_AND_SAFETY)
                    )
                }
            }
        }
    }

    /**
     * Returns false when the login service is not registered or returns null. A missing service
     * therefore routes the tap to the account-and-security page.
     */
    private fun isTemporaryUser(): Boolean {
        return MicroContext.getServiceManager()
            .findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
            ?.isTemporaryUser() ?: false
    }
}
