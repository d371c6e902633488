/*
 * Robolectric tests of the picture taker. The first walks the whole path: the pet edit page's
 * avatar starts `SelectImageActivity` for a result, the "selectPhoto" bottom popup lists the ways
 * to pick, and the album way starts a system chooser. A 400×300 PNG handed back to the chooser
 * request comes out of the page as a 200×200 file under `KEY_IMAGE`. That result is passed back to
 * the pet page, and the test waits until the server holds those exact bytes. The second test
 * builds the page directly and cancels the popup.
 */
package com.sytanix.pictaker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.main.ui.activity.pet.PetEditActivity
import com.sytanix.open
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The pet page's avatar opens the picture taker, which offers the album; the image the system picker hands back returns to the pet page sized, and is uploaded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicTakerTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theAvatarTapPicksAnImageThatComesBackSizedToThePetPage() {
        // A bare `AppCompatActivity` acts as the caller, and the pet page's intent is read back
        // from its shadow.
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PetEditActivity.launch(caller)
        val pet = open(PetEditActivity::class.java, shadowOf(caller).nextStartedActivity)
        pet.findViewById<View>(com.sytanix.main.R.id.ivAvatar).performClick()
        // `take` is kept because its intent is needed again later, to route the picker's result
        // back to the pet page.
        val take = shadowOf(pet).nextStartedActivityForResult
        assertEquals(IPicTakerService.FOR_IMAGE, take.requestCode)
        val page = open(SelectImageActivity::class.java, take.intent)
        // Running the looper lets the bottom popup fragment be added, so the tag lookup on the
        // next line finds it.
        ShadowLooper.idleMainLooper()
        val ways = (page.supportFragmentManager.findFragmentByTag("selectPhoto") as SelectPhotoBottomPopup).binding.rvPhotoModes
        // The row views only exist once the list is measured and laid out; the 600×400 bounds give
        // row 0 room.
        ways.measure(0, 0)
        ways.layout(0, 0, 600, 400)
        assertEquals("Select from phone album", (ways.getChildAt(0).findViewById<TextView>(R.id.tvName)).text.toString())
        ways.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        val picked = File(page.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        // The result is delivered against the chooser's own intent, so it reaches the request the
        // page made.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val image = shadowOf(page).resultIntent.getSerializableExtra(IPicTakerService.KEY_IMAGE) as File
        // The 400×300 source must come back as a 200×200 image.
        image.inputStream().use { BitmapFactory.decodeStream(it) }.let { assertEquals(200 to 200, it.width to it.height) }
        // The page's result is delivered to the pet page under the original request intent, which
        // leads to the upload awaited next.
        shadowOf(pet).receiveResult(take.intent, Activity.RESULT_OK, shadowOf(page).resultIntent)
        // The check matches by content: any stored picture whose bytes equal the sized file
        // counts.
        await("avatar uploaded") { brand.server.pets.pictures.values.any { it.contentEquals(image.readBytes()) } }
    }

    @Test
    fun cancelOnTheWaysEndsThePickerWithNothing() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The page is opened directly with a `PicTakeParam` of 100, 100 and "Avatar", without
        // going through the pet page.
        val page = Robolectric.buildActivity(SelectImageActivity::class.java, Intent(caller, SelectImageActivity::class.java)
            .putExtra(SelectImageActivity.KEY_PARAM, IPicTakerService.PicTakeParam(100, 100, "Avatar"))).setup().get()
        ShadowLooper.idleMainLooper()
        (page.supportFragmentManager.findFragmentByTag("selectPhoto") as SelectPhotoBottomPopup).binding.tvCancel.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertEquals(true, page.isFinishing)
        // Cancelling the popup must start no chooser.
        assertEquals(null, shadowOf(page).nextStartedActivityForResult)
    }
}
