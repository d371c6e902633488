/*
 * Checks the scene-condition extension helpers against the Robolectric application's resources. It
 * covers the default condition menu with its order, labels, sources and hints, the manual and
 * geofence tests over condition lists, the default one-off timer, and the repeat and push-notice
 * labels. Conditions are built through cond, which sets only the entity type, so the list helpers
 * are judged purely by type codes.
 */
package com.calverex.smart.scene.business

import com.calverex.smart.scene.business.extensions.getDefaultConditionMapByType
import com.calverex.smart.scene.business.extensions.getDefaultTimer
import com.calverex.smart.scene.business.extensions.isContainGeofence
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.extensions.name
import com.calverex.smart.scene.business.extensions.timerTypeMap
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.TimerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConditionExtensionTest {
    /**
     * Only entityType is set, so isManual and isContainGeofence have nothing but the type code to
     * go on.
     */
    private fun cond(type: Int) = SceneCondition().apply { entityType = type }

    @Test
    fun addConditionListOffersEachKindWithItsLabels() {
        val res = RuntimeEnvironment.getApplication().resources
        val map = getDefaultConditionMapByType(0)
        // The keys are compared as a list, so the map must keep insertion order with 99 first.
        assertEquals(listOf(99, 1, 6, 3, 10, 32780, 33036, 9, 11), map.keys.toList())
        assertEquals("Tap to run", res.getString(map.getValue(99).name))
        assertEquals("alarm", map.getValue(33036).source)
        // Automations (type 1) get trigger hints for device, timer and weather entries only.
        val trigger = getDefaultConditionMapByType(1)
        // Entry 6 gets a different hint for type 1 while entry 10 keeps the same one, which tests
        // both sides of the rule in the comment above.
        assertNotEquals(map.getValue(6).hint, trigger.getValue(6).hint)
        assertEquals(map.getValue(10).hint, trigger.getValue(10).hint)
    }

    @Test
    fun manualMeansNoConditionOrTheSingleTapEntry() {
        assertTrue(isManual(null))
        assertTrue(isManual(emptyList()))
        // Null, an empty list and a lone 99 entry all count as manual. A 99 entry next to any
        // other entry does not.
        assertTrue(isManual(listOf(cond(99))))
        assertFalse(isManual(listOf(cond(6))))
        assertFalse(isManual(listOf(cond(99), cond(6))))
    }

    @Test
    fun geofenceIsFoundAmongConditions() {
        assertFalse(isContainGeofence(null))
        assertFalse(isContainGeofence(listOf(cond(6))))
        // One 10 entry anywhere in the list is enough.
        assertTrue(isContainGeofence(listOf(cond(6), cond(10))))
    }

    @Test
    fun defaultTimerRunsOnceAtTheCurrentMinute() {
        val timer = getDefaultTimer(RuntimeEnvironment.getApplication())
        assertEquals(TimerType.MODE_REPEAT_ONCE.type, timer.loops)
        // Only the shape is checked, HH:mm and eight digits, because both values come from the
        // current clock.
        assertTrue(timer.time!!.matches(Regex("\\d{2}:\\d{2}")))
        assertTrue(timer.date!!.matches(Regex("\\d{8}")))
        // Every repeat kind has a label; a custom week string has none.
        assertEquals(TimerType.values().size, TimerType.values().count { timerTypeMap[it.type] != null })
        assertEquals(null, timerTypeMap["0100000"])
    }

    @Test
    fun noticeKindsHaveTheirOwnLabels() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("SMS notice", res.getString(PushItemData(PushType.PUSH_TYPE_SMS).name))
        assertEquals("Phone call notice", res.getString(PushItemData(PushType.PUSH_TYPE_MOBILE).name))
    }
}
