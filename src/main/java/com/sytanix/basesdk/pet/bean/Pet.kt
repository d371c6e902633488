package com.sytanix.basesdk.pet.bean

import com.sytanix.baselib.interf.Judgable
import java.io.Serializable

/**
 * A pet of the account: weight in grams, birth as "yyyy-MM-dd'T'HH:mm:ss", sex 0 female and
 * 1 male; an empty id marks one not yet saved.
 */
data class Pet(
    var id: String = "",
    var name: String = "",
    var avatar_url: String = "",
    var avatar_file_uuid: String = "",
    var sex: Int = 0,
    var birth: String = "",
    var weight: Int = 0,
    var pet_breed_id: String = "",
    var pet_breed: PetBreed? = null
) : Serializable, Judgable {
    /** Marks the pet picked in a single-choice list; not part of the pet sent or saved. */
    @Transient override var judgeValue: Boolean = false
    override fun judge(): Boolean = judgeValue
    data class PetBreed(val id: String = "", val name: String = "") : Serializable
}
