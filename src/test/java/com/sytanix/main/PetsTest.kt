package com.sytanix.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.common.resource.R
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.main.ui.activity.pet.PetEditActivity
import com.sytanix.main.ui.activity.pet.PetManagerListActivity
import com.sytanix.main.ui.activity.pet.SelectBreedActivity
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings' pet row opens the pets from the brand's server; a new pet's page asks for an avatar before it adds, and
 * its breed row opens the breeds from the server, searched by name, whose pick comes back to the pet page. */
@RunWith(RobolectricTestRunner::class)
class PetsTest {
    private val server = BrandServer { path ->
        when {
            path.endsWith("/pet/list") ->
                """{"rows":[{"id":"1","name":"Tom","sex":1,"weight":4},""" +
                    """{"id":"2","name":"Rex","sex":2,"weight":20}]}"""
            path.endsWith("/pet/breed/list") ->
                """{"pet_breed_list":[{"pet_breed_id":"b1","pet_breed_name":"Golden Retriever"},""" +
                    """{"pet_breed_id":"b2","pet_breed_name":"Beagle"},{"pet_breed_id":"b3","pet_breed_name":"Persian"}]}"""
            else -> null
        }
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePetRowListsThePetsAndANewPetPicksABreed() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.llPetManager).performClick()
        val pets = open(PetManagerListActivity::class.java, shadowOf(settings).nextStartedActivity)
        await("pets shown") { pets.listDataAdapter!!.mData.size == 2 }
        assertEquals(listOf("Tom", "Rex"), pets.listDataAdapter!!.mData.map { it.name })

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
        await("breeds loaded") { breeds.localBreeds.size == 3 }
        breeds.binding.etSearch.setText("zzz")
        assertEquals(View.VISIBLE, breeds.binding.tvSearchAlert.visibility)
        breeds.binding.etSearch.setText("RETR")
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
}
