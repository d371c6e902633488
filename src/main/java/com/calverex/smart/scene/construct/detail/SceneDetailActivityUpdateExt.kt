/*
 * Stores the color and icon, waits for that job to finish, then saves the extension. The '#' is
 * stripped, so "#FF8800" becomes "FF8800".
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L

internal suspend fun SceneDetailActivity.updateExtInfoAndSave(color: String?, icon: String?) {
    viewModel.updateExtInfo(
        color = color?.replace("#", ""),
        icon = icon
    ).join()
    L.i("EditScene_SceneDetail", "updateExtInfo finished.")
    viewModel.saveExtension()
}
