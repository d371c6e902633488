/*
 * Looks up the mini-app pre-service through MicroContext and calls its b method; if no such
 * service is found, nothing is called.
 */
package com.calverex.smart.scene.construct.detail

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

internal suspend fun SceneDetailActivity.preDownloadMiniApp() {
    L.d("EditScene_SceneDetail", "preDownloadMiniApp when OnResume once")
    (MicroContext.findServiceByInterface(
        AbsMiniAppPreService::class.java.name
    ) as AbsMiniAppPreService?)?.b()
}
