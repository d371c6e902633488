/*
 * Checks the push notice editor: it builds the notice list from the edited scene and the account's
 * services, then saves changes back into the scene. `Services` is a fixed service repository: SMS
 * has five credits and a contact, while calls are used up. The edited scene lives in a
 * `DefaultEditScenePedestalRepository` shared through `DefaultEditSceneRepository`, so saved
 * actions can be read back from `pedestal`. Use cases run on `Dispatchers.Unconfined`, and the
 * main looper is idled to deliver the view model's results.
 */
package com.calverex.smart.scene.action.push

import android.os.Looper
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.ServiceUser
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagePushViewModelTest {
    /** The notice services of the account: SMS with credits left for "ann", calls used up. */
    private class Services : ActionRepository {
        override val actionsExtendList = MutableStateFlow<List<ActionItem>>(emptyList())
        override val securitySwitch = MutableStateFlow(false)
        /**
         * Three services keyed by `nameKey`; each one's url is built from its key, which is how
         * `getPushUrl` is checked.
         */
        override suspend fun getAddServiceAll() = listOf("smsSend", "mobileVoiceSend", "other").map {
            ServiceInfo().apply { nameKey = it; url = "https://shop/$it" }
        }
        override suspend fun getLinkShowLightScene(relationId: Long?) = ArrayList<LinkLightScene>()
        override suspend fun getMobileInfo(sceneId: String) = VoiceServiceInfo()
        /**
         * The call service reports no `remainingTimes`, and its `packageDesc` is expected to
         * appear as the entry's `unableTip`.
         */
        override suspend fun getMobileLeftTimes() = ServiceLeftTime().apply { packageDesc = "used up" }
        override suspend fun getSMSInfo(sceneId: String) =
            SMSServiceInfo().apply { userList = listOf(ServiceUser().apply { username = "ann" }) }
        /**
         * Five SMS credits left, with a description the assertions below do not read.
         */
        override suspend fun getSMSLeftTimes() = ServiceLeftTime().apply { remainingTimes = 5; packageDesc = "5 left" }
        override suspend fun getSupportSecurity() = false
        override suspend fun getActionsExtendList() = emptyList<ActionItem>()
    }

    private val pedestal = DefaultEditScenePedestalRepository()
    private val scenes = DefaultEditSceneRepository(pedestal)
    private val services = Services()
    private val io = Dispatchers.Unconfined
    private val viewModel = MessagePushViewModel(
        LoadPushListUseCase(services, io), UpdateEditActionUseCase(scenes, io),
        LoadMobilePushUseCase(services, io), LoadSmsPushUseCase(services, io),
        LoadEditSceneUseCase(scenes, io), LoadMobileStatusUseCase(services, io), LoadSmsStatusUseCase(services, io),
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSceneSNoticesAreCheckedWithTheirCreditsAndAToggleIsSaved() {
        pedestal.setEditScene(NormalScene().apply {
            // The scene already sends SMS, so the SMS entry should start checked.
            id = "s1"; actions = listOf(SceneAction().apply { actionExecutor = "smsSend" })
        })
        viewModel.loadPushList(null)
        idle()
        // The list holds exactly three entries, in the order message, SMS, call.
        val (message, sms, mobile) = viewModel.pushList.value
        assertEquals(PushType.PUSH_TYPE_MESSAGE to false, message.pushType to message.checked)
        // Checked because the scene has an "smsSend" action. The credits and the contact's name
        // come from `Services`.
        assertEquals(listOf(true, 5L, "ann"), listOf(sms.checked, sms.lastTimes, sms.contacts))
        // No credits left, so the call entry carries its service's description as `unableTip`.
        assertEquals(listOf(false, 0L, "used up"), listOf(mobile.checked, mobile.lastTimes, mobile.unableTip))
        // The SMS push type resolves to the url of the "smsSend" service.
        assertEquals("https://shop/smsSend", viewModel.getPushUrl(PushType.PUSH_TYPE_SMS))

        // The listed types are flipped: message goes from unchecked to checked, SMS from checked
        // to unchecked, and the call entry is left alone.
        viewModel.updatePushList(listOf(PushType.PUSH_TYPE_MESSAGE, PushType.PUSH_TYPE_SMS))
        assertEquals(listOf(true, false, false), viewModel.pushList.value.map { it.checked })
        // The action handed to the save is expected to end up among the scene's actions.
        viewModel.savePushAction(listOf(SceneAction().apply { actionExecutor = "appPushTrigger" }))
        idle()
        assertTrue("appPushTrigger" in pedestal.editScene.value?.actions.orEmpty().map { it.actionExecutor })
    }

    @Test
    fun anRnChoiceOverridesTheSceneAndAPurchaseRefreshesOnlyItsMethod() {
        pedestal.setEditScene(NormalScene().apply { actions = listOf(SceneAction().apply { actionExecutor = "smsSend" }) })
        // An explicit choice of "mobileVoiceSend" wins over the scene's "smsSend": only the call
        // entry is checked.
        viewModel.loadPushList(arrayOf("mobileVoiceSend"))
        idle()
        assertEquals(listOf(false, false, true), viewModel.pushList.value.map { it.checked })
        // After refreshing SMS alone, the SMS entry shows its 5 credits while the message and call
        // entries stay at 0.
        viewModel.loadServiceStatus(PushType.PUSH_TYPE_SMS)
        idle()
        assertEquals(listOf(0L, 5L, 0L), viewModel.pushList.value.map { it.lastTimes })
    }
}
