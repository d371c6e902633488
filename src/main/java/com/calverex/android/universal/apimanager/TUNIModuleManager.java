/*
 * Keeps the module registry. Once per process, init reads thing_plugin_config.json from assets and
 * records each entry under "thing_plugins" as a module name mapped to a TUNIModuleInfo, whose name
 * field holds the class path; it then eagerly loads those classes into a cache. Instances live in
 * pools keyed by the TUNIContext hash code, filled one at a time by getModuleInstance or all at
 * once by getModuleInstances, each built through a public constructor taking TUNIContext. Lookups
 * return null until init has run, and release empties a context's pool and destroys its plugins.
 */
package com.calverex.android.universal.apimanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块池管理(模块注册管理)
 * <p>
 * Manager for registry of plugin classes.
 */
/*package*/ class TUNIModuleManager {
    private static final String MODULE_PLUGIN_JSON = "thing_plugin_config.json";
    /**
     * Registered modules from the config file, keyed by module name; only loadModule writes to it.
     */
    private ConcurrentHashMap<String, TUNIModuleInfo> modules = new ConcurrentHashMap<>(4);

    // key 1: containerId
    // key 2: module name
    // value: module instance
    // 模块实例池
    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, ThingBaseUniPlugin>> moduleInstances = new ConcurrentHashMap<>(4);

    // key : module name
    // value: module class
    // Class池
    private ConcurrentHashMap<String, Class<?>> moduleClazzMaps = new ConcurrentHashMap<>(4);

    /**
     * 使用Holder类实例化单例
     */
    private TUNIModuleManager() {
        // 私有化构造方法
    }

    public static class InstanceHolder {
        public static final TUNIModuleManager INSTANCE = new TUNIModuleManager();

        private InstanceHolder() {
            // 私有化构造方法
        }
    }

    public static TUNIModuleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取模块Class（无实例）
     *
     * @param name
     * @return
     */
    public Class<?> getModuleClazz(String name) {
        // An unregistered name gives null without touching the class cache, so a class is loaded
        // only for a name present in the config.
        if (modules.isEmpty() || !modules.containsKey(name)) {
            return null;
        } else {
            /**
             * @NOTE
             * Class.forName是耗时操作，设计Class缓存池，如果Class池有，直接返回，没有采取创建添加
             */
            if (!moduleClazzMaps.isEmpty() && moduleClazzMaps.containsKey(name)) {
                return moduleClazzMaps.get(name);
            } else {
                TUNIModuleInfo moduleInfo = modules.get(name);
                if (moduleInfo == null) {
                    return null;
                }
                String path = moduleInfo.name;
                // A class that fails to load is not cached, so each later lookup for that name
                // retries Class.forName and returns null again.
                try {
                    Class<?> clazz = Class.forName(path);
                    moduleClazzMaps.put(name, clazz);
                    return clazz;
                } catch (ClassNotFoundException ignore) {
                }
            }
        }
        return null;
    }

    /**
     * 获取模块实例（模块Class）
     */
    public Object getModuleInstance(TUNIContext tuniContext, String name, Class<?> clazz) {
        try {
            ConcurrentHashMap<String, ThingBaseUniPlugin> container = null;
            // With a null context no pool is used: a new instance is constructed on every call and
            // never cached.
            if (tuniContext != null) {
                // containerId
                int containerId = tuniContext.hashCode();
                /**
                 * @NOTE 获取模块的容器实例
                 */
                if (!moduleInstances.isEmpty() && moduleInstances.containsKey(containerId)) {
                    container = moduleInstances.get(containerId);
                    if (container != null && container.containsKey(name)) {
                        return container.get(name);
                    }
                }
                // The container is registered before any instance exists. Once this path creates
                // it, getModuleInstances fills in the modules that this map still lacks.
                if (container == null) {
                    container = new ConcurrentHashMap<>(4);
                    // 添加
                    ConcurrentHashMap<String, ThingBaseUniPlugin> existing = moduleInstances.putIfAbsent(containerId, container);
                    if (existing != null) {
                        container = existing;
                    }
                }
            }
            // getConstructor finds only a public constructor with exactly one TUNIContext
            // parameter; without one, NoSuchMethodException leads to a null return.
            Constructor constructor = clazz.getConstructor(TUNIContext.class);
            Object object;
            // 每个类都需要有一个参数为TUNIContext的构造函数
            object = constructor.newInstance(tuniContext);
            // Objects that are not ThingBaseUniPlugin are returned but not pooled, so each call
            // for such a module constructs a fresh one.
            if (container != null && object instanceof ThingBaseUniPlugin) {
                container.put(name, (ThingBaseUniPlugin) object);
            }
            return object;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有的模块实例,创建实例，并缓存
     */
    public Map<String, ThingBaseUniPlugin> getModuleInstances(TUNIContext tuniContext) {
        // Adds to the context's pool, creating it if needed, every loaded class it still lacks,
        // skipping modules whose constructor fails or that are no ThingBaseUniPlugin. A null
        // context yields null.
        if (tuniContext != null) {
            // 定义一个容器池，用于缓存TUNIContext存储的模块列表
            int containerId = tuniContext.hashCode();
            ConcurrentHashMap<String, ThingBaseUniPlugin> container = new ConcurrentHashMap<>(8);
            // putIfAbsent keeps a pool that another thread registered first, so instances already
            // pooled for the context are not lost; the map returned is that live pool.
            ConcurrentHashMap<String, ThingBaseUniPlugin> existing = moduleInstances.putIfAbsent(containerId, container);
            if (existing != null) {
                container = existing;
            }
            for (Map.Entry<String, Class<?>> entry : moduleClazzMaps.entrySet()) {
                String moduleName = entry.getKey();
                Class<?> clazz = entry.getValue();
                if (container.containsKey(moduleName)) {
                    continue;
                }
                try {
                    Constructor constructor = clazz.getConstructor(TUNIContext.class);
                    // 每个类都需要有一个参数为TUNIContext的构造函数
                    Object object = constructor.newInstance(tuniContext);
                    if (object instanceof ThingBaseUniPlugin) {
                        container.put(moduleName, (ThingBaseUniPlugin) object);
                    }
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return container;
        }

        return null;
    }


    /**
     * It is set once the first load ends, so a load that throws is not retried by later init calls.
     */
    private static volatile boolean isInit = false;

    /**
     * 初始化
     */
    public void init(Context context) {
        // Double-checked locking: the volatile flag lets calls after the first skip the lock, and
        // the second check inside stops two threads that both passed the first from loading twice.
        if (!isInit) {
            synchronized (TUNIModuleManager.class) {
                if (!isInit) {
                    try {
                        loadModule(context);
                    } catch (IllegalAccessException pE) {
                        // The IllegalAccessException raised for an empty registry is only printed,
                        // so init returns normally and later lookups just return null.
                        pE.printStackTrace();
                    } finally {
                        isInit = true;
                    }
                }
            }
        }
    }

    /**
     * 从assets读取插件配置并加载模块
     *
     * @param context
     * @throws IllegalAccessException
     */
    public void loadModule(Context context) throws IllegalAccessException {
        BufferedReader bufferedReader = null;
        AssetManager assets = context.getAssets();
        StringBuilder buffer = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(assets.open(MODULE_PLUGIN_JSON)));
            String tmp;
            // Lines are joined without separators, which JSON tolerates; a read failure keeps
            // whatever was read so far and is swallowed.
            while ((tmp = bufferedReader.readLine()) != null) {
                buffer.append(tmp);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException pE) {
                pE.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(buffer.toString())) {
            JSONObject json = JSON.parseObject(buffer.toString());
            Map<String, Object> plugins = (Map<String, Object>) json.get("thing_plugins");
            if (plugins != null) {
                for (Map.Entry<String, Object> entry : plugins.entrySet()) {
                    // Each value under thing_plugins must itself be a JSON object, since it is
                    // cast to JSONObject and then mapped onto TUNIModuleInfo; a second loadModule
                    // call overwrites entries with the same name.
                    TUNIModuleInfo moduleInfo = JSON.parseObject(((JSONObject) entry.getValue()).toJSONString(), TUNIModuleInfo.class);
                    if (moduleInfo != null) {
                        String moduleName = entry.getKey();
                        modules.put(moduleName, moduleInfo);
                    }
                }
            }
        }
        // Thrown when no module was registered, whether the file is missing, is empty or has no
        // thing_plugins object.
        if (modules.isEmpty()) {
            throw new IllegalAccessException("***** " + MODULE_PLUGIN_JSON + " file not exist !!! *****");
        }
        // 缓存所有的Class类
        for (Map.Entry<String, TUNIModuleInfo> entry : modules.entrySet()) {
            String name = entry.getKey();
            TUNIModuleInfo moduleInfo = entry.getValue();
            try {
                // Class names that cannot be loaded are skipped here; getModuleClazz retries them
                // on demand.
                moduleClazzMaps.put(name, Class.forName(moduleInfo.name));
            } catch (ClassNotFoundException ignore) {
            }
        }
    }

    /**
     * 注销模块实例，由TUNIModuleInvokeProxy.dispose()调用
     *
     * @param tuniContext
     */
    public void release(TUNIContext tuniContext) {
        if (tuniContext != null) {
            int containerId = tuniContext.hashCode();
            if (!moduleInstances.isEmpty() && moduleInstances.containsKey(containerId)) {
                // The pool is removed before destroy runs, so a call made during teardown for this
                // context starts a new pool rather than reusing the instances being destroyed.
                Map<String, ThingBaseUniPlugin> containerMap = moduleInstances.remove(containerId);
                if (containerMap != null && !containerMap.isEmpty()) {
                    Map.Entry<String, ThingBaseUniPlugin> item;
                    Iterator<Map.Entry<String, ThingBaseUniPlugin>> iterator = containerMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        item = iterator.next();
                        if (item.getValue() != null) {
                            item.getValue().destroy();
                        }
                    }
                }
            }
        }
    }

}
