package unnamed

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness
import com.calverex.smart.personal.account.security.plug.cell.multi.MultiTerminalLoginShowCallback

object MultiTerminalServiceImpl {

    val settingBusiness: SettingBusiness = SettingBusiness()

    /**
     * Maps a Boolean business result onto the login cell. The Boolean value itself is never read;
     * only success or failure reaches the cell.
     */
    class LoginConfigurationListener(
        private val loginCell: MultiTerminalLoginShowCallback
    ) : Business.ResultListener<Boolean> {

        override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
            // Code and message are null when no response object came back.
            loginCell.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
            loginCell.onSuccess()
        }
    }
}
