/*
 * Keeps the latest family schedule card content in a process-wide StateFlow and refreshes it
 * through RefreshFamilySchedulesUseCase, reached via a Hilt entry point because this object is not
 * injected. Both fetch paths request schedules for the current relation id in the device's default
 * time zone, keep at most SCHEDULE_LIST_LIMIT entries, convert them to schedule jobs and emit the
 * result. getFamilyScheduleData suspends in the caller's coroutine, returns the data and emits an
 * empty card on failure or when there are no schedules. loadFamilyScheduleData launches on the
 * application scope, returns at once, and keeps the previous value if the request fails.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.homecard.FamilySchedulesParam
import com.calverex.smart.scene.core.domain.homecard.RefreshFamilySchedulesUseCase
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.repository.api.SceneRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

const val HOME_SCHEDULE_CARD_TAG = "homeScheduleCard"
const val SCHEDULE_LIST_LIMIT = 2

object FamilyScheduleMemoryRepo {

  /**
   * Starts with an empty card, so readers such as the synchronous card query get a value before
   * any fetch finishes. As with any StateFlow, emitting a value equal to the current one does not
   * notify collectors.
   */
  private val _scheduleCardData = MutableStateFlow(FamilyScheduleCardData())
  val scheduleCardData: StateFlow<FamilyScheduleCardData> = _scheduleCardData

  suspend fun getFamilyScheduleData(context: Context): FamilyScheduleCardData? {
    // Resolved on each call from the application context.
    val entryPoint = EntryPointAccessors.fromApplication(context, ScheduleEntryPoint::class.java)
    val result =
      entryPoint.refreshFamilySchedulesUseCase.invoke(
        FamilySchedulesParam(
          gid = RelationUtil.getRelationId(),
          timeZoneId = TimeZone.getDefault().id,
          limit = 2,
        )
      )

    if (result.succeeded) {
      // Relies on a succeeded result carrying data and, when it is not empty, a non-null schedules
      // list; otherwise these !! throw.
      val resultData = result.data!!
      if (!resultData.isEmpty()) {
        L.i(
          HOME_SCHEDULE_CARD_TAG,
          "FamilyScheduleMemoryRepo getFamilyScheduleData, emit _scheduleCardData: ${resultData.schedules!!.size}",
        )
        // Example: if four schedules come back, the card keeps the first two, in the order the use
        // case returned them.
        val cardData =
          FamilyScheduleCardData(resultData.schedules!!.take(SCHEDULE_LIST_LIMIT).toScheduleJobs())
        _scheduleCardData.emit(cardData)
        L.i(HOME_SCHEDULE_CARD_TAG, "FamilyScheduleMemoryRepo getFamilyScheduleData, return: ${cardData.scheduleJobs.size}")
        return cardData
      }
    }

    // Reached both on failure and on an empty result, so the card is cleared rather than left
    // showing stale entries.
    L.i(HOME_SCHEDULE_CARD_TAG, "FamilyScheduleMemoryRepo getFamilyScheduleData, emit _scheduleCardData: null")
    _scheduleCardData.emit(FamilyScheduleCardData())
    L.i(HOME_SCHEDULE_CARD_TAG, "FamilyScheduleMemoryRepo getFamilyScheduleData, return null")
    return null
  }

  fun loadFamilyScheduleData(context: Context) {
    val entryPoint = EntryPointAccessors.fromApplication(context, ScheduleEntryPoint::class.java)
    // The caller does not wait on this launch, which runs on the application scope; results reach
    // the UI only through scheduleCardData.
    entryPoint.applicationScope.launch {
      val result =
        entryPoint.refreshFamilySchedulesUseCase.invoke(
          FamilySchedulesParam(
            gid = RelationUtil.getRelationId(),
            timeZoneId = TimeZone.getDefault().id,
            limit = 2,
          )
        )

      if (result.succeeded) {
        L.i(
          HOME_SCHEDULE_CARD_TAG,
          "FamilyScheduleMemoryRepo loadFamilyScheduleData, emit _scheduleCardData: ${result.data!!.schedules!!.size}",
        )
        if (!result.data!!.isEmpty()) {
          _scheduleCardData.emit(
            FamilyScheduleCardData(result.data!!.schedules!!.take(SCHEDULE_LIST_LIMIT).toScheduleJobs())
          )
        } else {
          _scheduleCardData.emit(FamilyScheduleCardData())
        }
      } else {
        // Nothing is emitted on failure, so observers keep the last schedules shown.
        L.e(HOME_SCHEDULE_CARD_TAG, "FamilyScheduleMemoryRepo loadFamilyScheduleData, error: $result")
      }
    }
  }

  /**
   * Lets this Kotlin object pull singleton-scoped dependencies from the Hilt graph at runtime.
   */
  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface ScheduleEntryPoint {
    @get:ApplicationScope val applicationScope: CoroutineScope

    val sceneRepository: SceneRepository

    val refreshFamilySchedulesUseCase: RefreshFamilySchedulesUseCase
  }
}
