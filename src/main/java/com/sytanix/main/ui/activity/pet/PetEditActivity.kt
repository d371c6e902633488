/*
 * Lets the user create a new pet or edit an existing one, editing the Pet held in the pet field
 * and sending it to the server on the bottom button. initView takes a Pet decoded from the launch
 * intent's JSON extra, or builds an empty one when there is none, and fills every row from it.
 * Each row's click opens a popup or another activity; the popups write their choice into pet and
 * the row at once, while name, breed and avatar changes come back through onActivityResult. The
 * button then sends an add request when pet has an empty id, or an edit request otherwise.
 */
package com.sytanix.main.ui.activity.pet

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.file.SdkFileUtils
import com.sytanix.basesdk.file.model.UploadPicBean
import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.basesdk.pet.bean.Pet
import com.sytanix.basesdk.pet.model.AddPetBean
import com.sytanix.basesdk.pet.model.EditPetInfoBean
import com.sytanix.basesdk.pet.model.GetPetBreedListBean
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.basesdk.usercenter.bean.UserSetting
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.Bottom3WheelOptionsPopup
import com.sytanix.baseui.popup.BottomOptionsPopup
import com.sytanix.baseui.popup.BottomWheelOptionsPopup
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.keepOne
import com.sytanix.baseui.utils.res_bg_empty_circle
import com.sytanix.baseui.utils.toast
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.common.bean.EditParam
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.databinding.ActivityPetEditBinding
import com.sytanix.main.ui.activity.EditNameActivity
import com.sytanix.main.viewmodel.MainViewModel
import java.io.File
import java.util.Calendar

class PetEditActivity : BaseCustomActivity<MainViewModel, ActivityPetEditBinding>(),
    View.OnClickListener {

    /**
     * Unit chosen in the local UserSetting, falling back to "kg"; any value containing "kg" is
     * treated as kilograms and any other value gets the 2.2 factor on display and on the wheel.
     */
    private var weightUnit = "kg"

    /**
     * Assigned once in initView before any listener is set, so click handlers and onActivityResult
     * can read it; the local val in initView shadows it, which is why initView writes this.pet.
     */
    private lateinit var pet: Pet

    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.pet_info)

        val pet = intent.ext_getFromJsonByClassKey(Pet::class.java)

        weightUnit = AppBaseUtils.getFromLocal(UserSetting::class.java)?.weightUnit ?: "kg"
        val defaultPetAvatar =
            AppBaseUtils.getFromLocal(Property::class.java)?.default_pet_avatar
        if (pet == null) {
            // a new pet defaults to a birth date two years before today
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val time = DateUtils.formatDate(
                System.currentTimeMillis(),
                "yyyy-MM-dd'T'HH:mm:ss"
            )!!.replace(
                Calendar.getInstance()[Calendar.YEAR].toString(),
                (year - 2).toString()
            )
            // The new pet starts with empty id, which the button later reads as "add", and weight
            // 0; its avatar URL is the default avatar from Property, or empty when none is stored.
            this.pet = Pet(
                "",
                "",
                defaultPetAvatar ?: "",
                "",
                0,
                time,
            )
            binding.btnNext.text = getString(R.string.add_pet)
        } else {
            this.pet = pet
            binding.btnNext.text = getString(R.string.save)
        }
        binding.tvNickname.text = this.pet.name
        binding.tvSex.text =
            getString(if (this.pet.sex == 0) R.string.female else R.string.male)
        binding.tvBreed.text = this.pet.pet_breed?.name ?: ""
        // At this point birth is still in the ISO form "yyyy-MM-dd'T'HH:mm:ss"; it is parsed to a
        // stamp and shown as "yyyy/MM/dd", the slash form the age wheel later splits on.
        binding.tvAge.text =
            DateUtils.formatDate(
                DateUtils.dateToStamp(
                    this.pet.birth,
                    "yyyy-MM-dd'T'HH:mm:ss"
                ), "yyyy/MM/dd"
            )
        // weight is stored in grams
        if (weightUnit.contains("kg")) {
            // Example: a weight of 4500 becomes 4500 / 1000 = 4.5 shown with the unit appended; on
            // the other branch it becomes 4500 * 2.2 / 1000 = 9.9.
            binding.tvWeight.text = ((this.pet.weight.toFloat() * 1.0f / 1000).keepOne()).toString() + this.weightUnit
        } else {
            binding.tvWeight.text = ((this.pet.weight.toFloat() * 2.2f / 1000).keepOne()).toString() + this.weightUnit
        }

        binding.ivAvatar.apply {
            // Prefers the pet's own URL, then the non-empty default avatar from Property; with
            // neither, the empty pet URL is still passed along with the empty-circle resource.
            if (this@PetEditActivity.pet.avatar_url.length > 0) {
                ext_loadImage(this@PetEditActivity.pet.avatar_url, res_bg_empty_circle)
            } else {
                if (defaultPetAvatar != null && defaultPetAvatar.length > 0) {
                    ext_loadImage(defaultPetAvatar, res_bg_empty_circle)
                } else {
                    ext_loadImage(this@PetEditActivity.pet.avatar_url, res_bg_empty_circle)
                }
            }
        }
        // Looks up the pet's pet_breed_id in the server breed list and, on a match, replaces the
        // breed text set from pet.pet_breed above.
        mViewModel.successLoadingCall<GetPetBreedListBean.Result>(GetPetBreedListBean.Send()) {
            it.pet_breed_list.forEach { breed ->
                if (breed.pet_breed_id == this@PetEditActivity.pet.pet_breed_id) {
                    binding.tvBreed.text = breed.pet_breed_name
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        arrayOf(
            binding.ivAvatar,
            binding.rlNickname,
            binding.rlSex,
            binding.rlAge,
            binding.rlWeight,
            binding.rlBreed,
            binding.btnNext
        ).forEach {
            // Every listed view shares this activity as listener; onClick tells them apart by
            // comparing the view itself.
            it.setOnClickListener(this@PetEditActivity)
        }
    }

    override fun layoutContentId(): Int = com.sytanix.main.R.layout.activity_pet_edit

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave pet and the rows untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Request code 10 expects a File under the "image" extra; it is uploaded first, and
            // only the returned file_uuid is stored, so avatar_url keeps its old value.
            10 -> {
                (data!!.getSerializableExtra("image") as File).let { file ->
                    mViewModel.successLoadingCall<UploadPicBean.Result?>(
                        UploadPicBean.Send(file)
                    ) {
                        if (it != null) {
                            binding.ivAvatar.ext_loadImage(SdkFileUtils.getImageUrl(it.file_uuid))
                            pet.avatar_file_uuid = it.file_uuid
                        }
                    }
                }
            }
            FOR_NAME -> {
                (if (data != null) data.ext_getFromJsonByClassKey(EditParam::class.java) else null)?.apply {
                    binding.tvNickname.text = content
                    pet.name = content
                }
            }
            FOR_BREED -> {
                (if (data != null) data.ext_getFromJsonByClassKey(Breed::class.java) else null)?.apply {
                    binding.tvBreed.text = pet_breed_name
                    // Both pet_breed and pet_breed_id are set, since the add check reads pet_breed
                    // while the request sends pet_breed_id.
                    pet.pet_breed = Pet.PetBreed(pet_breed_id, pet_breed_name)
                    pet.pet_breed_id = pet_breed_id
                }
            }

        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivAvatar -> {
                AppGlobalManager.getService(IPicTakerService::class.java).apply {
                    // When no IPicTakerService is registered the safe call skips launching, so
                    // tapping the avatar does nothing.
                    this?.startPicTake(
                        this@PetEditActivity,
                        IPicTakerService.PicTakeParam(
                            200,
                            200,
                            getString(R.string.pet_avatar),
                        )
                    )
                }
            }
            binding.rlNickname -> {
                // The current row text is handed over as the starting content, and the result
                // returns under FOR_NAME.
                EditNameActivity.launch(
                    this, EditParam(
                        title = getString(R.string.nickname),
                        hint = getString(R.string.input_nickname),
                        content = binding.tvNickname.text.toString()
                    ), FOR_NAME
                )
            }
            binding.rlSex -> {
                val items = arrayListOf<String>()
                items.add(getString(R.string.female))
                items.add(getString(R.string.male))
                val popup =
                    BottomOptionsPopup.Builder()
                        .setTitle(getString(R.string.pet_sex))
                        .setRadioShow(true)
                        .setOptions(items, binding.tvSex.text.toString())
                        .setOnItemClickListener { option, position ->
                            pet.sex = position
                            binding.tvSex.text = option.content
                        }
                        .create()
                popup.show(supportFragmentManager, "sex")
            }
            binding.rlAge -> {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val years = arrayListOf<String>()
                // The year wheel runs from twenty years ago through the current year, 21 entries.
                for (i in (year - 20)..year) {
                    years.add(i.addZero())
                }
                // Wheel ranges come from the date shown in tvAge, not from pet.birth, so they
                // match what the user currently sees.
                val selectedYear = binding.tvAge.text.toString().split("/")[0]
                val months = arrayListOf<String>()
                val days = arrayListOf<String>()
                // In the current year, months stop at the current month and the current month's days
                // at today's day of month, which keeps a future birth date off the wheels. Other years
                // get 12 months, and any other month the day count of the displayed month.
                if (selectedYear.toInt() == year) {
                    val month = calendar[Calendar.MONTH] + 1
                    for (i in 1..month) {
                        months.add(i.addZero())
                    }
                    val daysOfMonth = DateUtils.getDaysOfMonth(binding.tvAge.text.toString())
                    // Example: if today is the 15th of month 6 and the displayed date is in month
                    // 06 of this year, days run 1 to 15; a displayed month 04 of this year gets
                    // all its days.
                    val maxDay = if (binding.tvAge.text.toString().split("/")[1].toInt() == month) Calendar.getInstance()[Calendar.DATE] else daysOfMonth
                    for (i in 1..maxDay) {
                        days.add(i.addZero())
                    }
                } else {
                    for (i in 1..12) {
                        months.add(i.addZero())
                    }
                    val maxDay = DateUtils.getDaysOfMonth(binding.tvAge.text.toString())
                    for (i in 1..maxDay) {
                        days.add(i.addZero())
                    }
                }

                val popup =
                    Bottom3WheelOptionsPopup.Builder()
                        .setTitle(getString(R.string.pet_age))
                        .setOptions1(years, binding.tvAge.text.toString().split("/")[0])
                        .setOptions2(months, binding.tvAge.text.toString().split("/")[1])
                        .setOptions3(days, binding.tvAge.text.toString().split("/")[2])
                        .setOnItemSelectListener { t1, t2, t3 ->
                            binding.tvAge.text =
                                (years[t1] + "/" + (t2 + 1).addZero() + "/" + (t3 + 1).addZero())
                            // After a pick, birth switches from the ISO form to "yyyy/MM/dd"; the
                            // submit step replaces "/" with "-" to get "yyyy-MM-dd", while an
                            // untouched birth is sent in its ISO form.
                            pet.birth =
                                (years[t1] + "/" + (t2 + 1).addZero() + "/" + (t3 + 1).addZero())
                        }
                        .create()
                popup.show(supportFragmentManager, "time")
            }
            binding.rlWeight -> {
                val unit = weightUnit
                val items = arrayListOf<String>()
                if (unit.contains("kg")) {
                    // Kilogram choices run from 0.1 to 15.0 in steps of 0.1, 150 entries; the
                    // other unit gets 0.1 to 33.0, 330 entries.
                    for (i in 1..150) {
                        items.add((i * 0.1f).keepOne().toString())
                    }
                } else {
                    for (i in 1..330) {
                        items.add((i * 0.1f).keepOne().toString())
                    }
                }
                val popup =
                    BottomWheelOptionsPopup.Builder()
                        .setTitle(getString(R.string.pet_weight))
                        .setUnit(unit)
                        .setOptions(items, binding.tvWeight.text.toString().replace(unit, ""))
                        .setOnItemSelectListener(object :
                            BottomWheelOptionsPopup.OnItemSelectListener {
                            override fun onItemSelect(position: Int) {
                                binding.tvWeight.text = items[position] + unit
                                // Weight is converted back to the stored value: 4.5 kg gives 4500,
                                // and 9.9 in the other unit gives 9900 / 2.2 = 4500, with toInt
                                // dropping any fraction.
                                pet.weight = if (unit.contains("kg"))
                                    items[position].toFloat().times(1000).toInt()
                                else
                                    (items[position].toFloat().times(1000) / 2.2f).toInt()
                            }
                        })
                        .create()
                popup.show(supportFragmentManager, "weight")
            }
            binding.rlBreed -> {
                val breed = pet.pet_breed
                // The current breed, if any, is passed so the picker can preselect it; the choice
                // returns under FOR_BREED.
                SelectBreedActivity.launch(
                    this, if (breed == null) null else
                        Breed(breed.id, breed.name),
                    FOR_BREED
                )
            }
            binding.btnNext -> {
                // An empty id means the pet was built in initView rather than passed in, so this
                // is an add.
                if (pet.id.length == 0) {
                    // Only new pets are checked: an avatar from either an upload or a URL, a name,
                    // and a breed are required, each failing check showing a toast and stopping.
                    if (pet.avatar_file_uuid.length == 0 && pet.avatar_url.length == 0) {
                        toast(getString(R.string.select_pet_avatar))
                        return
                    }
                    if (pet.name.length == 0) {
                        toast(getString(R.string.input_pet_nickname))
                        return
                    }
                    if (pet.pet_breed == null) {
                        toast(getString(R.string.select_pet_breed))
                        return
                    }
                    mViewModel.successCall<Any?>(
                        AddPetBean.Send(
                            name = pet.name,
                            file_uuid = pet.avatar_file_uuid,
                            sex = pet.sex,
                            birth = pet.birth.replace("/", "-"),
                            weight = pet.weight,
                            pet_breed_id = pet.pet_breed_id,
                        )
                    ) {
                        toast(getString(R.string.add_success))
                        // RESULT_OK lets the launching activity know the pet list changed before
                        // this screen closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    mViewModel.successCall<Any?>(
                        EditPetInfoBean.Send(
                            pet_id = pet.id.toInt(),
                            name = pet.name,
                            file_uuid = pet.avatar_file_uuid,
                            sex = pet.sex,
                            birth = pet.birth.replace("/", "-"),
                            weight = pet.weight,
                            pet_breed_id = pet.pet_breed_id,
                        )
                    ) {
                        toast(getString(R.string.modify_success))
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * A null pet opens the screen in add mode; otherwise the pet is put on the intent as JSON
         * and decoded in initView.
         */
        fun launch(activity: Activity, requestCode: Int = 0, pet: Pet? = null) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                PetEditActivity::class.java,
                Intent().ext_putJsonExtra(pet),
                requestCode
            )
        }

        const val TAG = "PetEdit_"
        /**
         * Request codes for the name and breed editors, kept apart from the avatar code 10 so
         * onActivityResult can route each result.
         */
        const val FOR_NAME = 11
        const val FOR_BREED = 12
    }
}
