/*
 * Connects the gesture menu view to GestureManagerModel: it pushes the model's rows to the view,
 * routes row clicks by tag to the create or reset gesture flows, and applies switch toggles to the
 * stored verification flag. The model is built with the presenter's handler and is destroyed
 * together with the presenter.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.app.Activity
import android.content.Context
import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.stencil.bean.MenuBean

class GestureManagerPresenter(
    private val mContext: Context,
    private val mView: GestureManagerContract.IView
) :
    BasePresenter(mContext), GestureManagerContract.IPresenter {
    private val mModel: GestureManagerModel = GestureManagerModel(mContext, mHandler)
    override fun getMenuList() {
        mView.updateDataNotify(mModel.menuList)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun onItemClick(bean: MenuBean) {
        when (bean.tag) {
            // Creation uses request code 99 and reset uses 101, and each flow starts only when the
            // context is an Activity; any other tag, including the switch tag, does nothing here.
            GestureManagerModel.MENU_TAG_TYPE_GESTURE_SETTING -> if (mContext is Activity) {
                SafetyRouteConstants.createGesturePassword(
                    mContext,
                    "",
                    99
                )
            }

            GestureManagerModel.MENU_TAG_TYPE_GESTURE_CHANGE -> if (mContext is Activity) {
                SafetyRouteConstants.resetGesturePassword(
                    mContext,
                    101
                )
            }
        }
    }

    override fun setOnSwitchChecked(
        context: Context,
        requestCode: Int,
        compoundButton: CompoundButton?,
        checked: Boolean,
        tag: String
    ) {
        if (GestureManagerModel.MENU_TAG_TYPE_GESTURE_SWITCH == tag) {
            // Turning verification off while it is on opens the check screen with the caller's
            // requestCode instead of writing the flag. For example, with the stored value true and
            // checked false, the flag is left unchanged here. Every other toggle writes checked
            // directly.
            if (!checked && GestureManagerModel.isNeedInputGesturePassword()) {
                SafetyRouteConstants.checkSetGesturePasswordCheck(context, requestCode)
            } else {
                PreferencesUtil.set(
                    "setting_gesture_password", checked
                )
            }
        }
    }
}
