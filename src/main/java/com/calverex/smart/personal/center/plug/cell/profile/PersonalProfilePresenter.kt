/*
 * Connects the view to PersonalProfileModel: checkMedalInfo forwards to the model, and the model's
 * result comes back as a handler message that is unpacked and passed to the view. The model is
 * built with the presenter's mHandler, which routes its results into handleMessage.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

class PersonalProfilePresenter(
    context: Context,
    private val mView: PersonalProfileContract.IView,
) : BasePresenter(context), PersonalProfileContract.IPresenter {

    private val mModel = PersonalProfileModel(context, mHandler)

    override fun checkMedalInfo() {
        mModel.checkMedalInfo()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            PersonalProfileModel.WHAT_REFRESH -> {
                val t = msg.obj as Result
                val medalInfoBean = t.obj as MedalInfoBean?
                if (medalInfoBean != null) {
                    mView.updateMedalInfo(medalInfoBean)
                }
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

}
