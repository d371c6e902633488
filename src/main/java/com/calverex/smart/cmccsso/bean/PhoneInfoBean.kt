package com.calverex.smart.cmccsso.bean

/** The phone-number lookup's result, as the SSO service reports it. */
class PhoneInfoBean
