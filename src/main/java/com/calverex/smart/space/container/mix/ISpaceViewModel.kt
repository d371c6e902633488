package com.calverex.smart.space.container.mix

import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** What the space page's rows ask of the page's view model. */
interface ISpaceViewModel {
    fun getRoomId(): Long

    fun getSceneList(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom>

    /** Reloads the page's data; [cache] allows answering from the cache first. */
    fun refresh(cache: Boolean)

    fun setSceneOpenStatus(open: Boolean)
}
