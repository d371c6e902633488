/*
 * Lets the user pick one or more notification channels for a scene action and returns them as
 * notifier actions. onCreate asks MessagePushViewModel to load the list, seeded with the checked
 * types passed in by launchMessagePush. It then copies each emission of viewModel.pushList into
 * the pushList field and into the adapter. Row taps go through onPushItemClick, which either
 * passes the type to the view model or opens ShoppingServiceFragment, and onActivityResult reloads
 * mobile or SMS status. onSaveClick turns the checked rows into SceneAction objects, saves them,
 * reports them as JSON to the router services and finishes with RESULT_OK, while back reports
 * failure instead.
 */
package com.calverex.smart.scene.action.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.protocol.b.usualimpl.NotifyActionBuilder
import com.calverex.smart.scene.action.databinding.MessagePushActivityBinding
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getName
import com.calverex.smart.scene.business.extensions.reversePushMap
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.getMessageType
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessagePushActivity : Hilt_MessagePushActivity() {

    companion object {
        private const val EXTRA_PUSH_CHECKED = "extra_push_checked"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        /**
         * Starts the screen with the given checked types. With a launcher the intent goes through
         * it, so the caller receives the RESULT_OK set by onSaveClick; without one it uses
         * startActivity and no result reaches the caller.
         */
        fun launchMessagePush(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            checkedList: Array<String>? = null,
            isFromRn: Boolean = false
        ) {
            val intent = Intent(context, MessagePushActivity::class.java).apply {
                putExtra(EXTRA_PUSH_CHECKED, checkedList)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
            }
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

    }

    /**
     * Holds the latest list from the view model and stays null until the first emission;
     * onSaveClick does nothing while it is null.
     */
    private var pushList: List<PushItemData>? = null

    private val viewModel: MessagePushViewModel by viewModels()

    private lateinit var binding: MessagePushActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessagePushActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the launcher got no checkedList; it is passed to loadPushList unchanged.
        val checkedArray = intent.getStringArrayExtra(EXTRA_PUSH_CHECKED)
        viewModel.loadPushList(checkedArray)
        binding.toolbar.setTitle(R.string.scene_select_notice_way)
            .addBackAction(View.OnClickListener { onBackClick(it) })
            .addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text, R.string.next, TextType.Bold,
                    View.OnClickListener { onSaveClick(it) }
                )
            )
        val pushAdapter = MessagePushAdapter(::onPushItemClick)
        binding.rvMessagePush.adapter = pushAdapter
        // launchWhenStarted pauses this collection while the activity is below STARTED, so the
        // adapter and pushList update only while the screen is started.
        lifecycleScope.launchWhenStarted {
            viewModel.pushList.collect {
                pushList = it
                pushAdapter.submitList(it)
            }
        }
    }


    fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onPushItemClick(item: PushItemData) {

        // Message push goes straight to the view model; every other type first passes the bind
        // check and the remaining-times check.
        when (item.pushType) {
            PushType.PUSH_TYPE_MESSAGE -> {
                viewModel.updatePushList(listOf(item.pushType))
            }

            else -> {
                // Types with no reversePushMap entry are checked as "mobileVoiceSend". When
                // binding is still needed this branch changes nothing here.
                val bindType = reversePushMap[item.pushType] ?: "mobileVoiceSend"
                if (!ConfigUtil.isNeedToBindMobile(this, bindType)) {
                    // With zero or negative remaining times the tap opens ShoppingServiceFragment
                    // instead of updating the row.
                    if (item.lastTimes <= 0) {
                        ShoppingServiceFragment.newInstance(item.pushType)
                            .show(supportFragmentManager, ShoppingServiceFragment::class.java.name)
                    } else {
                        viewModel.updatePushList(listOf(item.pushType))
                    }
                }
            }
        }
        // Logged for every tap, including taps that left the list unchanged.
        AnalysisUtil.eventMap(
            "thing_jzcmdd4jt4osjurbhkgws99htg2i50jg",
            "position",
            getMessageType(item.pushType)
        )
    }

    /**
     * After the default back handling, each router service that is present receives a failure for
     * both the create key and the edit key.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.rnRouterService
            ?.callbackFailure("key_create_action_router")
        MicroServiceUtil.sceneRnRouterService
            ?.callbackFailure("key_create_action_router")
        MicroServiceUtil.rnRouterService
            ?.callbackFailure("key_edit_action_router")
        MicroServiceUtil.sceneRnRouterService
            ?.callbackFailure("key_edit_action_router")
    }

    fun onSaveClick(view: View) {
        // Returns silently if no list has arrived yet; an empty selection shows a toast instead.
        val checkedDataList = pushList?.filter { it.checked } ?: return
        if (checkedDataList.isEmpty()) {
            UIUtil.showToast(this, getString(R.string.thing_scene_please_select_notice_way))
            return
        }
        val actions = mutableListOf<SceneAction>()
        checkedDataList.forEach {
            // Each checked type needs a reversePushMap entry, because the !! throws when one is
            // missing.
            val actionName = reversePushMap[it.pushType]!!
            val sceneAction =
                SceneBuildUtil.buildAction("notifier", NotifyActionBuilder(actionName))
            SceneAction(sceneAction).apply {
                entityName = getString(it.getName())
                // Only non-message types with a non-empty unableTip get display entries, and both
                // keys map to the same one-element list holding that tip.
                if (it.pushType != PushType.PUSH_TYPE_MESSAGE && !it.unableTip.isNullOrEmpty()) {
                    actionDisplayNew =
                        mutableMapOf(
                            "voice_package_has_expired" to listOf(it.unableTip),
                            "package_has_expired" to listOf(it.unableTip),
                        )
                }
            }.let { actions.add(it) }
        }
        viewModel.savePushAction(actions)
        // The same JSON is sent as a success under both keys to each router service that is
        // present, then the result is set and the screen closes.
        MicroServiceUtil.rnRouterService
            ?.callbackSuccess("key_create_action_router", JSON.toJSONString(actions))
        MicroServiceUtil.sceneRnRouterService
            ?.callbackSuccess("key_create_action_router", JSON.toJSONString(actions))
        MicroServiceUtil.rnRouterService
            ?.callbackSuccess("key_edit_action_router", JSON.toJSONString(actions))
        MicroServiceUtil.sceneRnRouterService
            ?.callbackSuccess("key_edit_action_router", JSON.toJSONString(actions))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 reloads mobile status and 2 reloads SMS status; other codes are ignored.
        when (requestCode) {
            1 -> {
                viewModel.loadServiceStatus(PushType.PUSH_TYPE_MOBILE)
            }

            2 -> {
                viewModel.loadServiceStatus(PushType.PUSH_TYPE_SMS)
            }

        }
    }

}
