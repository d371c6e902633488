/*
 * Provides one process-wide shortcut repository that forwards family lookups to a remote data
 * source. getInstance creates it lazily with double-checked locking on the volatile field, and
 * destroyInstance clears it so the next getInstance builds a new one.
 */
package com.calverex.smart.commonbiz.shortcut.data.source;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

import java.util.Objects;

/**
 * 捷徑倉庫
 */
public class ShortcutRepository implements ShortcutDataSource {
    private static volatile ShortcutRepository INSTANCE;
    private final ShortcutDataSource mRemoteDataSource;


    @SuppressLint("RestrictedApi")
    private ShortcutRepository(@NonNull ShortcutDataSource remoteDataSource) {
        Objects.requireNonNull(remoteDataSource);
        mRemoteDataSource = remoteDataSource;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Only the first call's data source is used; later arguments are ignored until destroyInstance
     * has run.
     */
    public static ShortcutRepository getInstance(ShortcutDataSource remoteDataSource) {
        if(INSTANCE == null) {
            synchronized (ShortcutRepository.class) {
                if(INSTANCE == null) {
                    INSTANCE = new ShortcutRepository(remoteDataSource);
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener) {
        mRemoteDataSource.getFamilyByDevice(devId, listener);
    }
}
