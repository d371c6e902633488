package com.calverex.smart.family.room.bussines

import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** The answer of a room setting request: an error, the room's info, or the room's video devices. */
sealed class ResultInfo {
    class ErrorResultInfo(val errorMsg: String?) : ResultInfo()

    class RoomConfigResultInfo(private val romInfo: RoomInfoBean?) : ResultInfo() {
        fun getRomInfo(): RoomInfoBean? = romInfo
    }

    /** [toShownVideoJsonStr] is the JSON list of the devices shown; [allVideoIds] all the room's cameras. */
    class VideoDevIdsResultInfo(
        private val isShowVideo: Boolean,
        private val toShownVideoJsonStr: String,
        private val allVideoIds: List<String>,
    ) : ResultInfo() {
        fun isOpen(): Boolean = isShowVideo

        fun getToShownVideoJsonStr(): String = toShownVideoJsonStr

        fun getAllVideoIds(): List<String> = allVideoIds
    }
}
