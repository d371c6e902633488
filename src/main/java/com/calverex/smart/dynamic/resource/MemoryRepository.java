package com.calverex.smart.dynamic.resource;

import com.calverex.smart.dynamic.resource.transform.Xml2StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps strings in memory as language, then key, then value, using insertion-ordered maps.
 * loadString does nothing here, so content arrives only through setString and setStrings. Reads
 * pass the stored value through Xml2StringUtil.transform.
 */
class MemoryRepository implements StringRepository {
    private Map<String, Map<String, String>> strings;

    public MemoryRepository() {
        strings = new LinkedHashMap<>();
    }

    @Override
    public void clearString() {
        strings.clear();
    }

    @Override
    public void loadString() {

    }

    @Override
    public String getString(String lang, String key) {

        if (strings == null) {
            this.strings = new LinkedHashMap<>();
            return null;
        }
        // Returns null for an unknown language, a language mapped to null, or a missing key.
        if (strings.containsKey(lang)) {
            Map<String, String> values = this.strings.get(lang);
            if (values == null) {
                return null;
            }
            if (values.containsKey(key)) {
                return Xml2StringUtil.transform(values.get(key));
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getStrings(String lang) {
        if (strings == null) {
            this.strings = new LinkedHashMap<>();
            return new LinkedHashMap<>();
        }

        if (!strings.containsKey(lang)) {
            return new LinkedHashMap<>();
        }
        // Returns a copy, so callers cannot change the stored map through the result.
        return new LinkedHashMap<>(this.strings.get(lang));
    }

    @Override
    public void setString(String lang, String key, String value) {
        if (!this.strings.containsKey(lang)) {
            Map<String, String> map = new LinkedHashMap<>(4);
            map.put(key, value);
            strings.put(lang, map);
        } else {
            strings.get(lang).put(key, value);
        }
    }

    @Override
    public void setStrings(String lang, Map<String, String> values) {
        if (!strings.containsKey(lang)) {
            // For a new language the caller's map itself is stored, so later setString calls for
            // that language write into it.
            strings.put(lang, values);
        } else {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                strings.get(lang).put(entry.getKey(), entry.getValue());
            }
        }
    }
}
