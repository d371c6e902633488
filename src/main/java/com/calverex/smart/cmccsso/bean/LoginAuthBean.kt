package com.calverex.smart.cmccsso.bean

/** The one-tap login's token result, as the SSO service reports it. */
class LoginAuthBean
