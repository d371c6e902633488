package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.room.iview.IRoomSettingActionView
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel

/** A room settings page that saves through the room settings' model: [action] done closes it, a failure shows its error. */
abstract class RoomSettingActionPresenter(
    fragment: Fragment,
    private val view: IRoomSettingActionView,
    protected val viewModel: RoomSettingViewModel,
    action: Int,
) : BasePresenter() {

    private val successObserver = Observer<Int?> {
        if (it == action) {
            view.hideLoadingDialog()
            view.closePage()
        }
    }
    protected val failObserver = Observer<String?> { view.hideLoadingDialog(); it?.let(view::showErrorMsg) }

    init {
        // The success result is kept by the model: one of an earlier visit must not close this one.
        viewModel.getRequestActionSuccess().value = null
        val owner = fragment.viewLifecycleOwner
        viewModel.getRequestActionSuccess().observe(owner, successObserver)
        viewModel.getRequestActionFail().observe(owner, failObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getRequestActionSuccess().removeObserver(successObserver)
        viewModel.getRequestActionFail().removeObserver(failObserver)
    }
}
