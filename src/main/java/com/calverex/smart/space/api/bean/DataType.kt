package com.calverex.smart.space.api.bean

import java.io.Serializable

/** The data type of an ability's value (enum, value or bool); each kind copies itself. */
interface DataType : Serializable {
    fun deepCopy(): DataType
}
