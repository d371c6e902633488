package com.calverex.smart.plugin.tunibasicmanager

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunibasicmanager.bean.SchemaBean
import com.calverex.smart.plugin.tunibasicmanager.bean.SuccessResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini app's page asks the basic plug-in whether the app's plug-ins have a method; one of a
 * plug-in the build leaves out (the utils manager's resizeImage) is not offered.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIBasicManagerTest {
    @Test
    fun aMethodOfAShippedPlugInIsSupportedAndAnUnknownOrLeftOutOneIsNot() {
        val answers = ArrayList<Boolean>()
        val reply = ApiCallback<ThingPluginResult<Any>> { answers += (it.data as SuccessResult).result }
        val page = miniAppPage("mini-basic")
        for (schema in listOf("setStorage", "noSuchMethod", "resizeImage")) {
            TUNIApiManagerV2().callAsync(page, "TUNIBasicManager", "canIUse", SchemaBean().apply { this.schema = schema }, reply, reply)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false, false), answers)
    }
}
