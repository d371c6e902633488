package com.calverex.smart.scene.condition.position

import android.content.Intent
import com.calverex.smart.index.select.IndexSelectDialogFragment
import com.sytanix.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChooseCityActivityTest {
    @Test
    fun offlineTheCityPickerStillOpens() {
        val page = Robolectric.buildActivity(ChooseCityActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity::class.java)).setup().get()
        await("picker shown") { page.supportFragmentManager.findFragmentByTag("CityPicker") is IndexSelectDialogFragment }
    }
}
