/*
 * Groups the interfaces for the medal section: presenter and model both start checkMedalInfo, and
 * the view receives the fetched MedalInfoBean.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

class PersonalProfileContract {

    interface IPresenter {

        fun checkMedalInfo()
        fun onDestroy()
    }

    interface IView {

        fun updateMedalInfo(medalInfoBean: MedalInfoBean)

    }

    interface IModel {
        fun checkMedalInfo()
    }
}
