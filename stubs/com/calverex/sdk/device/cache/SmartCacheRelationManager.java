// Stand-in for the maker's device SDK cache of relations: the ids related to an entity, kept per
// relation code and entity key, in memory. Called members only; the flags are not used here.
package com.calverex.sdk.device.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmartCacheRelationManager {
    /** A deferred call into the manager; run() gives its result. */
    public interface bdpdqbp {
        Object run();
    }

    private final Map<String, LinkedHashSet<String>> relations = new ConcurrentHashMap<>();

    private static String relationKey(int code, String key) {
        return code + ":" + key;
    }

    private synchronized Object add(int code, String key, Collection<String> ids) {
        if (ids == null) return false;
        return relations.computeIfAbsent(relationKey(code, key), k -> new LinkedHashSet<>()).addAll(ids);
    }

    /** Relates the ids to the entity; true when one was new. */
    public Object bdpdqbp(int code, String key, int flags, String[] ids) {
        return add(code, key, ids == null ? null : Arrays.asList(ids));
    }

    /** Relates the set's ids to the entity; true when one was new. */
    public Object bdpdqbp(int code, String key, int flags, LinkedHashSet<String> ids) {
        return add(code, key, ids);
    }

    /** The entity's related ids, in the order they were related. */
    public synchronized Object bppdpdq(int code, String key, int flags) {
        LinkedHashSet<String> ids = relations.get(relationKey(code, key));
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    /** Whether the entity has a related id. */
    public synchronized Object pdqppqb(int code, String key, int flags) {
        LinkedHashSet<String> ids = relations.get(relationKey(code, key));
        return ids != null && !ids.isEmpty();
    }

    /** The given ids that are related to the entity. */
    public synchronized Object pdqppqb(int code, String key, int flags, String[] ids) {
        List<String> found = new ArrayList<>();
        LinkedHashSet<String> held = relations.get(relationKey(code, key));
        if (held == null || ids == null) return found;
        for (String id : ids) {
            if (held.contains(id)) found.add(id);
        }
        return found;
    }
}
