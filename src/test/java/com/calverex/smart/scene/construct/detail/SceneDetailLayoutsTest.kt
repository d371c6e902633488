/*
 * Inflates ten scene-construct view bindings under Robolectric with a plain Application and checks
 * one view from each. Some of those views are reached through included layouts such as rlSceneIcon
 * and layoutTemplate. A generated binding's inflate throws when a required view id is missing, so
 * each line fails on a layout that has lost a view its binding expects. The assertNotNull then
 * also checks the named field.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.scene.construct.databinding.ConditionDialogFragmentBinding
import com.calverex.smart.scene.construct.databinding.ConstructConditionFragmentBinding
import com.calverex.smart.scene.construct.databinding.ConstructEffectScopeFragmentBinding
import com.calverex.smart.scene.construct.databinding.ConstructGuideActivityBinding
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.construct.databinding.SceneCommonFloatingViewLayoutBinding
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The scene detail, its lists and dialogs, the effect-scope sheet and the guide open: each binding finds all its views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneDetailLayoutsTest {

    @Test
    fun everyScreenLayoutHoldsTheViewsItsScreenBinds() {
        // Fresco is set up before any inflation so that layouts holding Fresco drawee views can be
        // built. It has to run in every test because Robolectric gives each test a fresh
        // application.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // The plain Application carries no Material theme, and Material widgets will not inflate
        // without one, so every binding uses this themed inflater.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        )
        // rlSceneIcon is an included layout, so this line checks a view inside the include as well
        // as the include itself.
        assertNotNull(SceneDetailActivityBinding.inflate(inflater).rlSceneIcon.ivStyleIcon)
        assertNotNull(SceneDetailActionFragmentBinding.inflate(inflater).rvSceneDetailAction)
        assertNotNull(SceneDetailConditionFragmentBinding.inflate(inflater).tvConditionTip)
        assertNotNull(SceneDetailItemBinding.inflate(inflater).cellSceneDetail)
        assertNotNull(ConstructEffectScopeFragmentBinding.inflate(inflater).rvDevStatusConditions)
        assertNotNull(ConstructGuideActivityBinding.inflate(inflater).layoutTemplate.rvRecommendList)
        assertNotNull(ConstructConditionFragmentBinding.inflate(inflater).rvExtConstructCondition)
        assertNotNull(ConditionDialogFragmentBinding.inflate(inflater).rvDetailCondition)
        assertNotNull(MultiOptionsDeviceDialogFragmentBinding.inflate(inflater).tvMultiDev)
        assertNotNull(SceneCommonFloatingViewLayoutBinding.inflate(inflater).tvContent)
    }
}
