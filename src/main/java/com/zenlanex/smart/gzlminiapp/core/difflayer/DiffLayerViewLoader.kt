/*
 * Builds a registry that maps numeric view types to class names read from the gzl_config.json
 * asset, and creates views from it by reflection. collectFormAssets fills the shared static
 * SparseArray on the IO dispatcher. createDiffLayerView then looks up a class by type, builds it
 * through its single-TUNIContext constructor and tags it with page and view ids. collectFormAssets
 * must finish first: until then the registry is empty, and every create call logs an error and
 * returns null.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.GZLConfig
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.framework.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader

class DiffLayerViewLoader {
  object Singleton {
    val instance = DiffLayerViewLoader()
  }

  companion object {
    private const val TAG = "DiffLayerViewLoader"

    /**
     * Shared by every loader instance. It is filled only by collectFormAssets and never cleared,
     * so a repeated collect adds to or overwrites existing entries.
     */
    private val viewClassNames: SparseArray<String> = SparseArray()

    val instance = Singleton.instance

    /**
     * Collect all INativeView impls from the gzl_config.json asset.
     */
    @JvmStatic
    suspend fun collectFormAssets() {
      withContext(Dispatchers.IO) {
        try {
          val assetManager = GZLWrapper.getApplication().assets
          val inputStream = InputStreamReader(assetManager.open("gzl_config.json"))
          val bufferedReader = BufferedReader(inputStream)
          val stringBuilder = StringBuilder()
          var line: String?
          bufferedReader.use {
            // Lines are appended without separators, so the line breaks in the asset are dropped
            // before parsing.
            while (bufferedReader.readLine().also { line = it } != null) {
              stringBuilder.append(line)
            }
          }
          // A missing asset, unreadable JSON or any other failure lands in the Throwable catch
          // below and leaves the registry as it was.
          JSON.parseObject(stringBuilder.toString(), GZLConfig::class.java)?.let { gzlConfig ->
            if (!gzlConfig.diffLayerViewImpls.isNullOrEmpty()) {
              gzlConfig.diffLayerViewImpls?.let { impls ->
                for ((type, value) in impls) {
                  try {
                    // A key such as "12" is stored under 12. A non-numeric key such as "abc"
                    // throws in toInt and is skipped. When two keys give the same number, the
                    // later put replaces the earlier class name.
                    viewClassNames.put(type.toInt(), value.toString())
                  } catch (e: Exception) {
                    // entries with an invalid type are skipped
                  }
                }
              }
            }
          }
        } catch (t: Throwable) {
          t.printStackTrace()
        }
        if (GZLWrapper.isAppDebug()) {
          GZLLog.logInfo(TAG, "Collected DiffLayerViews : ")
          val size : Int = viewClassNames.size()
          if (size > 0) {
            for (index in 0 until size) {
              val type = viewClassNames.keyAt(index)
              val viewClassName = viewClassNames.valueAt(index)
              GZLLog.logInfo(TAG, "Type : ${type} , ClassName : $viewClassName")
            }
          }
        }
      }
    }

    @JvmStatic
    fun createDiffLayerView(
      type: Int,
      pageId: String,
      viewId: String,
      context: MiniAppContext,
    ): BaseDiffLayerView? {
      // An empty registry usually means collectFormAssets has not run or found nothing.
      if (viewClassNames.size() == 0) {
        GZLLog.logError(TAG, "Can't collected any class which extend BaseDiffLayerView and with TYMiniAppDiffLayerView annotation", null)
        return null
      }

      val targetViewClassName: String? = viewClassNames.get(type)
      if (!TextUtils.isEmpty(targetViewClassName)) {
        // The loader can only succeed if the class keeps the name written in the config.
        val clazz = AppUtils.getClassLoader().loadClass(targetViewClassName)
        if (clazz != null) {
          try {
            // The class must have a public constructor that takes exactly a TUNIContext. The
            // MiniAppContext passed in is used as that argument.
            val constructor = clazz.getConstructor(TUNIContext::class.java)
            val instance = constructor.newInstance(context)
            // A loaded class that does not extend BaseDiffLayerView is rejected. In that case no
            // ids are set and null is returned.
            if (instance is BaseDiffLayerView) {
              GZLLog.logInfo(TAG, "Generate INativeView instance success , viewType is ${instance.nativeType}")
              instance.viewId = viewId
              instance.pageId = pageId
              return instance
            }
            GZLLog.logError(TAG, "Class $targetViewClassName don't instance of INativeView, Generate INativeView instance failed", null)
            return null
          } catch (e: Exception) {
            e.printStackTrace()
            return null
          }
        } else {
          CommonUtils.logGzlWithThrowable("Can't found Class : ", targetViewClassName.toString(), TAG, null)
          return null
        }
      } else {
        GZLLog.logError(TAG, "Can't found ClassName : $targetViewClassName, Better to check obfuscation config", null)
        return null
      }
    }
  }
}
