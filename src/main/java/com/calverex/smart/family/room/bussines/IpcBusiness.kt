/*
 * Decides whether a home shows camera content and fetches a room's panel data for the room screen.
 * The family and camera services are looked up lazily through MicroContext on first use.
 * ipcService is shared with VideoDevIdsResultListener. IpcBusiness turns each callback-based space
 * panel request into a suspend call that resumes once with a ResultInfo.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.thingpackconfig.PackConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The package flag (false when absent) enables video for any home; otherwise only smart homes
 * qualify.
 */
fun supportVideo(homeId: Long) :Boolean{
    return PackConfig.getBoolean("camera_card_support" , false) || isSmartHome(homeId)
}



fun isSmartHome(homeId: Long): Boolean {
    // Gives false when the service is not found or the home type is null.
    mAbsFamilyService?.getCurrentHomeType(homeId)?.let {
        // home type 1 is a smart home
        return it == 1

    }
    return false
}

private val mAbsFamilyService: AbsFamilyService? by lazy {
    MicroContext.findServiceByInterface<AbsFamilyService>(
        AbsFamilyService::class.java.name
    )
}
/**
 * Null when no implementation is registered; VideoDevIdsResultListener then treats no device as a
 * camera.
 */
val ipcService: AbsCameraBizService? by lazy {
    MicroContext.findServiceByInterface<AbsCameraBizService>(
        AbsCameraBizService::class.java.name
    )
}

/**
 * A room's settings as its space panel carries them: the user's room config, and the cameras its
 * video area shows. Both ask for the room's panel through the space container's SpaceBusiness; a
 * failed request answers an error.
 */
class IpcBusiness {

    private val spaceBusiness by lazy { SpaceBusiness() }

    /**
     * The continuation resumes from whichever callback fires; resuming it twice would throw, so
     * each branch resumes once.
     */
    suspend fun getRoomConfig(homeId: Long, roomId: Long): ResultInfo = suspendCoroutine { continuation ->
        spaceBusiness.getSpacePaneAsync(homeId, listOf(roomId.toString()), object : Business.ResultListener<ArrayList<SpacePanelBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
                continuation.resume(ResultInfo.ErrorResultInfo(bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
                // Only the first panel is read; an empty or null result still succeeds, with a
                // null room config.
                val info = RoomInfoBean().apply { roomConfigInfo = bizResult?.firstOrNull()?.appUserRoomConfig }
                continuation.resume(ResultInfo.RoomConfigResultInfo(info))
            }
        })
    }

    /**
     * Same request as getRoomConfig, but VideoDevIdsResultListener builds the result.
     */
    suspend fun getVideoDevIds(homeId: Long, roomId: Long): ResultInfo = suspendCoroutine { continuation ->
        spaceBusiness.getSpacePaneAsync(homeId, listOf(roomId.toString()), VideoDevIdsResultListener(continuation))
    }
}
