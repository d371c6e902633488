/*
 * Implements ICyneRioRepository by passing each call straight on: the three device requests to the
 * IDeviceCyneRioManager and the warning text request to OfflineBusiness. Each listener is handed
 * over unchanged, so answers arrive however the manager or business delivers them, and no state is
 * kept between calls.
 */
package com.calverex.smart.device.cynerio.data

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository
import com.calverex.smart.device.offline.IDeviceCyneRioManager
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import cynerio.CyneRioBusiness
import cynerio.CyneRioManagerImpl

/**
 * The device requests go through the offline reminder manager (built as
 * DeviceBusinessDataManager.getDeviceCyneRioManager builds it), the warning text through
 * OfflineBusiness.
 */
class CyneRioRepository(
    private val offlineBusiness: OfflineBusiness,
    private val manager: IDeviceCyneRioManager = CyneRioManagerImpl().apply { business = CyneRioBusiness() }
) : ICyneRioRepository {

    // devId may be null; it goes on to the manager unchecked.
    override fun getDeviceCyneRioState(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>) {
        manager.getCyneRioStatus(devId, listener)
    }

    override fun isDeviceSupportCyneRio(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>) {
        manager.getCyneRioSupportStatus(devId, listener)
    }

    // enable is passed on as given; the current state is not read first, so the caller decides the
    // new value.
    override fun toggleDeviceCyneRio(devId: String?, enable: Boolean, listener: Business.ResultListener<Boolean>) {
        manager.updateCyneRioStatus(devId, enable, listener)
    }

    // The only call that uses offlineBusiness; the other three use only the manager.
    override fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>) {
        offlineBusiness.getOffLineWarnText(listener)
    }
}
