/*
 * Holds no state: both overloads build a new LinkBean on every call.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

/** Builds the link configuration of the personal centre's entries. */
object PersonalConfigImpl {
    /**
     * The enum constant's name becomes the key; for example, SETTING gives the key "SETTING".
     */
    fun dynamicLinkConfig(key: PersonalLinkConfig, link: String?, show: Boolean): LinkBean =
        dynamicLinkConfig(key.name, link, show)

    fun dynamicLinkConfig(key: String?, link: String?, show: Boolean): LinkBean =
        LinkBean(key, link, show)
}
