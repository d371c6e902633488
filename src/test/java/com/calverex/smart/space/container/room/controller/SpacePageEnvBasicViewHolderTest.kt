/*
 * Covers the environment summary row and the ability editor it opens. The holder joins the
 * readable value of each display ability into one text and opens AbilityMoreEditActivity for its
 * space on tap, through the given launcher. It asks the view model for an uncached refresh only
 * when the editor answers OK with "changed" true. The second test checks the editor's side of that
 * exchange: pressing done finishes with RESULT_OK and "changed" false.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ability.more.AbilityMoreEditActivity
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpacePageEnvBasicViewHolderTest {

    /**
     * Leaves everything but the spec, view data, value and unit text null, which is enough for the
     * env row to bind.
     */
    private fun ability(spec: DataTypeSpec, viewData: ViewData, value: Any?, unitValue: String?) =
        AbilityUIModel(null, null, null, null, null, null, null, spec, null, null, null, null,
            false, null, null, viewData).apply { abilityValue = value; abilityUnitValue = unitValue }

    @Test
    fun bindShowsEachAbilityAndAChangedEditRefreshesThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val launched = mutableListOf<Intent>()
        // Records launched intents instead of starting anything, so the test can inspect the
        // editor intent.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched += input }
            override fun unregister() {}
            override fun getContract(): ActivityResultContract<Intent, *> =
                ActivityResultContracts.StartActivityForResult()
        }
        val refreshes = mutableListOf<Boolean>()
        val viewModel = object : ISpaceViewModel {
            override fun getRoomId() = 1L
            override fun getSceneList(roomId: Long) = arrayListOf<RoomInfoBean.SceneInRoom>()
            override fun refresh(cache: Boolean) { refreshes += cache }
            override fun setSceneOpenStatus(open: Boolean) {}
        }
        val binding = ItemSpacePageEnvBasicViewBinding.inflate(LayoutInflater.from(activity))
        val holder = SpacePageEnvBasicViewHolder(binding, viewModel, launcher)
        // A value ability whose ready-made unit text "23℃" is what appears in the row.
        val temp = ability(DataTypeSpec.ValueDataTypeSpec("℃", 0, 50, 0, 1),
            ViewData(null, null, "ValueDisplay", null, null, null, null), 23, "23℃")
        // An enum ability with value 2, matched to the SubList whose value is "2", so the row
        // prints the label "Wet" rather than the number.
        val humid = ability(DataTypeSpec.EnumDataTypeSpec(listOf("1", "2")),
            ViewData(null, null, "EnumDisplay", null, null, null,
                listOf(SubList("1", "Dry", null, null, null, null), SubList("2", "Wet", null, null, null, null))),
            2, null)
        holder.bind(SpacePageEnvBasicSpaceLayoutUIModel("Bedroom", "s1",
            listOf(ValueDisplaySpaceLayoutUIModel(temp), EnumDisplaySpaceLayoutUIModel(humid))))
        // Each part is followed by one space, hence the trailing space after "Wet".
        assertEquals("23℃ Wet ", binding.tvEnv.text.toString())

        // Tapping the text launches the editor with the model's space id "s1".
        binding.tvEnv.performClick()
        assertEquals(AbilityMoreEditActivity::class.java.name, launched.single().component?.className)
        assertEquals("s1", launched.single().getStringExtra(AbilityMoreEditActivity.KEY_SPACE_ID))
        // Of the three answers only the last, OK with "changed" true, triggers a refresh, and that
        // refresh asks not to use the cache.
        ActivityUtil.resultCallback?.invoke(ActivityResult(Activity.RESULT_OK, Intent().putExtra("changed", false)))
        ActivityUtil.resultCallback?.invoke(ActivityResult(Activity.RESULT_CANCELED, Intent().putExtra("changed", true)))
        ActivityUtil.resultCallback?.invoke(ActivityResult(Activity.RESULT_OK, Intent().putExtra("changed", true)))
        assertEquals(listOf(false), refreshes)
    }

    @Test
    fun editorHandsBackItsResultOnDone() {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(AbilityMoreEditActivity::class.java,
            AbilityMoreEditActivity.getIntent(ctx, "s1"))
        // The theme is set on the built but not yet created activity, so it is in place before
        // setup() runs onCreate and inflates the layout.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val editor = controller.setup().get()
        editor.findViewById<android.view.View>(R.id.tv_ability_more_done).performClick()
        assertEquals(true, editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The default passed here is true, so the assertion only holds if the editor explicitly
        // put "changed" false.
        assertEquals(false, shadowOf(editor).resultIntent.getBooleanExtra("changed", true))
    }
}
