package com.calverex.smart.archer.api.loader

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads an archer page's configuration: a JSON array of groups, each
 * `{"name": ..., "header": {"cellType": ...}, "items": [{"cellType": ...}, ...]}`, given as text
 * or as an asset file; with a root key, the array is that key of the file's object.
 */
class ArcherConfigJsonLoader private constructor(
    private val json: String?,
    private val fileName: String?,
    private val root: String
) {
    /** [json] is the configuration itself, or, when it is no JSON text, the asset file holding it. */
    constructor(json: String) : this(json.takeIf { it.trimStart().startsWith("[") || it.trimStart().startsWith("{") },
        json, "")

    constructor(fileName: String, root: String) : this(null, fileName, root)

    /** The configured groups; an empty list when the configuration is missing or not readable. */
    fun readJsonConfig(): MutableList<ArcherConfigGroupData> {
        val groups = mutableListOf<ArcherConfigGroupData>()
        try {
            val text = json ?: MicroContext.getApplication().assets.open(fileName!!).bufferedReader().use { it.readText() }
            val value = if (root.isEmpty() && text.trimStart().startsWith("[")) JSONArray(text) else JSONObject(text).getJSONArray(root)
            for (i in 0 until value.length()) {
                val group = value.getJSONObject(i)
                groups += ArcherConfigGroupData().apply {
                    name = group.optString("name")
                    header = group.optJSONObject("header")?.let { h ->
                        ArcherConfigGroupData.Header().apply { cellType = h.optString("cellType") }
                    }
                    val items = group.optJSONArray("items") ?: JSONArray()
                    this.items = MutableList(items.length()) { index ->
                        ArcherConfigGroupData.Items().apply { cellType = items.getJSONObject(index).optString("cellType") }
                    }
                }
            }
        } catch (e: JSONException) {
            L.e(TAG, "bad archer configuration: ${e.message}")
            groups.clear()
        } catch (e: java.io.IOException) {
            L.e(TAG, "no archer configuration $fileName")
        }
        return groups
    }

    private companion object {
        const val TAG = "ArcherConfigJsonLoader"
    }
}
