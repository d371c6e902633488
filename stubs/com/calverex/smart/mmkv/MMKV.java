// Stand-in for the maker's key-value store handle: a view on the SharedPreferences file that
// MMKVManager keeps, listing its keys and measuring what it holds.
package com.calverex.smart.mmkv;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private final SharedPreferences prefs;

    public MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String[] allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys.toArray(new String[0]);
    }

    /** The UTF-8 bytes of the keys and the values (as text) that the store holds. */
    public long actualSize() {
        long size = 0;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            size += entry.getKey().getBytes(StandardCharsets.UTF_8).length;
            size += String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8).length;
        }
        return size;
    }
}
