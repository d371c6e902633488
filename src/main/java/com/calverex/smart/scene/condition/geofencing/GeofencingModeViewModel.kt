/*
 * Holds the geofencing modes for the condition screen as a state flow, starting from two or four
 * unchecked modes depending on configuration. loadGeofenceCondition publishes the list first,
 * then, for an existing condition, reads its stored type and marks the matching mode through
 * updateGeofencingModes. saveGeoCondition hands the edited condition and its index to the update
 * use case.
 */
package com.calverex.smart.scene.condition.geofencing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GeofencingModeViewModel @Inject constructor(
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadEditConditionUseCase: LoadEditSceneUseCase
) : ViewModel() {

    /**
     * Enter and exit always come first, so the two-item slice taken when a source is given yields
     * exactly those two; every mode starts unchecked.
     */
    private val originalModes = if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        listOf<GeofencingMode>(
            GeofencingMode(
                GeofencingType.GEOFENCING_TYPE_ENTER,
                R.string.thing_scene_geofence_arrive,
                R.string.thing_scene_geofence_arrive_desc,
                false
            ),
            GeofencingMode(
                GeofencingType.GEOFENCING_TYPE_EXIT,
                R.string.thing_scene_geofence_leave,
                R.string.thing_scene_geofence_leave_desc,
                false
            )
        )
    } else {
        listOf<GeofencingMode>(
            GeofencingMode(
                GeofencingType.GEOFENCING_TYPE_ENTER,
                R.string.thing_scene_geofence_arrive,
                R.string.thing_scene_geofence_arrive_desc,
                false
            ),
            GeofencingMode(
                GeofencingType.GEOFENCING_TYPE_EXIT,
                R.string.thing_scene_geofence_leave,
                R.string.thing_scene_geofence_leave_desc,
                false
            ),
            GeofencingMode(
                GeofencingType.GEOFENCING_TYPE_INSIDE,
                R.string.thing_scene_geofence_in,
                R.string.thing_scene_geofence_in_desc,
                false
            ),
            GeofencingMode(
                GeofencingType.GEOFENCING_TYPE_OUTSIDE,
                R.string.thing_scene_geofence_out,
                R.string.thing_scene_geofence_out_desc,
                false
            )
        )
    }
    private val _geofencingModes =
        MutableStateFlow<List<GeofencingMode>>(originalModes)

    val geofencingModes = _geofencingModes
    /**
     * Remains null until a load with a non-negative index delivers a condition; it is overwritten
     * on each collected emission.
     */
    var extraInfo: ConditionExtraInfo? = null
    /**
     * A negative index skips loading, leaving the plain list with nothing checked.
     */
    fun loadGeofenceCondition(index: Int, source: String?) {
        viewModelScope.launch {
            // With a source set, only the enter/exit modes are offered
            if (null == source || source.isEmpty()) {
                // The list is published before the stored condition is read, so the check mark is
                // applied to whichever list, full or trimmed, is current.
                _geofencingModes.emit(originalModes)
            } else {
                _geofencingModes.emit(originalModes.subList(0, 2))
            }

            if (index > -1)
                loadEditConditionUseCase(Unit).collect {
                    extraInfo = it.getData()?.conditions?.get(index)?.extraInfo
                    val item = it.getData()?.conditions?.get(index)
                    item?.let {
                        val expr = it.expr
                        // The stored type is taken from the first expression entry, read as a list
                        // whose third element holds the type value; a shorter entry leaves the
                        // modes untouched.
                        val list = expr.firstOrNull() as List<*>?
                        if (list == null || list.size <=2) return@collect

                        // Compared by equality against each GeofencingType's type value; a value
                        // matching none of the four changes nothing.
                        val entityId = list[2]
                        if (entityId == GeofencingType.GEOFENCING_TYPE_ENTER.type) {
                            updateGeofencingModes(GeofencingType.GEOFENCING_TYPE_ENTER)
                        } else if (entityId == GeofencingType.GEOFENCING_TYPE_EXIT.type) {
                            updateGeofencingModes(GeofencingType.GEOFENCING_TYPE_EXIT)
                        } else if (entityId == GeofencingType.GEOFENCING_TYPE_INSIDE.type) {
                            updateGeofencingModes(GeofencingType.GEOFENCING_TYPE_INSIDE)
                        } else if (entityId == GeofencingType.GEOFENCING_TYPE_OUTSIDE.type) {
                            updateGeofencingModes(GeofencingType.GEOFENCING_TYPE_OUTSIDE)
                        }
                    }
                }
        }

    }

    /**
     * Runs in viewModelScope and does not observe the use case's result.
     */
    fun saveGeoCondition(
        geoCondition: SceneCondition,
        index: Int
    ) {
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(geoCondition, index))
        }
    }


    /**
     * Rebuilds the list with new GeofencingMode entries instead of changing existing ones, then
     * publishes it as a fresh value.
     */
    fun updateGeofencingModes(geofencingType: GeofencingType) {
        val list = _geofencingModes.value.toMutableList()
        // Only the first checked entry is cleared, and starting from the all-unchecked list each
        // call checks at most one, so at most one mode is checked through this method.
        val old = list.firstOrNull { it.checked }
        if (null != old) {
            val index = list.indexOf(old)
            list[index] = GeofencingMode(
                old.type,
                old.geofencingName,
                old.geofencingExplain, false
            )

        }
        // If the type is not in the current list, for example INSIDE after the list was cut to
        // enter and exit, the old mark is still cleared and nothing ends up checked.
        val new = list.firstOrNull { it.type == geofencingType }
        if (null != new) {
            val index = list.indexOf(new)
            list[index] = GeofencingMode(
                new.type,
                new.geofencingName,
                new.geofencingExplain, true
            )
        }
        _geofencingModes.value = list
    }
}
