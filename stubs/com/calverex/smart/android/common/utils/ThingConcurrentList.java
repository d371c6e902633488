// Stand-in for the maker's common utilities: a list that listeners are added to and removed from
// on any thread while it is walked through a snapshot.
package com.calverex.smart.android.common.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingConcurrentList<T> {
    private final CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<>();

    public void add(T item) {
        list.addIfAbsent(item);
    }

    public void remove(T item) {
        list.remove(item);
    }

    /** A snapshot: changes made while it is walked don't show in it. */
    public List<T> getList() {
        return list;
    }
}
