package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

/**
 * The shortcut module's service: makes the plug-in for one kind of shortcut (1: a device's).
 */
public abstract class AbsShortcutService extends MicroService {
    public abstract IShortcutPlugin factory(@NonNull Context context, int type);
}
