/*
 * Supplies content for the family schedule card: the synchronous query returns whatever
 * FamilyScheduleMemoryRepo currently holds, while the asynchronous query fetches fresh data
 * through the repo, which also updates that shared state.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData

class FamilyScheduleCardDataSource(val context: Context) : BaseCardDataSource() {
  override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
    L.d(HOME_SCHEDULE_CARD_TAG, "FamilyScheduleCardDataSource queryContentData. $data")
    // Without card info there is nothing to show, so null is returned.
    if (data.cardInfo != null) {
      return FamilyScheduleMemoryRepo.scheduleCardData.value
    }
    return null
  }

  override suspend fun queryContentDataAsync(data: HomeCardData): HomeCardDataDiff? {
    L.d(HOME_SCHEDULE_CARD_TAG, "FamilyScheduleCardDataSource queryContentDataAsync. $data")
    return FamilyScheduleMemoryRepo.getFamilyScheduleData(context)
  }
}
