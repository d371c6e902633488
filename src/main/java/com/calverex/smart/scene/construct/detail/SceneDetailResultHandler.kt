package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

/**
 * [SceneDetailResultHandler]是场景详情结果的处理器，
 * 将Result中的[NormalScene]写入[_sceneDetail]，再发送结果；
 * [_generateNameOnce]为true时触发[sendOnceAutoSaveWhenNameGenerated]。
 */
internal class SceneDetailResultHandler(
    private val model: NormalSceneDetailViewModel,
) {

    suspend operator fun invoke(result: Result<NormalScene?>) {
        L.i(
            "EditScene",
            "loadEditSceneUseCase on collect, nameGenerated: ${model._generateNameOnce.value}, " +
                    "it.data: ${JSON.toJSONString(result.data)}"
        )
        // Writes the data even when it is null, so a failed load clears the current detail, then
        // sends the result on, a success without a scene as an error.
        model.handleSceneDetailResult(result)
        // The flag is not reset here, so every result that arrives while it is true triggers
        // auto-save again.
        if (model._generateNameOnce.value) {
            model.sendOnceAutoSaveWhenNameGenerated()
        }
    }
}
