/*
 * Process-wide configuration holding a mutable, raw list of handlers, created once in a static
 * field.
 */
package com.tencent.ai.tvs.web;

import java.util.ArrayList;

/**
 * TVSWeb的全局配置
 */
public final class TVSWeb {
    public static final Configuration configuration = new Configuration();

    /**
     * TVSWeb的配置
     */
    public static class Configuration {
        public final ArrayList handlers;

        public Configuration() {
            this.handlers = new ArrayList();
        }
    }
}
