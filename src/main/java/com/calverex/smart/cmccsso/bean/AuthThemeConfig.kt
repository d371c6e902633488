package com.calverex.smart.cmccsso.bean

/** The look of the one-tap login's authorisation page, handed to the SSO service through its Builder. */
class AuthThemeConfig {
    class Builder
}
