package com.calverex.smart.cmccsso.bean

/** The phone's network type, as the SSO service reports it. */
class NetworkTypeBean
