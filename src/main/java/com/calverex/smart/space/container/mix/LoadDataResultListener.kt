/*
 * Receives the result of one room's space panel request and feeds it back into SpaceViewModel.
 * Both callbacks do nothing while the fragment is gone. Otherwise they stop the refresh indicator,
 * hand a panel to model.loadSuccess, and end with updateMachine.consumeNext, whether the request
 * succeeded or failed.
 */
package com.calverex.smart.space.container.mix

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.container.utils.SpaceLogUtil

class LoadDataResultListener(
    private val roomId: Long,
    private val model: SpaceViewModel,
    private val batch: Boolean
) : Business.ResultListener<ArrayList<SpacePanelBean>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
        SpaceLogUtil.i("SpaceViewModel>>>roomId:$roomId>>>onFailure")
        if (model.isFragmentAlive()) {
            model.roomPagesViewModel.refreshing.postValue(false)
            synchronized(model.lists){
                // Falls back to the in-memory panel, then to the preferences copy. A preferences
                // copy is put into lists so the next cached load finds it. If neither exists,
                // loadSuccess still runs with null.
                val cacheData = model.lists[roomId] ?: model.readCache(roomId)?.also {
                    model.lists.put(roomId, it)
                }
                model.loadSuccess(roomId, cacheData)
            }
            model.updateMachine.consumeNext()
        }

    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
        SpaceLogUtil.i("SpaceViewModel>>>roomId:$roomId>>>onSuccess")
        //从网络拿到了数据
        if (model.isFragmentAlive()) {
            model.roomPagesViewModel.refreshing.postValue(false)
            bizResponse?.run {
                bizResult?.run {
                    // Only the first panel is used and persisted. An empty list or an unsuccessful
                    // response loads nothing, and the batch load starts only after a successful
                    // one.
                    if (isNotEmpty() && isSuccess()) {
                        first().let {
                            model.saveCache(roomId, it)
                            model.loadSuccess(roomId, it)
                        }
                        if (batch) {
                            model.loadBatch()
                        }
                    }
                }
            }
            model.updateMachine.consumeNext()
        }
    }
}
