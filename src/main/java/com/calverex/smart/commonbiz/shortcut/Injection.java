/*
 * Static factory methods supply the shortcut module's collaborators: a repository built over the
 * remote data source singleton, a new device-pin use case on every call, and the shared use-case
 * handler.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.commonbiz.shortcut.data.source.ShortcutRepository;
import com.calverex.smart.commonbiz.shortcut.data.source.remote.ShortcutRemoteDataSource;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;

import java.util.Objects;

public class Injection {

    @SuppressLint("RestrictedApi")
    public static ShortcutRepository provideShortcutRepository(@NonNull Context context) {
        // The context is only checked for null here; the repository is built without it.
        Objects.requireNonNull(context);
        return ShortcutRepository.getInstance(ShortcutRemoteDataSource.getInstance());
    }

    public static PinDeviceShortcut provideDeviceShortcut() {
        return new PinDeviceShortcut();
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }
}
