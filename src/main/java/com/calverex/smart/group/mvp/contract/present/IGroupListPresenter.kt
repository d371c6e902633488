package com.calverex.smart.group.mvp.contract.present

/**
 * What the group device list page asks of its presenter.
 */
interface IGroupListPresenter {
    /** Save: create the group from the added devices, or save the edited group. */
    fun doConfirm()

    fun onDestroy()
}
