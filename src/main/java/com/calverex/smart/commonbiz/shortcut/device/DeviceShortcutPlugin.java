/*
 * Each plug-in builds one presenter from the injected use-case handler, a ViewDecorator over the
 * given context and the injected device shortcut source. It then forwards both plug-in calls to
 * that presenter.
 */
package com.calverex.smart.commonbiz.shortcut.device;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.Injection;
import com.calverex.smart.commonbiz.shortcut.ViewDecorator;

/**
 * A device's shortcut plug-in: the presenter, with the context's confirm dialog and toasts as its view.
 */
public class DeviceShortcutPlugin implements IDeviceShortcutPlugin {
    private final Contract.Presenter mPresenter;

    public DeviceShortcutPlugin(@NonNull Context context) {
        // The decorator keeps the context given at construction, which may differ from the context
        // later passed to canPinShortcut.
        mPresenter = new DeviceShortcutPresenter(Injection.provideUseCaseHandler(), new ViewDecorator(context),
                Injection.provideDeviceShortcut());
    }

    @Override
    public boolean canPinShortcut(@NonNull Context context, Params params) {
        return mPresenter.canPinShortcut(context, params);
    }

    @Override
    public boolean requestPinShortcut(@NonNull Context context, Params params) {
        // Only the params reach the presenter here, while canPinShortcut also passes its context
        // on.
        return mPresenter.requestPinShortcut(params);
    }
}
