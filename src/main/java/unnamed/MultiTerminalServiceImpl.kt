/*
 * Fetches the multi-terminal login configuration through a shared SettingBusiness and reduces the
 * outcome to a boolean. LoginConfigurationListener turns the business result into onSuccess or
 * onError on a MultiTerminalLoginShowCallback. An anonymous callback then maps those calls to true
 * or false.
 */
package unnamed

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness
import com.calverex.smart.personal.account.security.plug.cell.multi.MultiTerminalLoginShowCallback

object MultiTerminalServiceImpl {

    val settingBusiness: SettingBusiness = SettingBusiness()

    /** Asks the cloud for the configuration; the callback gets true once it is read, else false. */
    fun getMultiterminalLoginConfiguration(callback: (Boolean) -> Unit) {
        settingBusiness.getMultiterminalLoginConfiguration(
            LoginConfigurationListener(object : MultiTerminalLoginShowCallback {
                override fun onSuccess() = callback(true)

                override fun onError(code: String?, msg: String?) = callback(false)
            })
        )
    }

    class LoginConfigurationListener(
        private val loginCell: MultiTerminalLoginShowCallback
    ) : Business.ResultListener<Boolean> {

        override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
            // Code and message are passed on as they are and may be null, since bizResponse itself
            // may be null.
            loginCell.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        /**
         * The Boolean result is ignored: any success counts as true, even when result is false or
         * null.
         */
        override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
            loginCell.onSuccess()
        }
    }
}
