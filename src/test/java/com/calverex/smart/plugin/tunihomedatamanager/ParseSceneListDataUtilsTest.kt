/*
 * Unit tests for the scene-list parser, which builds scene entries from a cloud JSON payload. The
 * tests run under a plain Application via @Config, so the app's own start-up code does not run.
 * One payload with three scenes covers how the type is inferred, how icons and the home id are
 * read, and how a bad owner id is handled. Empty or broken text gives an empty list.
 */
package com.calverex.smart.plugin.tunihomedatamanager

import android.app.Application
import com.calverex.smart.plugin.tunihomedatamanager.util.ParseSceneListDataUtils
import com.calverex.smart.scene.model.constant.SceneType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParseSceneListDataUtilsTest {
    /**
     * The expected type values come from the enum, so the test does not hard-code them.
     */
    private val manual = SceneType.SCENE_TYPE_MANUAL.type
    private val automation = SceneType.SCENE_TYPE_AUTOMATION.type

    @Test
    fun scenesGetTheirTypeIconsAndHomeFromTheCloudPayload() {
        // s1 has no ruleGenre and an ordinary condition, s2 has a single entity-99 condition, and
        // s3 states its genre and has a non-numeric ownerId.
        val scenes = ParseSceneListDataUtils.parseSceneListDataFromPayloads(
            """[{"id":"s1","name":"Night","ownerId":"42","displayColor":"FF0000",
                 "conditions":[{"iconUrl":"c.png"}],"actions":[{"defaultIconUrl":"a.png"}]},
                {"id":"s2","conditions":[{"entityType":99}]},
                {"id":"s3","ruleGenre":$manual,"ownerId":"not-a-number","conditions":[{},{}]}]"""
        ).sceneList
        assertEquals(automation, scenes[0].type)
        // The string ownerId "42" becomes the numeric homeId 42.
        assertEquals(42L, scenes[0].homeId)
        assertEquals("c.png", scenes[0].conditionIcons.single().fgIcon)
        assertEquals("a.png", scenes[0].actionIcons.single().fgIcon)
        // The scene's displayColor becomes the background colour of its action icon.
        assertEquals("FF0000", scenes[0].actionIcons.single().bgColor)
        // A single "tap to run" condition (entity 99) is a manual scene; a given genre wins.
        assertEquals(manual, scenes[1].type)
        assertEquals(manual, scenes[2].type)
        // An ownerId that is not a number gives homeId 0 instead of an error.
        assertEquals(0L, scenes[2].homeId)
    }

    @Test
    fun emptyOrBrokenPayloadsGiveNoScenes() {
        // Both empty text and malformed JSON give an empty list without throwing.
        assertTrue(ParseSceneListDataUtils.parseSceneListDataFromPayloads("").sceneList.isEmpty())
        assertTrue(ParseSceneListDataUtils.parseSceneListDataFromPayloads("{not json").sceneList.isEmpty())
    }
}
