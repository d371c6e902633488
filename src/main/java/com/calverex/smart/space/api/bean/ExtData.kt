package com.calverex.smart.space.api.bean

import java.io.Serializable

/** The extra data a space row may carry; the rows in use carry none. */
class ExtData : Serializable
