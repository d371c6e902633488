/*
 * Lists the scenes of one home in two tabs, manual tap-to-run scenes and automations, and lets the
 * user run, toggle, edit, create and delete them. onResume and every editor result call
 * loadScenes, which fetches all scenes from the SDK scene service and, on the UI thread, stores
 * them and calls refreshUi. refreshUi filters by the selected tab, feeds the nested SceneAdapter
 * and picks list, loader or empty/error panel from the refreshing and loadFailed flags. Run
 * progress and automation-toggle progress live in the activity's runStates map and
 * automationUpdating set, which the adapter reads through lambdas at bind time, so each change is
 * followed by refreshSceneItem for that scene id.
 */
package com.tuya.appsdk.sample.scene

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.tuya.appsdk.sample.BaseApplication

class SceneManagementActivity : AppCompatActivity() {

    /**
     * Mirrors the two TabLayout tabs; decides which filtered list is shown and whether a new scene
     * opens the editor as an automation.
     */
    enum class SceneTab { TAP_TO_RUN, AUTOMATION }

    /**
     * Run lifecycle of a manual scene: READY goes to RUNNING on execute, then to DONE on success
     * (back to READY after 1.2 s) or straight back to READY on error.
     */
    enum class RunState { READY, RUNNING, DONE }

    private lateinit var toolbar: MaterialToolbar
    private lateinit var tabs: TabLayout
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var sceneList: RecyclerView
    private lateinit var loading: View
    private lateinit var emptyState: View
    private lateinit var emptyTitle: TextView
    private lateinit var emptyMessage: TextView
    private lateinit var emptyAction: MaterialButton
    private lateinit var adapter: SceneAdapter

    /**
     * Kept in step with the TabLayout by the tab listener and by the create dialog.
     */
    private var selectedTab = SceneTab.TAP_TO_RUN
    /**
     * Full, unfiltered result of the last successful load; a failed load leaves the previous list
     * in place.
     */
    private var scenes: List<NormalScene> = emptyList()

    // Becomes true once a load has finished; enables pull-to-refresh and shows the list.
    private var refreshing = false
    /**
     * Set by the load error callback and cleared at the start of each load and on success; while
     * true the empty panel shows error text and its button retries.
     */
    @JvmField
    var loadFailed = false
    /**
     * Keyed by scene id; a missing entry reads as READY, and entries are only reset, never
     * removed.
     */
    private val runStates = mutableMapOf<String?, RunState>()
    /**
     * Ids with an enable or disable call in flight; while an id is here, further toggles of that
     * scene are refused.
     */
    private val automationUpdating = mutableSetOf<String?>()
    /**
     * Read lazily from the launching intent; 0 means no home was passed, which onCreate treats as
     * "select a home first" and onResume uses to skip loading.
     */
    private val homeId by lazy {
        intent.getLongExtra(BiometricAuth.EXTRA_HOME_ID, 0L)
    }

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started; any return from the editor, whatever the result code, reloads the list.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        loadScenes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_activity_management)

        toolbar = findViewById(R.id.sceneToolbar)
        tabs = findViewById(R.id.sceneTabs)
        refreshLayout = findViewById(R.id.sceneRefresh)
        sceneList = findViewById(R.id.sceneList)
        loading = findViewById(R.id.sceneLoading)
        emptyState = findViewById(R.id.sceneEmptyState)
        emptyTitle = findViewById(R.id.sceneEmptyTitle)
        emptyMessage = findViewById(R.id.sceneEmptyMessage)
        emptyAction = findViewById(R.id.sceneEmptyAction)

        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.actionAddScene) {
                showCreateDialog()
                true
            } else {
                false
            }
        }

        // onRun acts only for scenes whose outOfWork is 0 and that are not already RUNNING, so
        // taps on broken or in-progress scenes are ignored.
        adapter = SceneAdapter(
            onRun = { scene ->
                if (scene.outOfWork == 0 && runStates[scene.id] != RunState.RUNNING) {
                    // Read on every tap, so a change to the "scene_confirmation" setting applies
                    // at once; an absent key means the confirmation dialog is shown.
                    val preferences = getSharedPreferences("profile_features", Context.MODE_PRIVATE)
                    val shouldConfirm = preferences.getBoolean("scene_confirmation", true)
                    if (shouldConfirm) {
                        MaterialAlertDialogBuilder(this)
                            .setTitle(scene.name)
                            .setMessage(R.string.scene_run_confirmation)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.scene_run) { _, _ -> executeScene(scene) }
                            .show()
                    } else {
                        executeScene(scene)
                    }
                }
            },
            onEdit = { scene -> openSceneEditor(scene) },
            onAutomationChanged = { scene, enabled -> setAutomationEnabled(scene, enabled) },
            runState = { scene -> runStates[scene.id] ?: RunState.READY },
            automationUpdating = { scene -> automationUpdating.contains(scene.id) }
        )
        sceneList.layoutManager = LinearLayoutManager(this)
        sceneList.adapter = adapter

        // Drag flags 0 disable reordering; only a swipe toward the start edge is handled, and it
        // asks to delete the scene.
        val swipe = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.START
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position indexes adapter.scenes, which holds only the current tab's filtered
                // list, not the activity's full scenes list.
                val position = viewHolder.bindingAdapterPosition
                val scene = adapter.scenes[position]
                // Rebinding brings the swiped-away row back, so it stays visible while the dialog
                // is open and after a cancel; a confirmed delete removes it through a reload.
                adapter.notifyItemChanged(position)
                MaterialAlertDialogBuilder(this@SceneManagementActivity)
                    .setTitle(R.string.scene_delete_title)
                    .setMessage(getString(R.string.scene_delete_message, scene.name))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.scene_delete) { _, _ ->
                        ThingHomeSdk.getSceneServiceInstance().baseService()
                            .deleteScene(scene.id, object : IResultCallback<Boolean> {
                                override fun onError(code: String?, error: String?) {
                                    runOnUiThread {
                                        showSnackbar(R.string.scene_delete_failure)
                                        adapter.notifyDataSetChanged()
                                    }
                                }

                                override fun onSuccess(result: Boolean) {
                                    runOnUiThread {
                                        if (result) {
                                            showSnackbar(R.string.scene_delete_success)
                                            loadScenes()
                                        } else {
                                            showSnackbar(R.string.scene_delete_failure)
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            })
                    }
                    .show()
            }
        }
        ItemTouchHelper(swipe).attachToRecyclerView(sceneList)

        refreshLayout.setColorSchemeResources(R.color.auth_primary)
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.auth_card)
        // Pull-to-refresh reuses loadScenes; since refreshing is already true by then, the
        // full-screen loader stays hidden and only the pull indicator spins.
        refreshLayout.setOnRefreshListener { loadScenes() }
        // When the last load failed the button retries; otherwise it opens the editor for a new
        // scene whose type follows the selected tab.
        emptyAction.setOnClickListener {
            if (loadFailed) {
                loadScenes()
            } else {
                openSceneEditor(null)
            }
        }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 selects tap-to-run and any other position automation; refreshUi only
                // refilters the scenes already loaded, with no request.
                selectedTab = if (tab.position == 0) {
                    SceneTab.TAP_TO_RUN
                } else {
                    SceneTab.AUTOMATION
                }
                refreshUi()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // Without a home id a dialog ends the activity whether it is confirmed or cancelled;
        // otherwise refreshUi shows the loader, since refreshing starts false.
        if (homeId == 0L) {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.main_select_home_first)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .setOnCancelListener { finish() }
                .show()
        } else {
            refreshUi()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start right after onCreate and on every return to the foreground, so
        // onCreate itself never loads.
        if (homeId != 0L) loadScenes()
    }

    /**
     * The full-screen loader is shown only before the first completed load. loadFailed is cleared
     * and refreshUi called before the request, so a stale error panel is hidden while fetching.
     * Both callbacks set refreshing true and stop the pull indicator.
     */
    fun loadScenes() {
        if (!refreshing) loading.visibility = View.VISIBLE
        loadFailed = false
        refreshUi()
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .getSimpleSceneAll(homeId, object : IResultCallback<List<NormalScene>?> {
                override fun onError(code: String?, error: String?) {
                    runOnUiThread {
                        loadFailed = true
                        refreshing = true
                        refreshLayout.isRefreshing = false
                        refreshUi()
                        showSnackbar(R.string.scene_load_failed)
                    }
                }

                override fun onSuccess(result: List<NormalScene>?) {
                    runOnUiThread {
                        // A null result counts as an empty list, so the empty panel appears
                        // instead of the list.
                        scenes = result ?: emptyList()
                        loadFailed = false
                        refreshing = true
                        refreshLayout.isRefreshing = false
                        refreshUi()
                    }
                }
            })
    }

    /**
     * Visibility follows the two flags. Before the first load (refreshing false, loadFailed false)
     * only the loader shows and pull-to-refresh is off. After a success with 3 manual scenes and 0
     * automations, the tap-to-run tab shows the list and the automation tab the empty panel. After
     * a failure only the error panel shows, even with cached scenes.
     */
    private fun refreshUi() {
        val manualScenes = manualScenes()
        val automations = automationScenes()
        // Both tab labels carry counts from the full list, e.g. the tap-to-run label with 3,
        // whichever tab is selected.
        tabs.getTabAt(0)?.text = getString(
            R.string.scene_tab_count,
            getString(R.string.scene_tap_to_run),
            manualScenes.size
        )
        tabs.getTabAt(1)?.text = getString(
            R.string.scene_tab_count,
            getString(R.string.scene_automation),
            automations.size
        )

        val visibleScenes = if (selectedTab == SceneTab.TAP_TO_RUN) {
            manualScenes
        } else {
            automations
        }
        adapter.submitList(visibleScenes)
        sceneList.isVisible = !loadFailed && refreshing && visibleScenes.isNotEmpty()
        emptyState.isVisible = loadFailed || (refreshing && visibleScenes.isEmpty())
        loading.isVisible = !refreshing && !loadFailed
        refreshLayout.isEnabled = refreshing

        // The error text takes precedence over the per-tab empty text; both tabs' empty buttons
        // read as "create".
        if (loadFailed) {
            emptyTitle.setText(R.string.scene_error_title)
            emptyMessage.setText(R.string.scene_load_failed)
            emptyAction.setText(R.string.scene_retry)
        } else if (selectedTab == SceneTab.TAP_TO_RUN) {
            emptyTitle.setText(R.string.scene_empty_manual_title)
            emptyMessage.setText(R.string.scene_empty_manual_message)
            emptyAction.setText(R.string.scene_create)
        } else {
            emptyTitle.setText(R.string.scene_empty_automation_title)
            emptyMessage.setText(R.string.scene_empty_automation_message)
            emptyAction.setText(R.string.scene_create)
        }
    }

    /**
     * Scenes whose type is neither manual nor automation fall into neither filter, so they appear
     * in no tab and no count.
     */
    private fun manualScenes(): List<NormalScene> {
        return scenes.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
    }

    private fun automationScenes(): List<NormalScene> {
        return scenes.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION }
    }

    /**
     * Each option sets the tab before opening the editor, because openSceneEditor decides from
     * selectedTab whether a new scene is an automation.
     */
    fun showCreateDialog() {
        val dialogView = layoutInflater.inflate(R.layout.scene_dialog_create, null)
        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialogView.findViewById<View>(R.id.sceneCreateTapToRun).setOnClickListener {
            dialog.dismiss()
            selectedTab = SceneTab.TAP_TO_RUN
            // If the tab is already selected, the listener only gets a reselect, which does
            // nothing, so the explicit assignment above is what makes the value hold.
            tabs.selectTab(tabs.getTabAt(0), true)
            openSceneEditor(null)
        }
        dialogView.findViewById<View>(R.id.sceneCreateAutomation).setOnClickListener {
            dialog.dismiss()
            selectedTab = SceneTab.AUTOMATION
            tabs.selectTab(tabs.getTabAt(1), true)
            openSceneEditor(null)
        }
        dialog.show()
    }

    /**
     * When syncCurrentHome returns false the editor is not opened and a snackbar is shown. For
     * example, a null scene on the automation tab sends biz_type "automation" and biz_action
     * "add", while an existing manual scene sends only the id and source extras.
     */
    private fun openSceneEditor(scene: NormalScene?) {
        if (!(application as BaseApplication).syncCurrentHome(
                homeId,
                null
            )
        ) {
            showSnackbar(R.string.scene_editor_open_failed)
            return
        }
        val automation = scene?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION ||
            (scene == null && selectedTab == SceneTab.AUTOMATION)
        val intent = Intent(this, SceneDetailActivity::class.java).apply {
            // The id is null when a new scene is being created.
            putExtra("extra_scene_id", scene?.id)
            putExtra("extra_source", "createBizScene2")
            if (automation) {
                putExtra("biz_type", "automation")
                putExtra("biz_action", if (scene == null) "add" else "edit")
            }
        }
        resultLauncher.launch(intent)
    }

    /**
     * The scene is marked RUNNING and rebound before the request, so its run button is disabled
     * and the onRun guard blocks repeated taps until a callback arrives.
     */
    private fun executeScene(scene: NormalScene) {
        runStates[scene.id] = RunState.RUNNING
        adapter.refreshSceneItem(scene.id)
        ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(
            scene,
            object : com.calverex.smart.sdk.api.IResultCallback {
                override fun onError(code: String, error: String) {
                    runOnUiThread {
                        runStates[scene.id] = RunState.READY
                        adapter.refreshSceneItem(scene.id)
                        showSnackbar(R.string.scene_run_failure)
                    }
                }

                override fun onSuccess() {
                    runOnUiThread {
                        runStates[scene.id] = RunState.DONE
                        adapter.refreshSceneItem(scene.id)
                        showSnackbar(R.string.scene_run_success)
                        // The DONE label lasts until the delayed reset returns the scene to READY.
                        resetSceneAfterDelay(scene.id)
                    }
                }
            }
        )
    }

    /**
     * A broken scene, or one already being updated, is only rebound; the rebind sets the switch
     * back to scene.isEnabled and undoes the user's flip. Otherwise the id is marked as updating
     * (switch disabled, status "updating") and enable or disable is called with a shared callback.
     */
    private fun setAutomationEnabled(scene: NormalScene, enabled: Boolean) {
        if (scene.outOfWork != 0 || automationUpdating.contains(scene.id)) {
            adapter.refreshSceneItem(scene.id)
            return
        }
        automationUpdating.add(scene.id)
        adapter.refreshSceneItem(scene.id)
        val callback = object : IResultCallback<Boolean> {
            override fun onError(code: String?, error: String?) {
                runOnUiThread {
                    automationUpdating.remove(scene.id)
                    adapter.refreshSceneItem(scene.id)
                    showSnackbar(R.string.scene_automation_switch_failure)
                }
            }

            // A false result is handled like a failure: the local flag stays unchanged and the
            // rebind returns the switch to its old position.
            override fun onSuccess(result: Boolean) {
                val succeeded = result
                runOnUiThread {
                    automationUpdating.remove(scene.id)
                    if (succeeded) {
                        // Changes the scene object held in the loaded list, so the new state lasts
                        // until the next load replaces it.
                        scene.isEnabled = enabled
                        showSnackbar(
                            if (enabled) {
                                R.string.scene_automation_enabled_success
                            } else {
                                R.string.scene_automation_disabled_success
                            }
                        )
                    } else {
                        showSnackbar(R.string.scene_automation_switch_failure)
                    }
                    adapter.refreshSceneItem(scene.id)
                }
            }
        }
        if (enabled) {
            ThingHomeSdk.getSceneServiceInstance().baseService().enableAutomation(scene.id, callback)
        } else {
            ThingHomeSdk.getSceneServiceInstance().baseService().disableAutomation(scene.id, callback)
        }
    }

    /**
     * Posted on the content view with a 1200 ms delay; the reset happens only if the activity is
     * not finishing and the scene is still in the loaded list, otherwise the map entry stays DONE.
     */
    private fun resetSceneAfterDelay(sceneId: String?) {
        findViewById<View>(android.R.id.content).postDelayed({
            if (!isFinishing && scenes.any { it.id == sceneId }) {
                runStates[sceneId] = RunState.READY
                adapter.refreshSceneItem(sceneId)
            }
        }, 1_200L)
    }

    /**
     * Anchored to the content view, so the snackbar works whichever panel is visible.
     */
    private fun showSnackbar(messageRes: Int) {
        val rootView = findViewById<View>(android.R.id.content)
        Snackbar.make(rootView, rootView.resources.getText(messageRes), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Holds only the list for the current tab; run and update state come from the activity through
     * lambdas, so each bind reads the current values without copying them.
     */
    class SceneAdapter(
        private val onRun: (NormalScene) -> Unit,
        private val onEdit: (NormalScene) -> Unit,
        val onAutomationChanged: (NormalScene, Boolean) -> Unit,
        private val runState: (NormalScene) -> RunState,
        private val automationUpdating: (NormalScene) -> Boolean
    ) : RecyclerView.Adapter<SceneAdapter.Holder>() {

        var scenes: List<NormalScene> = emptyList()
            private set

        /**
         * Replaces the list and rebinds every row, with no diffing.
         */
        fun submitList(newScenes: List<NormalScene>) {
            scenes = newScenes
            notifyDataSetChanged()
        }

        /**
         * Matches by id in the visible list only; a scene on the other tab is a no-op here and is
         * rebound when its tab is next shown.
         */
        fun refreshSceneItem(sceneId: String?) {
            val index = scenes.indexOfFirst { it.id == sceneId }
            if (index >= 0) notifyItemChanged(index)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.scene_item_management, parent, false)
            )
        }

        /**
         * Null action or condition lists count as 0.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val scene = scenes[position]
            val isManual = scene.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val isBroken = scene.outOfWork != 0
            val actionCount = scene.actions?.size ?: 0
            val conditionCount = scene.conditions?.size ?: 0
            bind(
                item = holder.itemView,
                icon = holder.icon,
                nameText = holder.nameText,
                detailText = holder.detailText,
                statusText = holder.statusText,
                runButton = holder.runButton,
                automationSwitch = holder.automationSwitch,
                scene = scene,
                isManual = isManual,
                isBroken = isBroken,
                actionCount = actionCount,
                conditionCount = conditionCount
            )
        }

        private fun bind(
            item: View,
            icon: ImageView,
            nameText: TextView,
            detailText: TextView,
            statusText: TextView,
            runButton: MaterialButton,
            automationSwitch: MaterialSwitch,
            scene: NormalScene,
            isManual: Boolean,
            isBroken: Boolean,
            actionCount: Int,
            conditionCount: Int
        ) {
            val context = item.context
            nameText.text = scene.name
            // Manual scenes show an action count; automations show a condition count and an action
            // count, each with a plural form chosen by its number.
            detailText.text = if (isManual) {
                context.getString(
                    R.string.scene_item_manual_detail,
                    context.resources.getQuantityString(R.plurals.scene_action_count, actionCount, actionCount)
                )
            } else {
                context.getString(
                    R.string.scene_item_automation_detail,
                    context.resources.getQuantityString(
                        R.plurals.scene_condition_count,
                        conditionCount,
                        conditionCount
                    ),
                    context.resources.getQuantityString(R.plurals.scene_action_count, actionCount, actionCount)
                )
            }
            icon.setImageResource(
                if (isManual) R.drawable.ic_home_device_play else R.drawable.ic_profile_scene
            )

            val state = runState(scene)
            val updatingAutomation = automationUpdating(scene)
            runButton.isVisible = isManual
            automationSwitch.isVisible = !isManual
            statusText.isVisible = true
            // Checked in order: broken first, then the manual run states, then an in-flight
            // update, then the enabled flag; a broken manual scene that is RUNNING still shows
            // "invalid".
            statusText.setText(
                when {
                    isBroken -> R.string.scene_invalid
                    isManual && state == RunState.RUNNING -> R.string.scene_running
                    isManual && state == RunState.DONE -> R.string.scene_done
                    isManual -> R.string.scene_ready
                    updatingAutomation -> R.string.scene_updating
                    scene.isEnabled -> R.string.scene_enabled
                    else -> R.string.scene_disabled
                }
            )
            // A manual scene that is READY or DONE uses the success color; only RUNNING and
            // disabled automations use the secondary text color.
            statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    when {
                        isBroken -> R.color.auth_error
                        isManual && state == RunState.RUNNING -> R.color.auth_text_secondary
                        isManual -> R.color.auth_success
                        scene.isEnabled -> R.color.auth_success
                        else -> R.color.auth_text_secondary
                    }
                )
            )
            statusText.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (isBroken) R.color.scene_status_error_background else R.color.auth_primary_light
                )
            )

            // The button is usable only when the scene is not broken and READY; its label and icon
            // follow the run state.
            runButton.isEnabled = !isBroken && state == RunState.READY
            runButton.text = when (state) {
                RunState.READY -> context.getString(R.string.scene_run)
                RunState.RUNNING -> context.getString(R.string.scene_running)
                RunState.DONE -> context.getString(R.string.scene_done)
            }
            runButton.setIconResource(
                if (state == RunState.DONE) {
                    R.drawable.ic_scene_done
                } else {
                    R.drawable.ic_home_device_play
                }
            )
            runButton.setOnClickListener { onRun(scene) }

            // The listener is cleared before isChecked is set, so restoring a recycled view's
            // state does not fire the callback bound for the previous scene.
            automationSwitch.setOnCheckedChangeListener(null)
            automationSwitch.isChecked = scene.isEnabled
            automationSwitch.isEnabled = !isBroken && !updatingAutomation
            automationSwitch.contentDescription = context.getString(
                R.string.scene_automation_switch_description,
                scene.name
            )
            // Only a press on an enabled switch reaches onAutomationChanged; isPressed filters out
            // changes made in code.
            automationSwitch.setOnCheckedChangeListener { switchView, checked ->
                if (automationSwitch.isEnabled && switchView.isPressed) {
                    onAutomationChanged(scene, checked)
                }
            }
            // A row tap opens the editor for either scene type.
            item.setOnClickListener { onEdit(scene) }
            item.contentDescription = context.getString(
                R.string.scene_item_description,
                scene.name,
                if (isManual) {
                    context.getString(R.string.scene_tap_to_run)
                } else {
                    context.getString(R.string.scene_automation)
                }
            )
        }

        override fun getItemCount(): Int = scenes.size

        /**
         * Looks up the row's views once per holder, so binding does not search the view tree
         * again.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.sceneItemIcon)
            val nameText: TextView = view.findViewById(R.id.sceneItemName)
            val detailText: TextView = view.findViewById(R.id.sceneItemDetail)
            val statusText: TextView = view.findViewById(R.id.sceneItemStatus)
            val runButton: MaterialButton = view.findViewById(R.id.sceneItemRun)
            val automationSwitch: MaterialSwitch = view.findViewById(R.id.sceneItemAutomationSwitch)
        }
    }
}
