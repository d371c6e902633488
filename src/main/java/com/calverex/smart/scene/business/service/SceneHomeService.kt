/*
 * Abstract micro-service behind the home screen's scene tab. It hands out the tab's home and
 * dashboard fragments, the dashboard manager and view model, and reacts to the tab being entered
 * or left. It also acts on one scene by its id: click, detail page, dropdown menu and execute-data
 * check. Each provider returns a nullable value.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/** The scene tab of the home screen: its fragments, dashboard, and the scene being edited. */
abstract class SceneHomeService : MicroService() {

    /**
     * fragment defaults to null.
     */
    abstract fun updateFragment(fragment: Fragment? = null)

    abstract fun initSceneBusiness(activity: FragmentActivity)

    abstract fun clearCurEditScene(context: Context)

    /**
     * sceneId and source have no defaults.
     */
    abstract fun validateExecuteData(
        activity: FragmentActivity,
        sceneId: String,
        source: String,
    )

    /**
     * Shows the menu for sceneId at anchorView; yOff is a plain Int offset with no default.
     */
    abstract fun showDropdownMenu(
        activity: FragmentActivity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View,
        yOff: Int
    )

    /**
     * deviceId and groupId both default to null.
     */
    abstract fun launchDeviceScenesActivity(context: Context, deviceId: String? = null, groupId: String? = null)

    abstract fun clickScene(activity: FragmentActivity, sceneId: String, source: String)

    abstract fun launchSceneDetail(activity: FragmentActivity, sceneId: String)

    abstract fun onTabEnter()

    abstract fun onTabLeave()

    /**
     * Nullable, as are the other providers below.
     */
    abstract fun providerSceneDashboardFragment(): Fragment?

    abstract fun providerSceneDashboardManager(): ISceneDashboardViewManager?

    abstract fun providerSceneDashboardViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel?

    abstract fun providerSceneHomeFragment(): Fragment?

    abstract fun refreshDashboardRecommend()
}
