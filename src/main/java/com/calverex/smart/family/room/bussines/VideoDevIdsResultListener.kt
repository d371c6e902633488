/*
 * Completes a suspended getVideoDevIds call from the space panel answer. On success it reads the
 * first panel's room config for the show-video flag and the stored device list. It links the
 * template's video-area abilities to the panel's device abilities by instance id. Only devices the
 * camera service recognises are kept. Failure resumes with an error carrying the response message.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.space.api.bean.SpacePanelBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 获取房间关联的视频设备
 */
class VideoDevIdsResultListener(private val continuation: Continuation<ResultInfo>) :
    Business.ResultListener<java.util.ArrayList<SpacePanelBean>> {


    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: java.util.ArrayList<SpacePanelBean>?,
        apiName: String?
    ) {
        logHomeRoom("IpcBusiness getVideoDevIds error")
        continuation.resume(ResultInfo.ErrorResultInfo(bizResponse?.errorMsg))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: java.util.ArrayList<SpacePanelBean>?,
        apiName: String?
    ) {
        logHomeRoom("IpcBusiness getVideoDevIds success")
        val spacePanelBean = bizResult?.firstOrNull()
        // Missing config means video is shown, and a missing stored list becomes an empty array
        // text.
        val isShowVideo = spacePanelBean?.appUserRoomConfig?.roomConfig?.isShowVideo() ?: true
        val target = spacePanelBean?.appUserRoomConfig?.roomConfig?.room_video_dev ?:"[]"
        val spacePanelInfo = spacePanelBean?.spacePanelInfo
        val ablities = spacePanelInfo?.abilities
        val template = spacePanelInfo?.template
        val areas = template?.areas

        // Only areas coded "video" contribute ids; missing panel info, template or areas gives
        // null, which becomes an empty list below.
        val instantIds = if (spacePanelInfo != null && (template != null && areas != null)) {
            areas.filter {
                it.areaCode == "video"
            }.flatMap {
                it.abilities ?: emptyList()
            }.map { it.instantId }
        } else {
            null
        }

        val instantIdListNotNull = instantIds?.filter {
            it.isNullOrEmpty().not()
        } ?: arrayListOf()

        // For video ids x and y and abilities (x, dev1), (z, dev2), (y, null), the result is
        // [dev1, null]; the null is dropped below.
        val devIds = ablities?.filter { abilitie ->
            abilitie.instanceId.isNullOrEmpty().not()
        }?.filter { ability ->
            instantIdListNotNull.contains(ability.instanceId)
        }?.map { it.devId }

        val channelList = ArrayList<String>()
        // A device qualifies if either check holds; order is kept and duplicates are not removed.
        devIds?.forEach {
            val isIpc = ipcService?.isIpcDevice(it) == true || ipcService?.hasIpcCapacity(it) == true
            if (!it.isNullOrEmpty() && isIpc) {
                channelList.add(it)
            }
        }

        // This is the only resume on the success path, so the continuation completes once.
        continuation.resume(ResultInfo.VideoDevIdsResultInfo(isShowVideo, target, channelList))
    }
}
