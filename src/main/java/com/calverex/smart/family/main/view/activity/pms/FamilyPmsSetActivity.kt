/*
 * Shows a role's permission settings as a delegate-driven list, either editing an existing role or
 * building a new custom one. The view model holds the state: it parses the launching intent,
 * publishes the cell list and save-button state, and handles rename, save and remove. Tapping a
 * resource cell opens a child screen for a result, and an OK result's data goes to the view
 * model's updateSelectResourceType. On back, RESULT_OK is set when the view model reports the role
 * changed.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionSettingBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.ActivityUtils

class FamilyPmsSetActivity : BaseStateActivity(){

    private val viewModel: FamilyPmsSetViewModel by viewModels()

    /**
     * Assigned only in add-custom-role mode by initToolbar, so updateSaveBtnEnable, which reads
     * it, must only run after that assignment.
     */
    private lateinit var tvSave:TextView

    private lateinit var binding: FamilyActivityFamilyPermissionSettingBinding

    private lateinit var selectResourceResult : ActivityResultLauncher<Intent>

    private val recyclerViewManager = FamilyPmsRecyclerViewManager()

    override fun getPageName(): String {
        return FamilyPmsSetActivity::class.java.simpleName
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so this setup
     * has to run during creation.
     */
    override fun initData() {
        initStateObserver(viewModel)
        viewModel.cellData.observe(this){
            recyclerViewManager.updateDataNotify(it)
        }
        viewModel.saveBtnEnableData.observe(this){
            updateSaveBtnEnable(it)
        }
        // A cancelled child screen leaves the view model untouched, since only RESULT_OK data is
        // forwarded.
        selectResourceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it.resultCode == Activity.RESULT_OK){
                viewModel.updateSelectResourceType(it.data)
            }
        }
    }

    override fun initSystemBarColor() {
        val immersionColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        // Dark status-bar icons are requested only when the toolbar background colour is light.
        val darkFont = !ThingTheme.isDarkColor(immersionColor)
        CommonUtil.initSystemBarColor(this, immersionColor, true, darkFont)
    }

    override fun initToolbar() {
        super.initToolbar()
        // The toolbar mode depends on isAddCustomRole, which is only reliable after parseIntent
        // has run in initView.
        if (viewModel.isAddCustomRole){
            setTitle(getString(R.string.family_perms_add_role))
            setDisplayHomeAsCancel {
                onBackPressed()
            }
            tvSave = setDisplayRightRedSave {
                onSaveRoleClick()
            }
            updateSaveBtnEnable(false)
        }else{
            setTitle(getString(R.string.family_perms_settings))
            setDisplayHomeAsUpEnabled()
        }
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    /**
     * The binding is inflated and set as content before super.onCreate, so anything the base class
     * triggers during creation can already use binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FamilyActivityFamilyPermissionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // The intent must be parsed before initToolbar, because the title, cancel button and save
        // button all depend on the parsed mode.
        viewModel.parseIntent(intent)
        initToolbar()
        recyclerViewManager.init(binding.rcvPmsSet,generateUIDelegateList(),LinearLayoutManager(this))
    }

    /**
     * Each delegate renders one cell bean type: clickable text cells route to onCellClick and
     * title cells route to onRemoveRoleClick.
     */
    private fun generateUIDelegateList() : ArrayList<BaseUIDelegate<*,*>>{
        return arrayListOf<BaseUIDelegate<*,*>>().apply {
            add(EmptyDelegate(this@FamilyPmsSetActivity))
            add(ClickTxtDelegate(this@FamilyPmsSetActivity).apply { setOnItemClick(this@FamilyPmsSetActivity::onCellClick) })
            add(TitleDelegate(this@FamilyPmsSetActivity).apply { setOnItemClick(this@FamilyPmsSetActivity::onRemoveRoleClick) })
        }
    }

    // cell type "0" is the role name, "1".."3" open resource types 0..2
    private fun onCellClick(bean: ClickTxtBean){
        // Clicks are ignored entirely unless the view model reports a custom role; for example
        // type "2" opens the resource screen with type 1.
        if (viewModel.isCustomRole()){
            when(bean.type){
                "0" -> onRoleNameClick(
                    bean.subtitle
                )
                "1" -> turn2PmsSetDevOrSceneActivity(0)
                "2" -> turn2PmsSetDevOrSceneActivity(1)
                "3" -> turn2PmsSetDevOrSceneActivity(2)
            }
        }
    }

    private fun onRemoveRoleClick(bean: TitleTextBean){
        viewModel.removeRole(this)
    }

    private fun onRoleNameClick(name: String?){
        FamilyDialogUtils.showInputDialog(
            this,
            getString(R.string.rename),
            null,
            getString(R.string.family_perms_custom_role),
            name,object : FamilyDialogUtils.SaveListener{
                // Always returns true, whether or not saveRoleName accepted the name.
                override fun onConfirm(s: String?): Boolean {
                    saveRoleName(s)
                    return true
                }

                override fun onCancel() {

                }
            }
        )
    }

    private fun onSaveRoleClick(){
        viewModel.saveRole(this)
    }

    /**
     * Null or empty input is silently dropped, and a name equal to either built-in role label is
     * rejected with a toast instead of being saved.
     */
    private fun saveRoleName(string: String?){
        string ?: return
        if (string.isNotEmpty()){
            if (string == getString(R.string.thing_manager)
                || string == getString(R.string.family_ordinary_member)){
                ThingToast.show(this, getString(R.string.custom_role_name_exist))
            }else{
                viewModel.saveRoleName(string)
            }
        }
    }

    /**
     * Role info is sent as a JSON string and is left out when customRoleBean is null; the result
     * comes back through selectResourceResult.
     */
    private fun turn2PmsSetDevOrSceneActivity(type: Int){
        val intent = Intent(this,FamilyPmsSetDevOrSceneActivity::class.java)
        intent.putExtra("keyHomeId",viewModel.homeId)
        viewModel.customRoleBean?.let {
            intent.putExtra("keyRoleInfo",JSON.toJSONString(it))
        }
        intent.putExtra(KEY_RESOURCE_TYPE,type)
        intent.putExtra(KEY_IS_ADD_ROLE_MODE,viewModel.isAddCustomRole)
        selectResourceResult.launch(intent)
    }

    /**
     * Enabled state and text colour are kept in step: m1 when enabled, m1_1 when disabled.
     */
    private fun updateSaveBtnEnable(boolean: Boolean){
        tvSave.isEnabled = boolean
        if (boolean){
            tvSave.setTextColor(ThingTheme.m1)
        }else{
            tvSave.setTextColor(ThingTheme.m1_1)
        }
    }

    override fun onBackPressed() {
        // setResult must come before super.onBackPressed, because the result is taken when the
        // activity finishes.
        if (viewModel.hasUpdateRole){
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
        ActivityUtils.overridePendingTransition(this, 4)
    }

    companion object{
        const val KEY_RESOURCE_TYPE = "keyResourceType"
        const val KEY_SELECT_RESOURCE_LIST_JSON = "keySelectResourceListJson"
        const val KEY_IS_ADD_ROLE_MODE = "keyIsAddRoleMode"
    }

}
