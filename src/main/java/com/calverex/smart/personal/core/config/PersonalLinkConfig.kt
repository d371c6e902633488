package com.calverex.smart.personal.core.config

/** The personal centre's entries whose link and visibility the app may configure. */
enum class PersonalLinkConfig {
    CUSTOMER_SERVICE,
    FAMILY_MANAGER,
    HELP_CENTER,
    MESSAGE_CENTER,
    MORE_SERVICE,
    SETTING
}
