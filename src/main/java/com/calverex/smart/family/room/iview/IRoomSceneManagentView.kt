package com.calverex.smart.family.room.iview

import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** The room's scene management page as its presenter drives it. */
interface IRoomSceneManagentView {
    fun updateData(data: List<RoomInfoBean.SceneInRoom>, outData: List<RoomInfoBean.SceneInRoom>)
    fun closePage()
    fun showErrorMsg(err: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
