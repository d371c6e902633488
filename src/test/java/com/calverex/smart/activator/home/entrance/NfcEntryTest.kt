/*
 * Checks the NFC entry of the pairing module: the manifest routes an NDEF-discovered intent to
 * NFCDispatcherActivity, a tag the NFC plugin can't use ends both the dispatcher and
 * NFCGuideActivity, and a new intent sent to a running dispatcher is parsed too. Each test signs a
 * blank User in through ThingHomeSdk first and signs it out at the end, so later tests start
 * signed out.
 */
package com.calverex.smart.activator.home.entrance

import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.home.entrance.activity.NFCDispatcherActivity
import com.calverex.smart.activator.home.entrance.activity.NFCGuideActivity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NfcEntryTest {

    @Test
    fun aTagTheNfcLibraryCantReadClosesTheDispatcherAndTheGuideWithItsLoadFailureTip() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val app = RuntimeEnvironment.getApplication()
        // The intent carries a data URI with a type=nfc query, which the plugin later receives
        // through Intent.data.
        val tag = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://tag.example/d?type=nfc"))
        // The manifest hands an NFC tag's intent to the dispatcher.
        val handler = app.packageManager.queryIntentActivities(tag, 0).single()
        assertEquals(NFCDispatcherActivity::class.java.name, handler.activityInfo.name)

        // The dispatcher finishes on its own during setup and starts nothing for this tag.
        val dispatcher = Robolectric.buildActivity(NFCDispatcherActivity::class.java, tag).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(dispatcher.isFinishing)
        assertNull(shadowOf(dispatcher).nextStartedActivity)

        // Intent(tag) copies the tag intent so the guide gets its own instance; exactly one toast,
        // the load failure tip, must appear before the guide finishes.
        val guide = Robolectric.buildActivity(NFCGuideActivity::class.java, Intent(tag)).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(guide.isFinishing)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aSecondTagDeliveredToTheOpenDispatcherIsTheOneItParses() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // Keeps the registered parser so it can be put back later, and wraps it in a recorder that
        // appends each intent's data before delegating to it.
        val parser = PluginManager.service(IThingNfcPlugin::class.java)
        val parsed = ArrayList<Uri?>()
        PluginManager.registerPlugin(IThingNfcPlugin::class.java, IThingNfcPlugin { parsed += it.data; parser.parseNfcIntent(it) })
        val first = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://tag.example/a?type=nfc"))
        val second = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://tag.example/b?type=nfc"))

        // newIntent delivers the second tag to the dispatcher that was already created, as
        // onNewIntent would.
        Robolectric.buildActivity(NFCDispatcherActivity::class.java, first).setup().newIntent(second)
        ShadowLooper.idleMainLooper()
        // The original parser and the signed-out state are restored before the assert, so a
        // failing assert does not leave the recorder registered for later tests.
        PluginManager.registerPlugin(IThingNfcPlugin::class.java, parser)
        ThingHomeSdk.getUserInstance().removeUser()
        // Both URIs, in delivery order, show that the first intent was parsed at creation and the
        // second on arrival.
        assertEquals(listOf(first.data, second.data), parsed)
    }
}
