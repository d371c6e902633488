/*
 * Answers whether a plugin supports a feature by walking a path of keys through that plugin's JSON
 * file bundled in the app assets, and groups the kit config from the assets. Each plugin's JSON
 * text is cached in a concurrent map keyed by its asset file name without ".json". The map is
 * filled lazily by the first query, or eagerly by initData. The kit config is parsed into
 * KitInfoBean items: the plugins of the base, biz and mini kits are merged into one list, and the
 * other kits are mapped by name. Read and parse errors are printed and end in empty text or false.
 */
package com.calverex.smart.plugin.tunibasicmanager.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.KitInfoBean
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.PluginInfoBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object CanIUseDataManager{

    private val PLUGIN_CONFIG_DIR = "thing_uni_plugins"
    private val TTT_GROUP_CONFIG_JSON = "thing_ttt_kit_config.json"
    private var tttKitConfigJson = ""
    private val pluginJsonMap :ConcurrentHashMap<String,String> = ConcurrentHashMap(4)
    private var kitInfoPair : Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> = Pair(ArrayList(),
        ConcurrentHashMap()
    )

    //是否支持某功能
    private fun checkFunctionEnable(schemaList: List<String>, moduleNameJson: String?): Boolean {
        try {
            // A null parse result, or an empty schemaList, ends in false, and any parse exception
            // is caught and also gives false.
            val moduleSchema = JSON.parseObject(moduleNameJson) ?: return false // 解析moduleSchema字符串为JSONObject
            // 递归地判断各级key是否存在
            if (schemaList.isNotEmpty()) {
                // Example: ["a","b"] against {"a":{"b":0}} gives true, and against {"a":{}} gives
                // false.
                return checkKeyRecursive(moduleSchema, schemaList, 0)
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        return false
    }

    // 递归地判断各级key是否存在
    private fun checkKeyRecursive(jsonObject: JSONObject, schemaList: List<String>, level: Int): Boolean {
        // The caller only recurses with a non-empty schemaList, so index 0 is always valid.
        if (jsonObject.containsKey(schemaList[level])) {
            // The last key only has to exist, and its value type is not checked.
            if (level == schemaList.size - 1) {
                return true
            }


            // Every key before the last must hold a JSON object, and a null here ends in false.
            val nextJsonObject = jsonObject.getJSONObject(schemaList[level])
            if (nextJsonObject != null) {
                return checkKeyRecursive(nextJsonObject, schemaList, level + 1)
            }

        }
        return false
    }

    private fun getPluginInfo(context: Context, fileName: String): String {
        return try {
            // The path is relative to the assets root.
            val `is` = context.assets.open(fileName)
            val isr = InputStreamReader(`is`)
            val br = BufferedReader(isr)
            // line starts as "" so the loop runs at least once. The lines are joined with no line
            // breaks between them.
            var line: String? = ""
            val builder = StringBuilder()
            // use closes the reader chain, which also closes the asset stream.
            br.use {
                while (line != null) {
                    builder.append(line)
                    line = br.readLine()
                }
            }
            builder.toString()
        } catch (e: IOException) {
            // Returning "" lets getKitInfo see an empty config and read it again on its next call.
            e.printStackTrace()
            ""
        }
    }

    private fun getPluginJsonMap(context: Context) : ConcurrentHashMap<String,String>{
        // The map only loads while it is empty, so an asset directory with no files gets listed
        // again on every call.
        if(pluginJsonMap.isEmpty()){
            context.assets.list(PLUGIN_CONFIG_DIR)?.let {
                list->
                for(fileName in list){
                    // Example: "camera.json" becomes the key "camera". replace removes every
                    // ".json" in the name.
                    pluginJsonMap[fileName.replace(".json","")] = getPluginInfo(context,PLUGIN_CONFIG_DIR + "/" + fileName)
                }
            }
        }
        return pluginJsonMap
    }

    fun canUseFunction(
        context: Context,
        schemaList: List<String>,
        pluginName: String,
        pluginList: List<String>
    ): Boolean {
        if(pluginJsonMap.isEmpty()){
            getPluginJsonMap(context)
        }
        try{
            // A non-empty pluginName takes precedence, and pluginList is only consulted when
            // pluginName is null or empty.
            if(!TextUtils.isEmpty(pluginName)){
                if(pluginJsonMap.containsKey(pluginName)){
                    return checkFunctionEnable(schemaList,pluginJsonMap[pluginName])
                }
                return false
            }else{
                // This returns true for the first listed plugin that has the key path, and skips
                // plugins with no loaded JSON.
                for (plugin in pluginList){
                    if(pluginJsonMap[plugin] != null){
                        if(checkFunctionEnable(schemaList,pluginJsonMap[plugin])){
                            return true
                        }
                    }
                }
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * Kit names are compared against this list only after they have been lowercased and had "kit"
     * removed.
     */
    private val BASIC_KIT_LIST = mutableListOf("base","biz","mini")

    fun getKitInfo(context: Context): Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String,KitInfoBean>> {
        // The cache is rebuilt while either part is empty, so a config with no basic kits or no
        // other kits is parsed again on every call.
        if (kitInfoPair.first.isEmpty() || kitInfoPair.second.isEmpty()) {
            if(TextUtils.isEmpty(tttKitConfigJson)){
                tttKitConfigJson = getPluginInfo(context,TTT_GROUP_CONFIG_JSON)
            }
            val kitInfoList = JSON.parseArray(tttKitConfigJson, KitInfoBean::class.java)

            val infoMap = ConcurrentHashMap<String, KitInfoBean>(4)
            val basicPluginList = ArrayList<PluginInfoBean>()
            kitInfoList?.let { list->
                for (kitBean in list) {
                    // Example: "BaseKit" becomes "basekit" and then "base". Every "kit" in the
                    // name is removed.
                    val kitName = kitBean.getName().lowercase(Locale.getDefault()).replace("kit", "")

                    //把base biz mini 三个分组收集归类在一起
                    if (BASIC_KIT_LIST.contains(kitName)){
                        if(kitBean.plugins != null && kitBean.plugins.size > 0){
                            for(plugBean in kitBean.plugins){
                                basicPluginList.add(plugBean)
                            }
                        }
                        // Basic kits contribute only their plugins and never appear in infoMap.
                        continue
                    }
                    // A later kit with the same normalized name overwrites the earlier one.
                    infoMap[kitName] = kitBean
                }
            }
            // A new pair replaces the old one, so a pair returned earlier keeps its old contents.
            kitInfoPair = Pair(basicPluginList,infoMap)
        }
        return kitInfoPair
    }

    fun initData(context: Context){
        // Unlike getPluginJsonMap, this always reads every plugin file again and overwrites the
        // existing entries.
        kitInfoPair = getKitInfo(context)
        context.assets.list(PLUGIN_CONFIG_DIR)?.let {
                list->
            for(fileName in list){
                pluginJsonMap[fileName.replace(".json","")] = getPluginInfo(context,PLUGIN_CONFIG_DIR + "/" + fileName)
            }
        }
    }
}
