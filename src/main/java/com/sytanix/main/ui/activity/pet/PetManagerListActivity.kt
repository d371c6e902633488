/*
 * Shows the user's pets in a list screen built on the shared custom-list base class, and lets the
 * user add, edit or delete pets. Single pets are edited or deleted from row actions. In edit mode,
 * the selected pets can be deleted in one batch. A device passed in the launch intent switches the
 * screen into identify mode. The isEdit flag is shared by the header button, the bottom button and
 * the adapter. Successful deletes and RESULT_OK returns from the edit screen reload the list
 * through getListData.
 */
package com.sytanix.main.ui.activity.pet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.pet.bean.Pet
import com.sytanix.basesdk.pet.model.BatchDeletePetBean
import com.sytanix.basesdk.pet.model.DeletePetBean
import com.sytanix.basesdk.pet.model.GetPetListBean
import com.sytanix.basesdk.usercenter.bean.UserSetting
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.databinding.ActivityPetManagerListBinding
import com.sytanix.main.ui.adapter.PetManagerAdapter
import com.sytanix.main.viewmodel.MainViewModel

/**
 * 宠物管理
 */
class PetManagerListActivity :
    BaseCustomListActivity<Pet, MainViewModel, ActivityPetManagerListBinding, PetManagerAdapter>(), View.OnClickListener {

    /**
     * Request codes passed to PetEditActivity.launch and matched again in onActivityResult to tell
     * an edit return from an add return.
     */
    companion object {
        const val FOR_EDIT = 10
        const val FOR_ADD = 11

        /**
         * The device, when given, is written into the intent as JSON and read back in initView;
         * with no device the screen opens in plain management mode.
         */
        fun launch(activity: Activity, psDevice: PSDevice? = null) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                PetManagerListActivity::class.java,
                Intent().ext_putJsonExtra(psDevice)
            )
        }
    }

    /**
     * Flipped by the header button and reset after a batch delete; it decides what btnNext does
     * and is copied into the adapter.
     */
    var isEdit = false
    /**
     * Stays "kg" when no UserSetting is stored locally or its weightUnit is null.
     */
    private var weightUnit: String = "kg"

    private var psDevice: PSDevice? = null

    override fun initView() {
        super.initView()
        // Must be read before the lines below. When it is non-null, the title becomes
        // pet_identify, the adapter's isIdentify is set to true and the tip is shown.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)
        weightUnit = AppBaseUtils.getFromLocal(UserSetting::class.java)?.weightUnit ?: "kg"
        getTitleView().text =
            getString(if (psDevice != null) R.string.pet_identify else R.string.pet_manager)
        getRightView().visibility = View.VISIBLE
        getRightView().text = getString(R.string.edit)
        listDataAdapter?.isIdentify = psDevice != null
        listDataAdapter?.weightUnit = weightUnit
        getBinding().tvTip.visibility = if (psDevice == null) View.GONE else View.VISIBLE
        // Row action type 0 opens the edit screen with FOR_EDIT, type 1 asks to confirm a single
        // delete, and any other value is ignored.
        listDataAdapter?.onItemClickListener = object :
            PetManagerAdapter.OnItemClickListener {
            override fun onClick(item: Pet, position: Int, type: Int) {
                if (type == 0) {
                    PetEditActivity.launch(this@PetManagerListActivity, FOR_EDIT, item)
                } else if (type == 1) {
                    showDeleteDialog(item)
                }
            }
        }
    }

    /**
     * The dialog cannot be closed by tapping outside it. On confirm it is dismissed first, then a
     * DeletePetBean with the pet's id is sent; on success a toast is shown and the list is
     * reloaded.
     */
    private fun showDeleteDialog(pet: Pet) {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.alert_delete_pet))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    val param = DeletePetBean.Send(pet.id)
                    mViewModel.successCall<Any?>(param) {
                        toast(getString(R.string.delete_success))
                        getListData()
                    }
                }
            })
            .create()
            .show()
    }

    /**
     * Each selected pet's id is converted with toInt() into the batch request. On success the
     * screen leaves edit mode and restores the edit/create labels, the same state the header
     * toggle produces, then reloads.
     */
    private fun showDeleteDialog(pets: ArrayList<Pet>) {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.pet_batch_delete_pets))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    val param =
                        BatchDeletePetBean.Send(arrayListOf<Int>().apply { pets.forEach { add(it.id.toInt()) } })
                    mViewModel.successCall<Any?>(param) {
                        toast(getString(R.string.delete_success))
                        isEdit = false
                        listDataAdapter?.isEdit = isEdit
                        getRightView().text = getString(R.string.edit)
                        getBinding().btnNext.text = getString(R.string.create)
                        getListData()
                    }
                }
            })
            .create()
            .show()
    }

    /**
     * Binds the shared list layout onto this activity's root view, so the base class finds its
     * list views inside activity_pet_manager_list.
     */
    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(getBinding().root)
    }

    override fun initListener() {
        getBinding().btnNext.setOnClickListener(this)
        getRightView().setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK returns do anything. For either request code the returned Pet is read,
        // but the whole list is fetched again anyway.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FOR_EDIT -> {
                    val bean = if (data != null) data.ext_getFromJsonByClassKey(Pet::class.java) else null
                    getListData()
                }

                FOR_ADD -> {
                    val bean = if (data != null) data.ext_getFromJsonByClassKey(Pet::class.java) else null
                    getListData()
                }
            }
        }
    }

    /**
     * Both branches send the same request; the rows, which may be null, and param.callControl are
     * handed to the base class.
     */
    override fun getListData() {
        if (psDevice != null) {
            val param = GetPetListBean.Send()
            mViewModel.successLoadingCall<GetPetListBean.Result?>(param) {
                onGetListDataNullableSuccess(it?.rows, param.callControl)
            }
        } else {
            val param = GetPetListBean.Send()
            mViewModel.successLoadingCall<GetPetListBean.Result?>(param) {
                onGetListDataNullableSuccess(it?.rows, param.callControl)
            }
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_pet_manager_list
    }

    override fun onClick(v: View?) {
        when (v) {
            // Entering edit mode shows complete and delete; leaving it shows edit and create.
            // notifyDataSetChanged redraws every row so the new isEdit value takes effect.
            getRightView() -> {
                isEdit = !isEdit
                if (isEdit) {
                    getRightView().text = getString(R.string.complete)
                    getBinding().btnNext.text = getString(R.string.delete)
                } else {
                    getRightView().text = getString(R.string.edit)
                    getBinding().btnNext.text = getString(R.string.create)
                }
                listDataAdapter?.isEdit = isEdit
                listDataAdapter?.notifyDataSetChanged()
            }

            getBinding().btnNext -> {
                if (isEdit) {
                    // The selected pets are the ones whose judge() returns true. If the adapter
                    // has no data, nothing happens. An empty selection shows a toast and returns
                    // before any dialog opens.
                    val pets = listDataAdapter?.mData?.filter { it.judge() }
                    if (pets != null) {
                        if (pets.isEmpty()) {
                            toast(getString(R.string.pet_select_pet_delete))
                            return
                        }
                        showDeleteDialog(pets as ArrayList<Pet>)
                    }
                } else {
                    PetEditActivity.launch(this, FOR_ADD)
                }
            }

            else -> {}
        }
    }
}
