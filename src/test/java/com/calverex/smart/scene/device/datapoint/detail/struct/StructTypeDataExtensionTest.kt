/*
 * Tests three extension functions on struct-type datapoint data: hasConfigured on one property,
 * hasPropertyConfigured on a whole struct, and mapToPropertyUIDataList. Two builders make a value
 * property and an enum property. Each builder takes one flag that decides whether the property
 * should count as configured, and the tests combine them.
 */
package com.calverex.smart.scene.device.datapoint.detail.struct

import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.scene.model.device.StructTypePropertyBasicData
import com.calverex.smart.scene.model.device.StructTypePropertyData
import com.calverex.smart.scene.model.device.StructTypePropertyOptionsData
import com.calverex.smart.scene.model.device.StructTypeValueData
import com.calverex.smart.scene.model.device.ValueTypeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StructTypeDataExtensionTest {
    /**
     * The operator list always has "<" unselected, so selected alone decides whether any operator
     * is picked. Value may be null to test a missing value.
     */
    private fun valueProp(value: Int?, selected: Boolean) = StructTypePropertyData(
        StructTypePropertyBasicData("v", "Value", DatapointType.DATAPOINT_TYPE_VALUE),
        valueData = ValueTypeData(value, listOf("<" to false, "==" to selected), "", 0, 0, 10, 1)
    )

    /**
     * Option "a" is never checked, so the checked flag alone decides whether the enum has a
     * checked option, "m".
     */
    private fun enumProp(checked: Boolean) = StructTypePropertyData(
        StructTypePropertyBasicData("e", "Mode", DatapointType.DATAPOINT_TYPE_ENUM),
        optionsData = StructTypePropertyOptionsData(
            listOf(StructTypeValueData("a", "Auto", false), StructTypeValueData("m", "Manual", checked))
        )
    )

    @Test
    fun aValuePropertyNeedsAValueAndASelectedOperator() {
        assertTrue(valueProp(5, true).hasConfigured())
        // Either half missing leaves the property unconfigured: the null value here, or the
        // unselected operator on the next line.
        assertFalse(valueProp(null, true).hasConfigured())
        assertFalse(valueProp(5, false).hasConfigured())
    }

    @Test
    fun aStructIsConfiguredOnceAnyPropertyIs() {
        assertFalse(StructTypeData(listOf(valueProp(5, false), enumProp(false))).hasPropertyConfigured())
        // Swapping in a checked enum flips the result, even though the value property is still
        // unconfigured.
        assertTrue(StructTypeData(listOf(valueProp(5, false), enumProp(true))).hasPropertyConfigured())
    }

    @Test
    fun propertiesShowTheirCheckedOption() {
        val ui = StructTypeData(listOf(enumProp(true), enumProp(false))).mapToPropertyUIDataList()
        // An enum with no checked option maps to empty strings for both value and display, not to
        // its first option.
        assertEquals(listOf("m" to "Manual", "" to ""), ui.map { it.value to it.valueDisplay })
    }
}
