// The brand server stand-in's pets and pictures (see BrandServer): each account's pets as the app
// saved them, and the pictures it uploaded (pet and user avatars, drying plan pictures), kept in
// memory and served back at /files/pictures/ID.
package brandserver

import java.util.UUID

class Pet(val id: Int, val ownerId: Int) {
    var name = ""
    var pictureId = ""
    var sex = 0
    var birth = ""
    var weight = 0
    var breedId = ""
}

class Pets(private val server: BrandServer) {
    private val byId = LinkedHashMap<Int, Pet>()
    /** The uploaded pictures by their ids. */
    val pictures = HashMap<String, ByteArray>()
    private var lastId = 0

    /** The picture [id] an upload gave ("" for none), else refused. */
    fun picture(id: String): String = id.also { if (it.isNotEmpty() && it !in pictures) throw Refusal(NOT_FOUND, "No such picture") }

    /** Where the app fetches the picture [id] ("" for none). */
    fun pictureAddress(id: String, call: Call) = if (id.isEmpty()) "" else call.fileAddress("/files/pictures/$id")

    /** An uploaded picture's bytes, for /files/pictures/ID. */
    fun pictureBytes(id: String): ByteArray? = pictures[id]

    /** The pets of the account [ownerId], as the app's Pet beans. */
    fun of(ownerId: Int, call: Call) = byId.values.filter { it.ownerId == ownerId }.map { bean(it, call) }

    fun forget(account: Account) = byId.values.removeIf { it.ownerId == account.id }

    private fun bean(pet: Pet, call: Call): Map<String, Any?> {
        val breed = server.system.breed(pet.breedId)
        return mapOf(
            "id" to pet.id.toString(), "name" to pet.name, "sex" to pet.sex, "birth" to pet.birth, "weight" to pet.weight,
            "avatar_file_uuid" to pet.pictureId, "avatar_url" to pictureAddress(pet.pictureId, call), "pet_breed_id" to pet.breedId,
            "pet_breed" to breed?.let { mapOf("id" to it["pet_breed_id"].asString, "name" to it["pet_breed_name"].asString) },
        )
    }

    private fun mine(call: Call, id: Int): Pet = byId[id]?.takeIf { it.ownerId == call.user.id } ?: throw Refusal(NOT_FOUND, "No such pet")

    /** Saves the fields the request sends (a birth date alone is kept as that day's start, as the app reads it back). */
    private fun fill(pet: Pet, call: Call) {
        call.optStr("name")?.let { pet.name = it }
        call.optStr("file_uuid")?.let { pet.pictureId = picture(it) }
        call.optInt("sex")?.let { pet.sex = it }
        call.optStr("birth")?.let { pet.birth = if (it.length == 10) it + "T00:00:00" else it }
        call.optInt("weight")?.let { pet.weight = it }
        call.optStr("pet_breed_id")?.let { if (it.isNotEmpty() && server.system.breed(it) == null) throw Refusal(NOT_FOUND, "No such breed"); pet.breedId = it }
    }

    fun routes() {
        server.route("file/picture/upload") { call ->
            call.user
            val bytes = call.file("picture") ?: throw Refusal(BAD_REQUEST, "picture is required")
            val id = UUID.randomUUID().toString()
            pictures[id] = bytes
            mapOf("file_uuid" to id)
        }
        server.route("file/picture/get") { call -> call.user; mapOf("data" to pictureAddress(picture(call.str("file_uuid")), call)) }
        server.route("pet/list") { call -> mapOf("rows" to page(call, of(call.user.id, call))) }
        server.route("pet/get") { call -> bean(mine(call, call.int("id")), call) }
        server.route("pet/add") { call ->
            val pet = Pet(lastId + 1, call.user.id)
            call.str("name")
            fill(pet, call)
            byId[++lastId] = pet
            null
        }
        server.route("pet/edit") { call ->
            fill(mine(call, call.int("pet_id")), call)
            null
        }
        server.route("pet/delete") { call ->
            byId.remove(mine(call, call.int("id")).id)
            null
        }
        server.route("pet/batch/delete") { call ->
            call.ints("pet_ids").map { mine(call, it) }.forEach { byId.remove(it.id) }
            null
        }
    }
}
