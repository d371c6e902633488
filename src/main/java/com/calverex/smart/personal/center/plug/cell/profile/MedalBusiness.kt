/*
 * Builds and sends the medal summary request. It reads a game code from pack config and, when the
 * code is not blank, posts it with a limit of three entries through the inherited asynchronous
 * request. The parsed MedalInfoBean goes to the caller's listener.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import app.device.TextAndConfigUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

/**
 * Requests the user's medal summary from the cloud.
 */
internal class MedalBusiness: Business() {

    fun getGameCode(): String {
        val code = PackConfig.getString("gamecode","")
        L.i("Business", "getGameCode  code=${code}")
        return code
    }

    fun getMedalInfo(listener: ResultListener<MedalInfoBean>) {
        val code = getGameCode()
        // A blank code returns without calling the listener, so the caller gets neither a success
        // nor a failure callback.
        if (code.isBlank()) {
            return
        }
        val params: ThingApiParams = TextAndConfigUtils.createPostParams("m.ug.achievement.app.summary", "1.0", "gameCode", code)
        params.putPostData("limitCount",3)
        params.sessionRequire = true
        asyncRequest(params, MedalInfoBean::class.java, listener)
    }

}
