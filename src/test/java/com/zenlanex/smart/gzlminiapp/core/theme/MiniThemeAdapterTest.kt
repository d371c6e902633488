/*
 * Loads a theme JSON into ThemeConfig, then builds MiniThemeAdapter with background and main
 * blenders over a ThemeBean and reads getThemeConfigMap, whose keys are CSS variables holding rgba
 * values. The bean's b1 colour #FF0000 comes out as rgba(255,0,0,1.0) under --app-B1. Custom
 * colour Foo, #0000FF, comes out under --app-foo.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import android.app.Application
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.ColorBean
import com.calverex.smart.theme.config.bean.ThemeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiniThemeAdapterTest {
    @Test
    fun themeConfigMapGivesCssVariablesFromTheThemeBean() {
        ThemeConfig.loadTheme("""{"colors":{"m1":"#112233"},"corner":{"buttonCornerType":"straight"},
               "blackTheme":{"colors":{"b1":"#101010"},"corner":{}}}""", true)
        val bean = ThemeBean(colors = ColorBean(b1 = "#FF0000"), customColors = mutableMapOf("Foo" to "#0000FF"))
        val map = MiniThemeAdapter(2, MiniAppColorBackgroundBlender(bean), MiniAppColorMainBlender(bean))
            .getThemeConfigMap()
        assertEquals("rgba(255,0,0,1.0)", map["--app-B1"])
        // Custom colour names are lowercased.
        assertEquals("rgba(0,0,255,1.0)", map["--app-foo"])
    }
}
