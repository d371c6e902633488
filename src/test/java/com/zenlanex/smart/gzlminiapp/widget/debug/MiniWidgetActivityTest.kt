package com.zenlanex.smart.gzlminiapp.widget.debug

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.calverex.smart.plugin.startPastConsent
import com.sytanix.R
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class MiniWidgetActivityTest {

    @Test
    fun theDebugSettingsWidgetButtonOpensThePreviewWhichBuildsOneWidgetAndRebuildsItOnRefresh() {
        // Past the consent the app's start has run the mini-app pipeline (Fresco for the bar's icons).
        startPastConsent()
        // A phone has a system web view; the widget's web view logs its version.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview"; versionName = "120.0" })
        val settings = Robolectric.buildActivity(GZLDebugSettingActivity::class.java).setup().get()
        val buttons = ArrayList<View>()
        settings.window.decorView.findViewsWithText(buttons, settings.getString(R.string.gzl_debug_open_widget),
            View.FIND_VIEWS_WITH_TEXT)
        (buttons.single() as Button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val route = shadowOf(settings).nextStartedActivity
        assertEquals(MiniWidgetActivity::class.java.name, route.component?.className)

        // The IDE's open check hands the preview its mini app and widget type: "experience" is a
        // preview build, another type a develop build, none a release; a missing app info is none.
        for ((type, expected) in listOf("experience" to GodzillaMiniWidgetVersionType.VERSION_PREVIEW,
            "trial" to GodzillaMiniWidgetVersionType.VERSION_DEVELOP, null to GodzillaMiniWidgetVersionType.VERSION_RELEASE)) {
            val intent = Intent(route).putExtra("miniAppId", "tyabc").putExtra("path", "widget/index")
                .putExtra("miniWidgetType", type)
            val controller = Robolectric.buildActivity(MiniWidgetActivity::class.java, intent).setup()
            val preview = controller.get()
            val container = preview.findViewById<LinearLayout>(R.id.layoutWidgetIn)
            assertEquals(1, container.childCount)
            assertEquals(expected, preview.miniWidgetDeploy.versionType)
            val first = preview.miniWidget
            preview.findViewById<View>(R.id.widget_debug_refresh).performClick()
            assertNotSame(first, preview.miniWidget)
            assertEquals(1, container.childCount)
            controller.pause().stop().destroy()
        }
    }
}
