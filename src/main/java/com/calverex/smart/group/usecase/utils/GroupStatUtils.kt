package com.calverex.smart.group.usecase.utils

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * Reports a group creation or save and whether it succeeded; dropped when no stat service is
 * registered.
 */
fun statEvent(builder: GroupBuilder, isSuccess: Boolean) {
    val statService = MicroContext.getServiceManager()
        .findServiceByInterface<StatService>(StatService::class.java.name) ?: return
    statService.event(
        "group_operate",
        mapOf(
            "groupId" to builder.groupId.toString(),
            "devId" to (builder.devId ?: ""),
            "productId" to (builder.productId ?: ""),
            "result" to if (isSuccess) "success" else "fail"
        )
    )
}

/** As statEvent(builder, isSuccess), called on the builder. */
@JvmName("statEventOf")
fun GroupBuilder.statEvent(isSuccess: Boolean) = statEvent(this, isSuccess)
