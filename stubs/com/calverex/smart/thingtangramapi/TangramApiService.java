// Stand-in for the maker's remote configuration service: no configuration server is reachable
// from this build, so every value reads as the caller's default.
package com.calverex.smart.thingtangramapi;

import com.calverex.smart.api.service.MicroService;

public class TangramApiService extends MicroService {

    /** The configuration of one business. */
    public static class Config {
        public boolean valueBoolean(String key, boolean def) {
            return def;
        }

        public int valueInt(String key, int def) {
            return def;
        }

        public String valueString(String key, String def) {
            return def;
        }
    }

    public Config path(String biz) {
        return new Config();
    }
}
