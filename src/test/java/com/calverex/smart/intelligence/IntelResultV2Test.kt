/*
 * Parses a mini-program widget response with fastjson and checks the two lists built from it. Home
 * mini programs gather the list-style widget's categories in order and skip a category with no
 * entries. The moreService widget's programs go into their own list. Each card id is read from the
 * code key of the extendMap string.
 */
package com.calverex.smart.intelligence

import com.alibaba.fastjson.JSON
import com.calverex.smart.intelligence.api.bean.IntelResultV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntelResultV2Test {

    /**
     * The list widget's second category is empty, and its third category's extendMap is a lone
     * brace that is not valid JSON.
     */
    private val json = """{"miniProgramWidgets":[
        {"miniProgramWidgetStyle":"moreService","categoryList":[{"miniprograms":[{"name":"m"}]}]},
        {"miniProgramWidgetStyle":"list","categoryList":[
            {"miniprograms":[{"name":"a","extendMap":"{\"code\":\"c1\"}"}]},
            {},
            {"miniprograms":[{"name":"b","extendMap":"{"}]}]}]}"""

    @Test
    fun homeMiniProgramsFlattenTheListWidgetsCategoriesAndReadTheirCardIds() {
        val result = JSON.parseObject(json, IntelResultV2::class.java)

        val home = result.homeMiniPrograms
        assertEquals(listOf("a", "b"), home.map { it.name })
        assertEquals(listOf("m"), result.moreServiceMiniPrograms.map { it.name })
        assertEquals("c1", home[0].cardId)
        // An extendMap that does not parse gives no card id.
        assertEquals("", home[1].cardId)
    }
}
