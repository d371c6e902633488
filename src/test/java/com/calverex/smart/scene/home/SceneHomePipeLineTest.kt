/*
 * Runs the real application end to end and checks that the local scene list fills only after a
 * sign-in. It initializes after consent, makes the test home the current relation and saves a
 * tap-to-run scene through the SDK. It then reads the local copy through the Hilt entry point's
 * loadSimpleSceneUC. The copy is absent before BizBundleInitializer.onLogin and present after it.
 * home and idle come from NewSceneEditorTestBase.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.framework.config.ModuleConfigLoader
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.data
import com.tuya.appsdk.sample.BaseApplication
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The login scenario's pipeline syncs the current home's scenes into the local list, with no scene page open. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneHomePipeLineTest : NewSceneEditorTestBase() {

    @Test
    fun signingInSyncsTheCurrentHomesScenesIntoTheLocalList() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.initializeAfterPrivacyConsent()
        // The home screen makes the home current.
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)!!
            .shiftCurrentRelation(home.homeId, home.name)
        // onSuccess fills this. If the save reports an error it stays null, and the !! inside
        // stored then throws.
        var saved: NormalScene? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId,
            NormalScene(name = "Tea").apply { ruleGenre = 1 },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) { saved = result }
                override fun onError(code: String?, error: String?) {}
            })
        val local = EntryPointAccessors.fromApplication(app, SceneHomePipeLine.SceneInitEntryPoint::class.java).loadSimpleSceneUC
        // A lambda, so each call reads the local list anew by (homeId, scene id) and gives the
        // scene's name or null.
        val stored = { runBlocking { local(Pair(home.homeId, saved!!.id!!)).data?.name } }
        // Before the login call, the local list does not yet hold the saved scene.
        assertEquals(null, stored())

        // A sign-in (LoginCallback) tells the bundle, which starts the login scenario's pipeline.
        BizBundleInitializer.onLogin()
        // idle is handed the check that the local copy now exists.
        idle { stored() != null }
        // The message carries the relation id and the pipeline map, so a failure shows which home
        // and pipelines were in play.
        assertEquals("relation ${RelationUtil.getRelationId()} pipes ${ModuleConfigLoader.getInstance().pipeLineMap}", "Tea", stored())
    }
}
