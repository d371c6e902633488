package com.calverex.smart.archer.bean

import com.calverex.smart.archer.api.group.IArcherGroup

/** A group class an archer configuration may name, made once for each group of that name. */
data class ArcherGroupInfoBean(val name: String, val groupClass: Class<out IArcherGroup>)
