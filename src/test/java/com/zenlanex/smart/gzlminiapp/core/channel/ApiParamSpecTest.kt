package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunibasicmanager.bean.SchemaBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page's JSON parameters are built as the class it names only when the called API method takes that class. */
@RunWith(RobolectricTestRunner::class)
class ApiParamSpecTest {
    @Test
    fun paramsAreBuiltOnlyAsTheTypeTheApiMethodDeclares() {
        startPastConsent()
        fun resolve(className: String) = runCatching {
            ApiParamSpec.create("""{"className":"$className","data":{"schema":"setStorage"}}""", "TUNIBasicManager", "canIUse")!!
                .getResolvedParams()
        }
        assertEquals("setStorage", (resolve(SchemaBean::class.java.name).getOrThrow() as SchemaBean).schema)
        assertTrue(resolve(HashMap::class.java.name).isFailure)
    }
}
