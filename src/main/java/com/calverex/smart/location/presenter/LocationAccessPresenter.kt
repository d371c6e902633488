package com.calverex.smart.location.presenter

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.location.ui.ILocationAccessView
import com.calverex.smart.location.ui.R
import com.calverex.stencil.bean.MenuBean

/**
 * Builds the location access choices of a device: allowed (mode 1, stored as "true" under the
 * device's key) or not allowed (mode 0, anything else).
 */
class LocationAccessPresenter(private val context: Context, private var view: ILocationAccessView?) {

    /** 1 when the device's stored status is "true", else 0. */
    fun getSelectedMode(devId: String?): Int {
        return if (PreferencesUtil.getString(KEY_PREFIX + devId) == "true") 1 else 0
    }

    fun updateListView() {
        val list = ArrayList<MenuBean>()
        list.add(menu("allow", R.string.thing_location_access_allow, 1))
        list.add(menu("deny", R.string.thing_location_access_deny, 0))
        view?.updateView(list)
    }

    private fun menu(tag: String, title: Int, mode: Int): MenuBean {
        val bean = MenuBean()
        bean.tag = tag
        bean.title = context.getString(title)
        bean.switchMode = mode
        return bean
    }

    fun onDestroy() {
        view = null
    }

    companion object {
        private const val KEY_PREFIX = "location-dimensionKey-"
    }
}
