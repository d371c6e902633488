package com.calverex.smart.plugin.tunistoragemanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A mini app's key-value store: text values under keys, with the bytes it holds. */
public interface ITYKVStorageUtils {

    long actualSize();

    boolean clear();

    @Nullable
    String getString(@NonNull String key);

    String getString(@NonNull String key, @Nullable String defaultValue);

    boolean put(@NonNull String key, String value);

    boolean remove(@NonNull String key);
}
