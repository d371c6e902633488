package com.sytanix.main

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.pet.bean.Pet
import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.baseui.popup.Bottom3WheelOptionsPopup
import com.sytanix.common.resource.R
import com.sytanix.main.ui.activity.EditNameActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.main.ui.activity.pet.PetEditActivity
import com.sytanix.main.ui.activity.pet.PetManagerListActivity
import com.sytanix.main.ui.activity.pet.SelectBreedActivity
import com.sytanix.open
import com.sytanix.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The settings' pet row opens the pets the brand's server keeps: a new pet is added with the server's default avatar and
 * a breed from the server's list, edited and listed again; a new pet's page asks for an avatar before it adds, and its
 * breed row opens the breeds from the server, searched by name, whose pick comes back to the pet page. */
@RunWith(RobolectricTestRunner::class)
class PetsTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    private fun openPets(): PetManagerListActivity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.tap(settings.getString(R.string.pet_manager))
        return open(PetManagerListActivity::class.java, shadowOf(settings).nextStartedActivity)
    }

    /** Names the pet on [page] through its name row's editor. */
    private fun name(page: PetEditActivity, name: String) {
        page.binding.rlNickname.performClick()
        val intent = shadowOf(page).nextStartedActivity
        val editor = open(EditNameActivity::class.java, intent)
        editor.getBinding().etName.setText(name)
        editor.getBinding().btnNext.findViewById<View>(com.sytanix.baseui.R.id.btn).performClick()
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
    }

    /** Saves [page] and hands its result back to [pets]. */
    private fun save(pets: PetManagerListActivity, page: PetEditActivity, intent: android.content.Intent) {
        page.binding.btnNext.performClick()
        await("pet saved") { page.isFinishing }
        shadowOf(pets).receiveResult(intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    fun aPetIsAddedEditedAndListed() {
        // the properties the app fetches at its start give the default pet avatar
        GetSystemPropertyBean.Send().apply()
        val pets = openPets()
        await("no pets yet") { pets.listDataAdapter!!.mData.isEmpty() }

        pets.tap(pets.getString(R.string.create))
        val addIntent = shadowOf(pets).nextStartedActivity
        val add = open(PetEditActivity::class.java, addIntent)
        name(add, "Tom")
        add.binding.rlBreed.performClick()
        val breedIntent = shadowOf(add).nextStartedActivity
        val breeds = open(SelectBreedActivity::class.java, breedIntent)
        await("breeds loaded") { breeds.localBreeds.isNotEmpty() }
        breeds.binding.etSearch.setText("Bengal")
        breeds.binding.rvSearch.apply { measure(0, 0); layout(0, 0, 1080, 1600) }.getChildAt(0).performClick()
        shadowOf(add).receiveResult(breedIntent, shadowOf(breeds).resultCode, shadowOf(breeds).resultIntent)
        save(pets, add, addIntent)
        await("pet listed") { pets.listDataAdapter!!.mData.map { it.name } == listOf("Tom") }
        assertEquals("Bengal", pets.listDataAdapter!!.mData[0].pet_breed!!.name)

        pets.listDataAdapter!!.onItemClickListener!!.onClick(pets.listDataAdapter!!.mData[0], 0, 0)
        val editIntent = shadowOf(pets).nextStartedActivity
        val edit = open(PetEditActivity::class.java, editIntent)
        assertEquals("Tom", edit.binding.tvNickname.text.toString())
        name(edit, "Tommy")
        save(pets, edit, editIntent)
        await("edit listed") { pets.listDataAdapter!!.mData.map { it.name } == listOf("Tommy") }
    }

    @Test
    fun thePetRowListsThePetsAndANewPetPicksABreed() {
        val pets = openPets()
        await("pets shown") { pets.listDataAdapter != null }

        // deleting with no pet selected is refused
        pets.getRightView().performClick()
        pets.getBinding().btnNext.performClick()
        assertEquals(pets.getString(R.string.pet_select_pet_delete), ShadowToast.getTextOfLatestToast())
        pets.getRightView().performClick()

        pets.getBinding().btnNext.performClick()
        val pet = open(PetEditActivity::class.java, shadowOf(pets).nextStartedActivity)
        pet.binding.btnNext.performClick()
        assertEquals(pet.getString(R.string.select_pet_avatar), ShadowToast.getTextOfLatestToast())

        pet.binding.rlBreed.performClick()
        val breedIntent = shadowOf(pet).nextStartedActivity
        val breeds = open(SelectBreedActivity::class.java, breedIntent)
        val held = brand.server.data["pet_breed_list"].asJsonArray.size()
        await("breeds loaded") { breeds.localBreeds.size == held }
        breeds.binding.etSearch.setText("zzz")
        assertEquals(View.VISIBLE, breeds.binding.tvSearchAlert.visibility)
        breeds.binding.etSearch.setText("GOLD")
        assertEquals(View.GONE, breeds.binding.tvSearchAlert.visibility)
        val found = breeds.binding.rvSearch
        found.measure(0, 0)
        found.layout(0, 0, 1080, 1600)
        assertEquals(1, found.adapter!!.itemCount)
        found.getChildAt(0).performClick()
        assertTrue(breeds.isFinishing)
        shadowOf(pet).receiveResult(breedIntent, shadowOf(breeds).resultCode, shadowOf(breeds).resultIntent)
        assertEquals("Golden Retriever", pet.binding.tvBreed.text.toString())
    }

    /** A pet born on 31 January this year finds all of January's days on its age picker, whatever today's day is. */
    @Test
    fun theAgePickerOffersAllDaysOfAnEarlierMonthThisYear() {
        val now = Calendar.getInstance()
        // in January no month of this year is earlier
        assumeTrue(now[Calendar.MONTH] > Calendar.JANUARY)
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PetEditActivity.launch(caller, pet = Pet("1", "Tom", birth = "${now[Calendar.YEAR]}-01-31T08:00:00"))
        val page = open(PetEditActivity::class.java, shadowOf(caller).nextStartedActivity)
        page.binding.rlAge.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(31, (page.supportFragmentManager.findFragmentByTag("time") as Bottom3WheelOptionsPopup).options3.size)
    }
}
