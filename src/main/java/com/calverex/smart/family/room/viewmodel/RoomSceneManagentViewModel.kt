/*
 * Loads the home's scenes through the scene SDK, keeps the manual ones and splits them by whether
 * their room ids include this room, then posts both lists as one pair. Saving sends the chosen
 * scenes' rule ids through RoomSettingBusiness in list order. Results arrive on callbacks and are
 * posted, so observers get them on the main thread. The scene pair is a plain MutableLiveData that
 * keeps its last value, while save results and failures use SingleLiveEvent. The business object
 * is created on first use and ended in onCleared.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType

/**
 * The home's tap-to-run scenes split into those of the room and the others, and the saving of the
 * room's scenes in their order.
 */
class RoomSceneManagentViewModel : ViewModel() {
    var homeId: Long = 0
    var roomId: Long = 0

    /** The room's scenes first, the home's other tap-to-run scenes second. */
    val roomScenes = MutableLiveData<Pair<List<RoomInfoBean.SceneInRoom>, List<RoomInfoBean.SceneInRoom>>>()
    val saveSuccess = SingleLiveEvent<Boolean>()
    val requestFail = SingleLiveEvent<String?>()

    private val business by lazy { RoomSettingBusiness() }

    fun getRoomSceneList(homeId: Long, roomId: Long) {
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(homeId,
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) {
                    val manual = result.orEmpty().filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
                    // Room ids are compared as strings: room 42 matches a scene whose roomIds hold
                    // "42", and a scene with null roomIds goes to the other list.
                    val (inRoom, outRoom) = manual.partition { it.roomIds?.contains(roomId.toString()) == true }
                    roomScenes.postValue(Pair(inRoom.map { it.toSceneInRoom() }, outRoom.map { it.toSceneInRoom() }))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Only the message is posted; the error code is not passed on.
                    requestFail.postValue(errorMessage)
                }
            })
    }

    /** Binds the given scenes, in this order, to the room. */
    fun saveRoomSceneList(homeId: Long, roomId: Long, scenes: List<RoomInfoBean.SceneInRoom>) {
        // Scenes without a rule id are left out of the save rather than failing it.
        business.saveRoomSceneList(homeId, roomId, scenes.mapNotNull { it.ruleId },
            object : Business.ResultListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    requestFail.postValue(bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    // The result flag is not read; any success callback counts as saved.
                    saveSuccess.postValue(true)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Because the field is lazy, this call first creates the business object if no save ever
        // ran.
        business.onDestroy()
    }

    /**
     * Builds the page's scene row from a scene's id, name, cover icon and display colour.
     */
    private fun NormalScene.toSceneInRoom() = RoomInfoBean.SceneInRoom().also {
        it.ruleId = id
        it.ruleName = name
        it.icon = coverIcon
        // The scene keeps its colour without '#', e.g. "FF8800".
        it.backgroundColor = displayColor?.let { c -> if (c.startsWith("#")) c else "#$c" }
    }
}
