/*
 * Runs the family permission management screen: a list of title, subtitle, switch and empty cells
 * whose data comes from FamilyPmsManagerViewModel through its cellData LiveData. The activity
 * turns cell clicks into dialogs or into launches of FamilyPmsSetActivity, and hands the chosen
 * actions (open or close permission, transfer owner, reload roles) back to the view model. Flags
 * for a changed owner or a changed role are set as those flows succeed. onBackPressed returns
 * these flags, plus the view model's permission-change flag, to the caller under
 * KEY_FAMILY_PMS_MANAGER_BACK.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.base.utils.FamilyInputDialogUtils
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionManageBinding
import com.calverex.smart.family.main.vm.FamilyPmsManagerViewModel
import com.calverex.smart.family.utils.StatUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.stencil.utils.ActivityUtils
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@ThingPageRoute(
    path = "permission_manage"
)
class FamilyPmsManagerActivity : BaseStateActivity() {

    /**
     * Assigned in initData and used by turn2RoleAddOrEditActivity, so no role screen can be
     * launched before initData has run.
     */
    private lateinit var addOrEditRoleResult: ActivityResultLauncher<Intent>

    /**
     * Null until the first transfer sheet is shown; kept so the confirm step can dismiss the sheet
     * before starting the transfer.
     */
    private var transferDialog: IThingCommonDialog? = null

    private lateinit var binding: FamilyActivityFamilyPermissionManageBinding

    private val recyclerViewManager = FamilyPmsRecyclerViewManager()

    private val viewModel: FamilyPmsManagerViewModel by viewModels()

    /**
     * Set only after a successful owner transfer and returned to the caller in onBackPressed.
     */
    private var hasChangedTransferOwner = false

    /**
     * Set whenever FamilyPmsSetActivity finishes with RESULT_OK, even if later edits are
     * cancelled, and reported in onBackPressed.
     */
    private var hasChangedRole = false

    override fun getPageName(): String = "FamilyPmsManagerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so binding is already initialised when
        // the base class's onCreate runs.
        binding = FamilyActivityFamilyPermissionManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        viewModel.loadData()
        initStateObserver(viewModel)
        // Each emission is passed whole to the recycler manager, which redraws from it.
        viewModel.cellData.observe(this) {
            recyclerViewManager.updateDataNotify(it)
        }

        // registerForActivityResult must be called before the activity is STARTED, which is why
        // the launcher is created here and not at click time.
        addOrEditRoleResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                // Only RESULT_OK counts as a change; a back press or cancel in the role screen
                // leaves the role list and flag untouched.
                if (it.resultCode == Activity.RESULT_OK) {
                    hasChangedRole = true
                    viewModel.getFamilyRoleList()
                }
            }
    }

    override fun initSystemBarColor() {
        // Both the status bar and the toolbar use thing_theme_color_b1; light status bar icons are
        // requested only when that color is not dark.
        val color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
            this,
            color,
            true,
            !ThingTheme.isDarkColor(color)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        hideTitleBarLine()
        setTitle(getString(R.string.family_perms_manage))
        setDisplayHomeAsUpEnabled()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun initView() {
        // The intent is parsed first so homeId and the other intent values are in the view model
        // before any cell is built or clicked.
        viewModel.parseIntent(intent)
        initToolbar()
        recyclerViewManager.init(
            binding.rcvFamilyPmsList, generateUIDelegateList(), LinearLayoutManager(this)
        )
        // This first retry handler also hides the error layout; once updateErrorLayout has run, it
        // is replaced by one that only reloads.
        binding.layoutEmpty.tvRetry.setOnClickListener {
            updateErrorLayout(false)
            viewModel.loadData()
        }
    }

    /**
     * Builds the cell renderers the recycler manager uses to draw view-model cells: empty state, a
     * title row that adds roles, subtitle rows and one permission switch.
     */
    private fun generateUIDelegateList(): ArrayList<BaseUIDelegate<*, *>> {
        val list = ArrayList<BaseUIDelegate<*, *>>()
        list.add(EmptyDelegate(this))
        list.add(
            TitleDelegate(this).apply {
                setOnItemClick {
                    handleAddRoleClick()
                }
            }
        )
        list.add(
            SubtitleDelegate(this).apply {
                setOnItemClick {
                    // The item is cast without a check, so this delegate must only hold
                    // SubTitleTextBean cells; any other type throws ClassCastException.
                    handleSubtitleClick(it as SubTitleTextBean)
                }
            }
        )
        list.add(
            SwitchTextDelegate(this).apply {
                onSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    handleFamilyPmsSwitch(isChecked)
                }
            }
        )
        return list
    }

    /**
     * When checkAddRoleEnable returns true, only a one-button notice with the role limit is shown,
     * for example a limit of 5 formatted into family_perms_role_limit; otherwise the editor opens
     * with role -1 and no role info.
     */
    private fun handleAddRoleClick() {
        if (viewModel.checkAddRoleEnable()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                String.format(getString(R.string.family_perms_role_limit), viewModel.getRoleCreateLimit()),
                null,
                getString(R.string.got_it),
                null,
                false,
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {

                    }

                    override fun onCancelClick() {

                    }

                }

            )
        } else {
            turn2RoleAddOrEditActivity(-1)
        }
    }

    /**
     * Permission type 2 opens after a plain tip dialog and closes at once; type 3 needs a password
     * to open and a confirm dialog to close. Any other type ignores the switch.
     */
    private fun handleFamilyPmsSwitch(isOpen: Boolean) {
        if (viewModel.checkFamilyPmsType(2)) {
            if (isOpen) {
                showPermissionOpenTip()
            } else {
                viewModel.closeFamilyPermission()
            }
            return
        }
        if (viewModel.checkFamilyPmsType(3)) {
            if (isOpen) {
                showPermissionOpenTipWithPwdDialog()
            } else {
                showCloseFamilyPmsDialog()
            }
        }
    }

    /**
     * Unknown type strings fall through and do nothing. Types 10003 and 10004 open the editor with
     * role 1 or 0, and 10005 passes the stored role JSON for editing.
     */
    private fun handleSubtitleClick(bean: SubTitleTextBean) {
        when (bean.type) {
            "10002" -> {
                onTransferClick()
            }

            "10003" -> {
                turn2RoleAddOrEditActivity(1)
            }

            "10004" -> {
                turn2RoleAddOrEditActivity(0)
            }

            "10005" -> {
                turn2RoleAddOrEditActivity(
                    -1,
                    bean.bundle?.getString("keyRoleInfo")
                )
            }
        }
    }

    /**
     * Despite its name, used as a generic one-button error dialog, here for a failed owner
     * transfer.
     */
    private fun inviteCodeLimitError(errorMsg: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            errorMsg,
            null,
            resources.getString(R.string.got_it),
            null,
            false,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {

                }

                override fun onCancelClick() {

                }

            }
        )
    }

    /**
     * The custom result code 10010 is used instead of RESULT_OK, so the caller must check for
     * KEY_FAMILY_PMS_MANAGER_BACK to read the three flags.
     */
    override fun onBackPressed() {
        setResult(
            KEY_FAMILY_PMS_MANAGER_BACK, Intent().putExtras(
                bundleOf(
                    "hasChangedTransferOwner" to hasChangedTransferOwner,
                    "hasChangedFamilyPermission" to viewModel.getHasChangedFamilyPermission(),
                    "hasChangedRole" to hasChangedRole
                )
            )
        )
        super.onBackPressed()
    }

    override fun showErrorLayout() {
        updateErrorLayout(true)
    }

    /**
     * Undoes updateErrorLayout(true) so a reload shows the list again instead of the error view.
     */
    override fun onLoading() {
        binding.layoutEmpty.root.visibility = View.GONE
        binding.rcvFamilyPmsList.visibility = View.VISIBLE
    }

    private fun onTransferClick() {
        // The check receives the activity, so it can show its own feedback; a refusal simply ends
        // the flow here.
        if (!viewModel.checkIsFamilyManagerPower(this)) {
            return
        }

        showTransferDialog(viewModel.filterCanTransferMember())
    }

    private fun showCloseFamilyPmsDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.family_permision_closetip_title),
            getString(R.string.family_permision_closetip_desc),
            getString(com.calverex.smart.uispecs.R.string.thing_confirm),
            getString(com.calverex.smart.uispecs.R.string.thing_cancel),
            object : BooleanConfirmAndCancelListener {
                // Cancelling a close puts the switch back to on, because the user's toggle already
                // moved it to off.
                override fun onCancel(data: Any): Boolean {
                    viewModel.updateFamilyPermissionSwitchState(true)
                    return true
                }

                override fun onConfirm(data: Any): Boolean {
                    viewModel.closeFamilyPermission()
                    return true
                }
            })
    }

    private fun showPermissionOpenTip() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            getString(R.string.family_permision_opentip_title),
            getString(R.string.family_permision_opentip_desc),
            getString(R.string.family_permision_confirm),
            getString(R.string.family_permision_cancel),
            object : BooleanConfirmAndCancelListener {
                // Cancelling an open resets the switch to off; the empty password reflects that
                // type 2 opens without one.
                override fun onCancel(data: Any): Boolean {
                    viewModel.updateFamilyPermissionSwitchState(false)
                    return true
                }

                override fun onConfirm(data: Any): Boolean {
                    viewModel.openFamilyPermission("")
                    return true
                }

            })
    }

    private fun showPermissionOpenTipWithPwdDialog() {
        FamilyInputDialogUtils.showInputDialog(
            this,
            getString(R.string.family_permision_open_inputpwd_title),
            getString(R.string.family_permision_open_inputpwd_desc),
            getString(R.string.family_permision_open_inputpwd_hint),
            "",
            getString(R.string.family_permision_confirm),
            getString(R.string.family_permision_cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(inputData: String): Boolean {
                    // Empty input never reaches the view model; the user sees a toast instead.
                    // Both branches return false.
                    if (!TextUtils.isEmpty(inputData)) {
                        viewModel.openFamilyPermission(inputData)
                    } else {
                        ThingToast.show(
                            this@FamilyPmsManagerActivity,
                            getString(R.string.family_permision_open_inputpwd_canot_empty)
                        )
                    }
                    return false
                }

                // Cancelling the password prompt reverts the switch to off, matching the plain
                // open-tip cancel path.
                override fun onCancel() {
                    viewModel.updateFamilyPermissionSwitchState(false)
                }

            })
    }

    private fun showTransferConfirm(memberBean: MemberBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            String.format(getString(R.string.family_transfer_family_owner_to_confirm_tips), memberBean.memberName),
            null,
            getString(com.calverex.smart.uispecs.R.string.thing_confirm),
            getString(com.calverex.smart.family.main.view.R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The member sheet is dismissed before the request starts so it does not stay
                    // over the loading view or the screen that follows.
                    transferDialog?.dismiss()
                    doTransferOwner(memberBean.memberId)
                }

                override fun onCancelClick() {

                }
            })
    }

    private fun showTransferDialog(memberList: List<MemberBean>?) {
        // A null or empty list of eligible members shows nothing, not even an empty sheet.
        if (memberList.isNullOrEmpty()) {
            return
        }
        val homeId = viewModel.homeId
        val memberBean = viewModel.mCurMemberBen
        StatUtil.setFamilyStatEvent("5b4d42aad6c52fb01da95477eb5eefe1", homeId, memberBean?.memberId)
        // The sheet's list is one third of the display height, for example 800 px on a 2400 px
        // display, and scrolls when members do not fit.
        val container: RecyclerView = RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenDispalyHeight(
                this@FamilyPmsManagerActivity) / 3)
        }
        val adapter = FamilyMemberAdapter(this, memberList)
        container.layoutManager = LinearLayoutManager(this)
        container.adapter = adapter
        transferDialog = ThingCommonDialog.Builder(this)
            .setTitle(R.string.family_transfer_family_owner_to.getResString())
            .setCustomView(container).setFromBottom(true).setDismissOnTouchOutside(true)
            .setCancelable(true).show()

        // The click handler is attached after show; each pick opens a confirm dialog rather than
        // transferring at once.
        adapter.setOnItemClick { memberBean, _ ->
            showTransferConfirm(memberBean)
        }
    }

    private fun doTransferOwner(memberId: Long) {
        // Collected in lifecycleScope, so collection is cancelled if the activity is destroyed
        // mid-request.
        lifecycleScope.launch {
            viewModel.transferOwner(memberId = memberId).onStart {
                updateLoading(true)
            }.collect {
                // Every emitted result hides the full-page loading view that onStart showed,
                // whether it succeeded or not.
                updateLoading(false)
                if (it.isSuccess) {
                    // The flag must be set before onBackPressed, which reads it into the result
                    // bundle and finishes the screen.
                    hasChangedTransferOwner = true
                    onBackPressed()
                } else {
                    inviteCodeLimitError(it.message)
                }
            }
        }

    }

    /**
     * role is passed as keyRoleType; roleInfoJsonStr is null when adding. The result returns
     * through addOrEditRoleResult, which reloads roles.
     */
    private fun turn2RoleAddOrEditActivity(role: Int, roleInfoJsonStr: String? = null) {
        Intent(this, FamilyPmsSetActivity::class.java).apply {
            putExtra("keyHomeId", viewModel.homeId)
            putExtra("keyRoleInfo", roleInfoJsonStr)
            putExtra("keyRoleType", role)
            addOrEditRoleResult.launch(this)
            // Runs right after launch so the custom transition applies to the activity just
            // started.
            ActivityUtils.overridePendingTransition(this@FamilyPmsManagerActivity, 3)
        }

    }

    /**
     * The list and the error view are always shown one at a time. The retry handler set here only
     * reloads and relies on onLoading to hide the error view again.
     */
    private fun updateErrorLayout(isError: Boolean) {
        binding.rcvFamilyPmsList.visibility = if (isError) View.GONE else View.VISIBLE
        binding.layoutEmpty.root.visibility = if (isError) View.VISIBLE else View.GONE
        binding.layoutEmpty.tvRetry.setOnClickListener {
            viewModel.loadData()
        }

    }

    private fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            ProgressUtils.showLoadingViewFullPage(this)
        } else {
            ProgressUtils.hideLoadingViewFullPage()
        }
    }

    companion object {
        /**
         * Result code that onBackPressed sends back to whoever started this screen.
         */
        const val KEY_FAMILY_PMS_MANAGER_BACK = 10010
    }


}
