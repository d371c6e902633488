/*
 * Home card for family schedules, built on BaseUiCard with the values 16 and 3. It creates a
 * FamilyScheduleCardController that shares the card's lifecycle owner. Each createDataSource call
 * builds a new FamilyScheduleCardDataSource, registers it on that owner's lifecycle and keeps it
 * as the current one. onDestroy unregisters only that current source and clears the field, so a
 * second call does nothing.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.scene.business.extensions.hashCodeHexStr

class FamilyScheduleCard(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : BaseUiCard(16, 3) {

    /**
     * Holds the source from the latest createDataSource call; onDestroy uses it to unregister.
     */
    private var dataSource: FamilyScheduleCardDataSource? = null

    override fun createController(controller: ICardActionController, editMode: Boolean): BaseViewController {
        L.i(LOG_TAG, "FamilyScheduleCard createController@" + hashCodeHexStr(this))
        return FamilyScheduleCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource {
        L.i(LOG_TAG, "FamilyScheduleCard createDataSource@" + hashCodeHexStr(this))
        return FamilyScheduleCardDataSource(context)
            .also {
                dataSource = it
                // Registering on the lifecycle lets the data source receive the owner's lifecycle
                // callbacks.
                lifecycleOwner.lifecycle.addObserver(it)
            }
    }

    fun onDestroy() {
        LogUtils.logInfoPair("FamilyScheduleCard onDestroy@", hashCodeHexStr(this), LOG_TAG)

        dataSource?.also {
            lifecycleOwner.lifecycle.removeObserver(it)
            dataSource = null
        }
    }
}
