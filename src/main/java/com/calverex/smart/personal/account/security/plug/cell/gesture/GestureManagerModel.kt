/*
 * Builds the gesture-password section of a settings menu from preference flags and returns it as
 * converted menu beans. The companion reads two boolean preferences, one telling whether a gesture
 * pattern has been stored and one holding the on/off state of gesture verification, plus a support
 * check from PersonalCore. The private list getter uses those flags to choose which rows to
 * create, and menuList wraps that single group for MenuUtils to convert. Each row carries one of
 * the tag constants, and GestureManagerPresenter matches on those tags to decide how clicks and
 * switch toggles are handled.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.util.MenuUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

class GestureManagerModel(context: Context, handler: SafeHandler) : BaseModel(context, handler),
    GestureManagerContract.IModel {
    companion object {
        const val ACTIVITY_GESTURE_GUIDE = "gesture_guide"
        const val ACTIVITY_CHANGE_GESTURE = "change_gesture"
        /**
         * The presenter handles the setting and change tags in onItemClick and the switch tag in
         * setOnSwitchChecked.
         */
        const val MENU_TAG_TYPE_GESTURE_SWITCH = "gestureSwitch"
        const val MENU_TAG_TYPE_GESTURE_SETTING = "gestureSetting"
        const val MENU_TAG_TYPE_GESTURE_CHANGE = "gestureChange"
        /**
         * Defaults to false, so a missing key is treated as no pattern stored and leads to the
         * "not set" row.
         */
        fun isSetGesturePassword(): Boolean {
            return PreferencesUtil.getBoolean(
                "setting_set_gesture_password",
                false
            )
        }

        /**
         * Reads a different key from isSetGesturePassword; this key holds the switch state that
         * the presenter writes when the switch is toggled.
         */
        fun isNeedInputGesturePassword(): Boolean {
            return PreferencesUtil.getBoolean(
                "setting_gesture_password"
            )
        }

        fun isGestureSupport(): Boolean {
            return PersonalCore.isSupportGesture()
        }
    }

    private val gestureMenuBeans: List<IMenuBean>
        private get() {
            val gestureMenuBeans: MutableList<IMenuBean> = ArrayList()
            // On an unsupported device the group is empty, so menuList carries no gesture rows.
            if (!isGestureSupport()) return gestureMenuBeans
            // With no stored pattern, one clickable row routes to the guide screen; with a stored
            // pattern, a switch row and a change row are built instead.
            if (!isSetGesturePassword()) {
                val gestureSmartAccount = IMenuBean()
                gestureSmartAccount.title = mContext.getString(R.string.thing_profile_gesture)
                gestureSmartAccount.subTitle =
                    mContext.getString(R.string.thing_gesture_not_set)
                gestureSmartAccount.itemContentDesc =
                    mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_center_gesture)
                gestureSmartAccount.click = "1"
                gestureSmartAccount.tag = MENU_TAG_TYPE_GESTURE_SETTING
                gestureSmartAccount.target =
                    SafetyRouteConstants.getUri(ACTIVITY_GESTURE_GUIDE)
                gestureMenuBeans.add(gestureSmartAccount)
            } else {
                val gestureAccount = IMenuBean()
                gestureAccount.tag = MENU_TAG_TYPE_GESTURE_SWITCH
                gestureAccount.title = mContext.getString(R.string.thing_profile_gesture)
                // switchMode is 1 when verification is on and 2 when it is off; unlike the other
                // two rows, this one sets no click or target.
                if (isNeedInputGesturePassword()) gestureAccount.switchMode = 1 else gestureAccount.switchMode =
                    2
                gestureAccount.itemContentDesc =
                    mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_center_gesture)

                gestureAccount.switchBtnContentDesc =
                    mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_gesture_password_open)
                gestureMenuBeans.add(gestureAccount)
                val gestureChange = IMenuBean()
                gestureChange.tag = MENU_TAG_TYPE_GESTURE_CHANGE
                gestureChange.title = mContext.getString(R.string.thing_change_gesture)

                gestureChange.itemContentDesc =
                    mContext.getString(com.calverex.smart.personal.setting.plug.R.string.auto_test_center_change_gesture)

                gestureChange.click = "1"
                gestureChange.target = SafetyRouteConstants.getUri(ACTIVITY_CHANGE_GESTURE)
                gestureMenuBeans.add(gestureChange)
            }
            return gestureMenuBeans
        }

    override val menuList: List<MenuBean>

        get() {
            val personalMenuBeans: MutableList<List<IMenuBean>> =
                ArrayList()
            // The outer list holds exactly one group, the gesture rows, which MenuUtils turns into
            // MenuBeans.
            personalMenuBeans.add(gestureMenuBeans)
            return MenuUtils.IPersonalMenuBeansChangeToMenuBeans(personalMenuBeans, null)
        }

    override fun onDestroy() {}
}
