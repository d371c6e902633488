package com.calverex.smart.netdiagnosis

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * The network diagnosis module: the `netdiagnosis_home` route (the settings list's Network diagnosis row) opens
 * the diagnosis home through the registered [NetDiagnosisService].
 */
@ThingRouter("netdiagnosis_home")
class NetDiagnosisApp : ModuleApp() {

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        if (target != "netdiagnosis_home") return
        (MicroContext.findServiceByInterface(NetDiagnosisService::class.java.name) as? NetDiagnosisService)
            ?.gotoNetDiagnosis(context)
    }
}
