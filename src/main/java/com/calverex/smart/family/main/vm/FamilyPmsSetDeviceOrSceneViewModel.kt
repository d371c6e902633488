/*
 * Keeps the picked resource ids of one type for a custom role while the page lists and filters the
 * home's resources. parseIntent reads the home, type, mode and role JSON, seeds selectedIds from
 * the role's resources of that type and starts a load. Each good load turns the answer into
 * SelectTextBean rows marked from selectedIds and publishes copies of them after a tip line. Taps
 * and select-all change selectedIds, which survives reloads, and handleCompleteClick merges it
 * with the role's other resources into the JSON that is returned or saved.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import com.calverex.smart.family.business.FamilyCustomRoleBusiness
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsSetActivity
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * Picks which resources of one type (0 device, 1 one-click scene, 2 automation) a custom role may
 * use. A role being added gets the picked list back in the result; an existing role is saved.
 */
class FamilyPmsSetDeviceOrSceneViewModel(private val app: Application) : BaseRoleViewModel(app) {

    private val business = FamilyCustomRoleBusiness()

    /**
     * -1 until parseIntent; load ignores any value outside 0..2, so no request goes out.
     */
    var resourceType = -1
        private set

    private var isAddRoleMode = false

    private var customRoleBean: CustomRoleBean? = null

    /** The ids picked for this type, kept across filters. */
    private val selectedIds = linkedSetOf<String>()

    private val resourceCells = mutableListOf<SelectTextBean>()

    var selectConditionsBean: DeviceSearchConditionsBean? = null
        private set

    private val _cellData = MutableLiveData<List<IUIItemBean>>()
    val cellData: LiveData<List<IUIItemBean>> = _cellData
    val selectAllData = MutableLiveData<Boolean>()
    val currFilterResCountData = MutableLiveData<Int>()
    val saveBtnEnableData = MutableLiveData<Boolean>()
    val filterCountData = MutableLiveData<Int>()

    fun parseIntent(intent: Intent?) {
        intent ?: return
        // This page reads the home under keyHomeId, not homeId.
        homeId = intent.getLongExtra("keyHomeId", 0L)
        resourceType = intent.getIntExtra(FamilyPmsSetActivity.KEY_RESOURCE_TYPE, -1)
        isAddRoleMode = intent.getBooleanExtra(FamilyPmsSetActivity.KEY_IS_ADD_ROLE_MODE, false)
        customRoleBean = intent.getStringExtra("keyRoleInfo")?.let {
            JSON.parseObject(it, CustomRoleBean::class.java)
        }
        // Only this type's ids are seeded; resources without an id are skipped.
        customRoleBean?.resourceList?.filter { it.resType == resourceType }?.forEach {
            it.resId?.let { id -> selectedIds.add(id) }
        }
        // Save stays off until the first change of selection.
        saveBtnEnableData.value = false
        load()
    }

    fun resourceTypeIsDevice() = resourceType == 0

    fun hasFilter() = selectConditionsBean?.isNotEmpty() == true

    fun retryLoad() = load()

    fun handleCompleteSelectClick(data: DeviceSearchConditionsBean?) {
        selectConditionsBean = data
        filterCountData.value = data?.getConditionCount() ?: 0
        // Reloads under the new conditions; picks outside the new filter stay in selectedIds.
        load()
    }

    fun updateSelectRes(bean: SelectTextBean) {
        // A row's type holds its resource id.
        if (bean.isSelect) selectedIds.add(bean.type) else selectedIds.remove(bean.type)
        onSelectionChanged()
    }

    fun toggleSelectAll(selectAll: Boolean) {
        // Only the listed rows change: with 10 picked and a filter showing 3, clearing select-all
        // drops just those 3.
        resourceCells.forEach {
            it.isSelect = selectAll
            if (selectAll) selectedIds.add(it.type) else selectedIds.remove(it.type)
        }
        postCells()
        onSelectionChanged()
    }

    /**
     * The role's resources of the other types stay as they were; this type's become the picked
     * ones.
     */
    fun handleCompleteClick(activity: Activity) {
        // The other types come first, then this type's ids in the order they were picked. For
        // example, a role with devices a and b and scene s, edited for scenes with t picked, gives
        // a, b, t.
        val resources = customRoleBean?.resourceList.orEmpty().filter { it.resType != resourceType } +
            selectedIds.map { id ->
                CustomRoleBean.RoleResourceBean().apply {
                    resId = id
                    resType = resourceType
                }
            }
        val json = JSON.toJSONString(resources)
        if (isAddRoleMode) {
            // A role being added is not saved here; the calling page gets the list.
            finishWith(activity, json)
            return
        }
        // Outside add mode, nothing happens without a role.
        val role = customRoleBean ?: return
        stateData.value = STATE_LOADING
        // The role keeps its id and name, and the JSON holds its whole resource list.
        business.saveRole(homeId, role.roleId, role.roleName, json,
            object : Business.ResultListener<SaveRoleResultBean?> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: SaveRoleResultBean?, apiName: String?) {
                    stateData.value = STATE_DONE
                    finishWith(activity, json)
                }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: SaveRoleResultBean?, apiName: String?) {
                    stateData.value = STATE_DONE
                    // A failure keeps the page open and shows the server's message or a fallback.
                    ThingToast.show(app, bizResponse?.errorMsg ?: app.getString(R.string.family_perms_load_failed))
                }
            })
    }

    private fun finishWith(activity: Activity, resourceListJson: String) {
        activity.setResult(Activity.RESULT_OK, Intent()
            .putExtra(FamilyPmsSetActivity.KEY_RESOURCE_TYPE, resourceType)
            .putExtra(FamilyPmsSetActivity.KEY_SELECT_RESOURCE_LIST_JSON, resourceListJson))
        activity.finish()
    }

    private fun load() {
        if (resourceType !in 0..2) return
        stateData.value = STATE_LOADING
        val conditions = selectConditionsBean
        business.getHomeResourceList(
            homeId,
            resourceType,
            conditions?.roomIds,
            conditions?.categoryIds?.values?.flatten(),
            conditions?.modeIds,
            conditions?.noRoomFilter ?: false,
            object : Business.ResultListener<java.util.ArrayList<HomeResourceBean>> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<HomeResourceBean>?, apiName: String?) {
                    // A null answer counts as empty.
                    showResources(bizResult.orEmpty())
                }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<HomeResourceBean>?, apiName: String?) {
                    stateData.value = STATE_ERROR
                }
            })
    }

    private fun showResources(list: List<HomeResourceBean>) {
        resourceCells.clear()
        list.filter { it.resId != null }.forEach {
            resourceCells.add(SelectTextBean(it.resId, it.resId in selectedIds, it.icon, it.background).apply {
                text = it.name
            })
        }
        // Posted before the empty check, so an empty result shows 0.
        currFilterResCountData.value = resourceCells.size
        if (resourceCells.isEmpty()) {
            stateData.value = STATE_EMPTY
            return
        }
        stateData.value = STATE_DONE
        postCells()
        // Select-all shows as checked only when every listed row is picked.
        selectAllData.value = resourceCells.all { it.isSelect }
    }

    private fun postCells() {
        val tip = TipTextBean(app.getString(R.string.family_perms_select_tip))
        // The rows are posted as copies with their text set, which keeps the published list apart
        // from resourceCells, since select-all changes resourceCells in place.
        _cellData.value = listOf<IUIItemBean>(tip) + resourceCells.map { it.copy().also { c -> c.text = it.text } }
    }

    private fun onSelectionChanged() {
        // No rows means select-all shows unchecked.
        selectAllData.value = resourceCells.isNotEmpty() && resourceCells.all { it.type in selectedIds }
        // Any change enables save, even one back to the first selection.
        saveBtnEnableData.value = true
    }
}
