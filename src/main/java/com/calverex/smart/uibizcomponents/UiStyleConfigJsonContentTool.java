/*
 * Holds one process-wide map from a string key to inner maps of ComponentsConfigBean by name,
 * reached through a lazily created holder singleton. The private constructor runs initJsonMap
 * once, and that method leaves the map as it is.
 */
package com.calverex.smart.uibizcomponents;

import androidx.annotation.Keep;

import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 组件相关样式配置
 **/
@Keep
public class UiStyleConfigJsonContentTool {

    /**
     * Static, so every caller shares one map. The getter returns this live map itself, so callers
     * fill and read it directly.
     */
    private static Map<String, Map<String, ComponentsConfigBean>> allUiBizCmpConfigMap = new HashMap<>(24);

    public static UiStyleConfigJsonContentTool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Map<String, Map<String, ComponentsConfigBean>> getAllUiBizCmpConfigMap() {
        return allUiBizCmpConfigMap;
    }

    /**
     * The JVM creates INSTANCE the first time getInstance() touches this holder, which makes
     * creation lazy and thread-safe.
     */
    public static final class InstanceHolder {
        private static final UiStyleConfigJsonContentTool INSTANCE = new UiStyleConfigJsonContentTool();

        private InstanceHolder() {
        }
    }

    private UiStyleConfigJsonContentTool() {
        initJsonMap();
    }

    public void initJsonMap() {
    }

}
