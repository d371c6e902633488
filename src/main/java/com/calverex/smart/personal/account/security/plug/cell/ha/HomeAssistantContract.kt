package com.calverex.smart.personal.account.security.plug.cell.ha

import com.calverex.smart.personal.core.bean.HomeAssistantBean

/** The Home Assistant row and the presenter that reads the account's authorizations for it. */
interface HomeAssistantContract {
    interface IView {
        /** The authorizations read, or null when they couldn't be read. */
        fun updateHA(homeAssistantBean: HomeAssistantBean?)
    }
}
