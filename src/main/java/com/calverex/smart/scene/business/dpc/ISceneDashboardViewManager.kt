package com.calverex.smart.scene.business.dpc

import android.content.Context
import androidx.fragment.app.Fragment

/** Manages the scene cards shown on the home dashboard. */
interface ISceneDashboardViewManager {
    fun getSceneDashboardController(mContext: Context, mFragment: Fragment): ISceneDashboardViewController

    fun init(mFragment: Fragment, mContext: Context, callBack: ISceneDashboardCallBack)

    fun onDestroy()

    fun refreshData()
}
