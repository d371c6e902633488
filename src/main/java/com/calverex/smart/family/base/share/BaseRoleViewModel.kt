package com.calverex.smart.family.base.share

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.model.BaseViewModel
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import kotlinx.coroutines.flow.Flow

/**
 * The view models of a home's member roles: the home they work on, their load state (shown by
 * BaseStateActivity.initStateObserver) and the home's role list.
 */
open class BaseRoleViewModel(application: Application) : BaseViewModel(application) {

    var homeId: Long = 0L

    /** One of the STATE_ values; observed by the screen. */
    val stateData = MutableLiveData<Int>()

    private val roleUseCase: IFamilyCustomRoleUseCase by lazy { createFamilyPmsUseCase() }

    fun createFamilyPmsUseCase(): IFamilyCustomRoleUseCase = FamilyCustomRoleUseCase()

    /** The home's custom roles, asked for once per collection. */
    fun getFamilyRoleListFlow(): Flow<BizResponseData<HomeRoleInfoBean?>> =
        roleUseCase.getHomeRoleList(homeId)

    companion object {
        const val STATE_LOADING = 0
        const val STATE_DONE = 1
        const val STATE_EMPTY = 2
        const val STATE_ERROR = 3
    }
}
