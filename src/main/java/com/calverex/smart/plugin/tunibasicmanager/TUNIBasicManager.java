/*
 * Answers whether a dotted capability schema such as "kit.module.method" can be used. canIUse
 * reports through callbacks and canIUseSync returns the result; both follow the same steps. Each
 * loads the basic plugin list and business kit map from CanIUseDataManager when either is empty,
 * splits the schema on dots and drops empty segments. The first segment is matched against
 * business kit names, then against plugin task names. Some cases are answered directly, and the
 * remaining segments go to CanIUseDataManager.canUseFunction with the matched module name and the
 * plugin names scanned. The two cached fields are instance state, replaced together whenever a
 * reload happens.
 */
package com.calverex.smart.plugin.tunibasicmanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibasicmanager.bean.SchemaBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.SuccessResult;
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.KitInfoBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.PluginInfoBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.PluginTaskInfoBean;
import com.calverex.smart.plugin.tunibasicmanager.utils.CanIUseDataManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public class TUNIBasicManager extends ThingBaseUniPlugin implements ITUNIBasicManagerSpec {

    /**
     * Business kits keyed by the name tested against the first schema segment; the whole map is
     * replaced by the one getKitInfo returns, so this initial map is only used until the first
     * load.
     */
    private ConcurrentHashMap<String, KitInfoBean> businessKitMap = new ConcurrentHashMap<>(4);

    /**
     * Plugins searched when the first segment is not a business kit; if it is empty, both caches
     * are reloaded.
     */
    private ArrayList<PluginInfoBean> basicPluginList = new ArrayList<>();

    public TUNIBasicManager(@NonNull TUNIContext context) {
        super(context);
    }

    /**
     * Reports true or false through callback, or INTERNAL_ERROR through error when the schema is
     * empty, contains only dots, or canUseFunction throws.
     */
    @Override
    @WorkerThread
    public void canIUse(final @NonNull SchemaBean params, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();

        // 1. 校验
        if (TextUtils.isEmpty(params.schema)) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "schema is empty");
            return;
        }

        final SuccessResult result = new SuccessResult();

        // The reload condition uses either cache being empty, so if getKitInfo returns no kits or
        // no plugins, every call reloads.
        if (basicPluginList.isEmpty() || businessKitMap.size() == 0) {
            Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> pair = CanIUseDataManager.INSTANCE.getKitInfo(context);
            basicPluginList = pair.getFirst();
            businessKitMap = pair.getSecond();
        }

        // 2. 解析参数
        ArrayList<String> pluginInfoList = new ArrayList<>();
        // split takes a regex, so the dot is escaped; "a..b." yields "a", "", "b", and the empty
        // piece is skipped, leaving [a, b].
        for (String part : params.schema.split("\\.")) {
            if (!TextUtils.isEmpty(part)) {
                pluginInfoList.add(part);
            }
        }
        // Text such as "..." passes the emptiness check above but yields no segments, and get(0)
        // below needs at least one.
        if (pluginInfoList.isEmpty()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "schema is empty");
            return;
        }
        ArrayList<PluginInfoBean> kitModuleList;
        String moduleName = "";
        // A schema that names only a business kit, e.g. "kitA", is answered true without any
        // further lookup.
        if (businessKitMap.containsKey(pluginInfoList.get(0))) {
            if (pluginInfoList.size() == 1) {
                result.result = true;
                TUNIResultUtil.success(callback, result);
                return;
            }
            // 如果是业务Kit套件，获取首个参数是否存在业务Kit中
            kitModuleList = new ArrayList<>(businessKitMap.get(pluginInfoList.get(0)).getPlugins());
            // Dropping the kit name leaves the module segment at index 0 for the task match below.
            pluginInfoList.remove(0);
        } else {
            // The cached list itself is iterated here; the loop only reads it.
            kitModuleList = basicPluginList;
        }

        // Collects the names of plugins visited before the loop breaks or returns, so plugins
        // after a matching task are not included.
        ArrayList<String> pluginNameList = new ArrayList<>();
        for (PluginInfoBean plugin : kitModuleList) {
            pluginNameList.add(plugin.getName());

            PluginTaskInfoBean task = plugin.getTask();

            if(task != null) {
                // 3. 如果是module调用
                if (TextUtils.equals(pluginInfoList.get(0), task.getName())) {
                    // The matching plugin's own name, not its task name, is what canUseFunction
                    // receives as moduleName.
                    moduleName = plugin.getName();
                    if (pluginInfoList.size() == 1) {
                        result.result = true;
                        TUNIResultUtil.success(callback, result);
                        return;
                    } else if (task.getMethods() != null && !task.getMethods().contains(pluginInfoList.get(1)) &&
                            task.getRegisterEvents() != null && !task.getRegisterEvents().contains(pluginInfoList.get(1))) {
                        // False only when both lists are present and neither contains the next
                        // segment. Example: methods [open], events [onChange], schema "task.close"
                        // gives false. If either list is null, the call falls through to
                        // canUseFunction.
                        result.result = false;
                        TUNIResultUtil.success(callback, result);
                        return;
                    } else {
                        // Drops the task segment so canUseFunction gets the rest, e.g. [open] for
                        // "task.open".
                        pluginInfoList.remove(0);
                        break;
                    }
                }
            }
        }

        // 4. 交给CanIUseDataManager判断剩余参数
        try {
            // When no task matched, moduleName stays "" and pluginInfoList still begins with the
            // unmatched segment.
            result.result = CanIUseDataManager.INSTANCE.canUseFunction(context, pluginInfoList, moduleName, pluginNameList);
            // 5. 返回结果
            TUNIResultUtil.success(callback, result);
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "canIUse error");
        }
    }

    /**
     * Same resolution as canIUse, but the result is returned directly, and syncError is returned
     * where canIUse calls the error callback.
     */
    @Override
    public ThingPluginResult canIUseSync(@NonNull SchemaBean params) {
        Context context = getContext();

        // 1. 校验
        if (TextUtils.isEmpty(params.schema)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "schema is empty");
        }

        final SuccessResult result = new SuccessResult();

        if (basicPluginList.isEmpty() || businessKitMap.size() == 0) {
            Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> pair = CanIUseDataManager.INSTANCE.getKitInfo(context);
            basicPluginList = pair.getFirst();
            businessKitMap = pair.getSecond();
        }

        // 2. 解析参数
        ArrayList<String> pluginInfoList = new ArrayList<>();
        for (String part : params.schema.split("\\.")) {
            if (!TextUtils.isEmpty(part)) {
                pluginInfoList.add(part);
            }
        }
        ArrayList<PluginInfoBean> kitModuleList;
        String moduleName = "";
        // This check runs before any get(0), as in canIUse; "..." gives the same "schema is empty"
        // error.
        if (pluginInfoList.isEmpty()) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "schema is empty");
        }
        if (businessKitMap.containsKey(pluginInfoList.get(0))) {
            if (pluginInfoList.size() == 1) {
                result.result = true;
                return TUNIResultUtil.syncSuccess(result);
            }
            // 如果是业务Kit套件，获取首个参数是否存在业务Kit中
            kitModuleList = new ArrayList<>(businessKitMap.get(pluginInfoList.get(0)).getPlugins());
            pluginInfoList.remove(0);
        } else {
            kitModuleList = basicPluginList;
        }

        ArrayList<String> pluginNameList = new ArrayList<>();
        for (PluginInfoBean plugin : kitModuleList) {
            pluginNameList.add(plugin.getName());
            PluginTaskInfoBean task = plugin.getTask();
            if(task != null) {
                // 3. 如果是module调用
                if (TextUtils.equals(pluginInfoList.get(0), task.getName())) {
                    moduleName = plugin.getName();
                    if (pluginInfoList.size() == 1) {
                        result.result = true;
                        return TUNIResultUtil.syncSuccess(result);
                    } else if (task.getMethods() != null && !task.getMethods().contains(pluginInfoList.get(1)) &&
                            task.getRegisterEvents() != null && !task.getRegisterEvents().contains(pluginInfoList.get(1))) {
                        result.result = false;
                        return TUNIResultUtil.syncSuccess(result);
                    } else {
                        pluginInfoList.remove(0);
                        break;
                    }
                }
            }

        }

        // 4. 交给CanIUseDataManager判断剩余参数
        try {
            result.result = CanIUseDataManager.INSTANCE.canUseFunction(context, pluginInfoList, moduleName, pluginNameList);
            // 5. 返回结果
            return TUNIResultUtil.syncSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            // The message differs from the one in canIUse, so callers can tell which path failed.
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "canIUseSync error");
        }
    }

}
