/*
 * Content provider that serves no data: query, getType and insert return null, and delete and
 * update report 0 rows. Its use is onCreate, which Android runs for declared providers during app
 * start, where it queues a task on ThreadEnv's io scheduler and returns true. preloadModuleCaches
 * lets other code touch the three ModuleConfigClazzCache maps directly on the calling thread.
 */
package com.calverex.smart.dynamic.resource.configuration;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;

public class WebViewPackageProvider extends ContentProvider {
    public static void preloadModuleCaches() {
        loadModuleCaches();
    }

    /**
     * The three getters are called only for their effect; the returned maps are discarded.
     */
    private static void loadModuleCaches() {
        ModuleConfigClazzCache.getInstance().getServiceMap();
        ModuleConfigClazzCache.getInstance().getModuleMap();
        ModuleConfigClazzCache.getInstance().getPipeLineMap();
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        if (getContext() != null) {
            // The task is queued only when a context is attached, and onCreate reports success
            // either way.
            ThreadEnv.io().execute(new a_2(20));
        }
        return true;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
