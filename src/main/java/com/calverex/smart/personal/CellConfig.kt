/*
 * Decides whether the customer service, help center and message center entries are shown. Each
 * method asks PersonalCore for a dynamic link config keyed by a PersonalLinkConfig constant,
 * passes the router URI for the matching route name, and returns that config's isShow flag.
 */
package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.PersonalLinkConfig

class CellConfig {

    companion object {

        /**
         * 是否显示客服入口
         * @return true:显示 false:不显示
         */
        fun showCustomerServiceCell(): Boolean  {
            val personalLinkConfig = PersonalCore.dynamicLinkConfig(PersonalLinkConfig.CUSTOMER_SERVICE, RouterConstants.getUri("customerService"))
            return personalLinkConfig.isShow
        }

        /**
         * 是否显示help center入口
         * @return true:显示 false:不显示
         */
        fun showHelpCell(): Boolean {
            // Help center support is checked before anything else, so when it is unsupported the
            // entry is hidden and its link config is never looked up.
            if (!PersonalCore.isSupportHelpCenter()){
                return false
            }
            val personalLinkConfig = PersonalCore.dynamicLinkConfig(PersonalLinkConfig.HELP_CENTER, RouterConstants.getUri("helpCenter"))
            return personalLinkConfig.isShow
        }

        /**
         * 是否显示消息中心入口
         * @return true:显示 false:不显示
         */
        fun showMessageCell(): Boolean {
            val personalLinkConfig = PersonalCore.dynamicLinkConfig(PersonalLinkConfig.MESSAGE_CENTER, RouterConstants.getUri("messageCenter"))
            return  personalLinkConfig.isShow
        }
    }


}
