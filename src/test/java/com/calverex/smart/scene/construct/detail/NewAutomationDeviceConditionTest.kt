package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import org.junit.After
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.calverex.smart.scene.construct.R as CR
import com.sytanix.R as DR

/** A new automation gets a trigger condition on a data point of one of the home's devices. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (apart from NewSceneDeviceActionTest's too): the scene repository looks its
// home services up once, and the services other tests leave behind would answer for the current home.
@Config(instrumentedPackages = ["com.calverex.smart.scene.repository.util", "com.calverex.smart.scene.device.choose"])
class NewAutomationDeviceConditionTest : NewSceneEditorTestBase() {
    @Test
    fun aDeviceConditionChosenFromTheHomesDevicesShowsInTheNewSceneAndItsMatchTypeSwitches() {
        // The home's devices, then the device's reported data points, then a value of the one tapped.
        val (detail, picker, datapoints, values) = openNewAutomationDeviceConditionValues()
        val options = values.findViewById<RecyclerView>(DR.id.rv_other_datapoint)
        assertEquals(2, options.adapter!!.itemCount)
        options.laidOut().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(500)
        assertEquals(Activity.RESULT_OK, shadowOf(values).resultCode)
        shadowOf(datapoints).receiveResult(values.intent, shadowOf(values).resultCode, shadowOf(values).resultIntent)
        idle(500)
        shadowOf(picker).receiveResult(datapoints.intent, shadowOf(datapoints).resultCode, shadowOf(datapoints).resultIntent)
        idle(500)
        val conditions = detail.findViewById<RecyclerView>(CR.id.rv_scene_detail_condition)
        idle { conditions.adapter?.itemCount ?: 0 > 0 }
        assertEquals(1, conditions.adapter!!.itemCount)
        assertEquals(View.GONE, detail.findViewById<View>(CR.id.scene_detail_failed_layout).visibility)

        // Any one condition instead of all: the match-type tip opens a sheet of the two.
        val tip = detail.findViewById<android.widget.TextView>(CR.id.tv_condition_tip)
        val any = detail.getString(com.calverex.smart.scene.business.R.string.scene_condition_type_or)
        tip.performClick()
        val choices = ArrayList<View>()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(choices, any, View.FIND_VIEWS_WITH_TEXT)
        choices.single().performClick()
        idle { tip.text == any }
        assertEquals(any, tip.text)
    }
}
