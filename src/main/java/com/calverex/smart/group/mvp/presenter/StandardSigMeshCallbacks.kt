package com.calverex.smart.group.mvp.presenter

import com.calverex.smart.sdk.api.IResultCallback

/**
 * The new group's room binding: the group exists either way, so the creation ends whatever the
 * binding returns.
 */
open class OperateGroupRoomCallback(private val presenter: StandardSigMeshPresenter) : IResultCallback {
    override fun onSuccess() {
        presenter.operateGroupSuccess(true)
    }

    override fun onError(code: String?, error: String?) {
        presenter.operateGroupSuccess(true)
    }
}

/** The failure list's button: the change ends, the group's page opening when any device made it. */
open class OperateGroupFailCallback(private val presenter: StandardSigMeshPresenter) : (Boolean) -> Unit {
    override fun invoke(isOpenPanel: Boolean) {
        presenter.operateGroupSuccess(isOpenPanel)
    }
}
