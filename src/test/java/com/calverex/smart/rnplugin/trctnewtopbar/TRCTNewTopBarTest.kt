/*
 * Checks the React packages a panel host builds and the new top bar view manager among them. A
 * ThingReactNativeHost made with an empty ThingBundleInfo supplies the package list. The modules
 * of its non-core packages must include both prefixed names of the home and sensors-DB managers,
 * and the top bar package must give two view managers. The second manager creates a RelativeLayout
 * bar, props are applied through updateProperties, and the child views' texts and visibility are
 * read back.
 */
package com.calverex.smart.rnplugin.trctnewtopbar

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TRCTNewTopBarTest {

    @Test
    fun thePanelHostsTopBarShowsTheTextsItsPropsGive() {
        val app = RuntimeEnvironment.getApplication()
        val reactContext = ReactApplicationContext(app)
        val packages = ThingReactNativeHost(app, false, null, ThingBundleInfo()).packages
        // MainReactPackage is skipped and only module names are compared. containsAll lets other
        // modules be present too.
        val modules = packages.filterNot { it is MainReactPackage }.flatMap { it.createNativeModules(reactContext) }.map { it.name }
        assertTrue(modules.containsAll(listOf("TYRCTHomeManager", "ThingRCTHomeManager",
            "TYRCTSensorsDBManager", "ThingRCTSensorsDBManager")))
        val managers = packages.filterIsInstance<TRCTNewTopBarPackage>().single().createViewManagers(reactContext)
        // The order is checked because index 1, the Thing-prefixed manager, is the one used below.
        assertEquals(listOf("TYRCTNewTopBar", "ThingRCTNewTopBar"), managers.map { it.name })

        @Suppress("UNCHECKED_CAST")
        val manager = managers[1] as SimpleViewManager<RelativeLayout>
        // The view is created with tag 1 and empty initial props, so every text on it comes from
        // the update that follows.
        val bar = manager.createView(1, ThemedReactContext(reactContext, app), ReactStylesDiffMap(JavaOnlyMap()), null, JSResponderHandler())
        manager.updateProperties(bar, ReactStylesDiffMap(JavaOnlyMap.of(
            "centerText", "Living room lamp", "rightText", "Edit", "isLeftBack", false, "rightImage", "")))
        assertEquals("Living room lamp", bar.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Edit", bar.findViewById<TextView>(R.id.right_text).text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.right_text_button).visibility)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.left_button).visibility)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.right_image).visibility)
    }
}
