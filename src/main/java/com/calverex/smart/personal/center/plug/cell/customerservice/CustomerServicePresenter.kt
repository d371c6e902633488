/*
 * Routes red dot refreshes. updateRedDot goes to the model, and a WHAT_REFRESH message arriving
 * through the handler shared with the model makes the view re-read the flag.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

import android.content.Context
import android.os.Message

import com.calverex.smart.android.mvp.presenter.BasePresenter

class CustomerServicePresenter(
    context: Context,
    private val mView: CustomerServiceContract.IView,
) : BasePresenter(context), CustomerServiceContract.IPresenter {
    private val mModel = CustomerServiceModel(context, mHandler)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            CustomerServiceModel.WHAT_REFRESH -> {
                mView.updateRedDot()
            }

            else -> {

            }
        }
        // Every message, matched or not, is still passed to the base handler.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun updateRedDot() {
        mModel.updateRedDot()
    }
}
