/*
 * Checks two parts of device editing. The DevEditViewModel rename dialog must refuse a blank name,
 * show a toast and stay open. IconChooseActivity must list the icon URLs of its ProductImageBeans
 * and return the one that is tapped. The rename test seeds the device cache, so setIntentData can
 * resolve "Lamp" from the "intent_devid" extra.
 */
package com.calverex.device.base.info

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.activity.IconChooseActivity
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.edit.bean.ProductImageBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevEditViewModelTest {

    @Test
    fun renameRefusesAnEmptyNameAndKeepsTheDialogOpen() {
        BusinessInjectManager.getInstance().deviceCoreCache.putDeviceBean(DeviceBean().apply { devId = "e1"; name = "Lamp" })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = DevEditViewModel()
        // The panel name is taken from the cached bean for "e1", which is why it reads "Lamp"
        // before any dialog opens.
        vm.setIntentData(activity, Intent().putExtra("intent_devid", "e1"))
        assertEquals("Lamp", vm.mPanelName)

        vm.showRenameDialog()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The input is found while it still holds "Lamp"; once the text changes, this search would
        // no longer find it.
        val input = findEdit(dialog)
        assertEquals("Lamp", input.text.toString())
        // A name of only spaces counts as empty: the positive button must leave the dialog showing
        // and post the device_name_is_null toast.
        input.setText("  ")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(com.calverex.smart.base.R.string.device_name_is_null), ShadowToast.getTextOfLatestToast())
    }

    /**
     * findViewsWithText collects the views whose text contains "Lamp", and the first EditText
     * among them is the rename input. first() throws if no EditText holds that text.
     */
    private fun findEdit(dialog: AlertDialog): EditText {
        val root = dialog.window!!.decorView as android.view.ViewGroup
        val found = ArrayList<android.view.View>()
        root.findViewsWithText(found, "Lamp", android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.filterIsInstance<EditText>().first()
    }

    @Test
    fun iconChooserListsTheProductIconsAndReturnsTheTappedOne() {
        val beans = arrayListOf(
            ProductImageBean().apply { name = "Lights"; urlList = listOf("https://i/a.png", "https://i/b.png") },
            ProductImageBean().apply { name = "Empty"; urlList = emptyList() })
        // Fresco is set up on the test application before the activity is built.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // The beans travel as a Serializable list under "data_intent", the extra the chooser
        // reads.
        val intent = Intent(RuntimeEnvironment.getApplication(), IconChooseActivity::class.java).putExtra("data_intent", beans)
        val controller = Robolectric.buildActivity(IconChooseActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_recycler_icon)
        // The RecyclerView is given an explicit 1000-by-1000 layout so it binds view holders.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        ShadowLooper.idleMainLooper()
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val result = shadowOf(controller.get())
        assertTrue(controller.get().isFinishing)
        // The tap must finish the chooser with result code 8 and put the URL under "url".
        assertEquals(8, result.resultCode)
        assertEquals("https://i/b.png", result.resultIntent.getStringExtra("url"))
    }
}
