/*
 * Shows an in-activity floating button for creating a scene with the AI assistant, and opens that
 * assistant when the button is tapped. show() lets the base class display the button and then sets
 * its scene icon and label. A tap builds a bundle that names this entry point, an agent key,
 * capability flags and UI texts, and routes it to the "aiAssistant" target through UrlRouter.
 */
package com.calverex.smart.scene.construct.guide

import android.app.Activity
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.construct.R

import java.util.LinkedHashMap

class AICreateSceneFloatingManager(val activity: Activity) :
    InActivityFloatingManager(activity) {

    override fun onFloatingViewClick() {
        // A Bundle(0) only starts with no reserved capacity; it still grows as keys are added.
        val aiBuilder = Bundle(0).apply {
            putString(
                "source",
                "scene_create"
            )
            putInt(
                "openStyle",
                0
            )
            putString(
                "agentKey",
                "agent_ai_scene"
            )
            // The capability flags travel as one JSON object string; LinkedHashMap keeps the keys
            // in insertion order, and only voice is switched on.
            putString(
                "ability",
                JSON.toJSONString(
                    LinkedHashMap<String, Boolean>().apply {
                        put(
                            "supportImage",
                            false
                        )
                        put(
                            "supportOnlineSearch",
                            false
                        )
                        put(
                            "supportCall",
                            false
                        )
                        put(
                            "supportVoice",
                            true
                        )
                    }
                )
            )
            // The prologue and default input are localized strings, resolved from the activity on
            // each tap.
            putString(
                "ui_config",
                JSON.toJSONString(
                    LinkedHashMap<String, String>().apply {
                        put(
                            "prologue",
                            activity.getString(R.string.ai_scene_create_prologue)
                        )
                        put(
                            "defaultInput",
                            activity.getString(R.string.ai_scene_create_default_input)
                        )
                    }
                )
            )
        }

        UrlRouter.execute(
            UrlRouter.makeBuilder(
                activity,
                "aiAssistant",
                aiBuilder
            )
        )
    }

    override fun show() {
        // The base class shows the button first; the icon and label are applied afterwards.
        super.show()
        updateIcon(R.drawable.scene_ic_ai_assistant)
        updateContent(activity.getString(R.string.ai_scene_create))
    }
}
