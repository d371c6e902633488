/*
 * Groups three roles of the shortcut module. View receives the outcome of a pin request, Presenter
 * offers the checks and the request, and BizModel creates the shortcut with a callback Intent.
 * DeviceShortcutPlugin forwards its two plug-in calls to a Presenter.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * The shortcut module's view, presenter and business model.
 */
public interface Contract {

    interface View {
        void onHasPinnedShortcut(IShortcutPlugin.Params params);

        void onRequestPinShortcut(IShortcutPlugin.Params params);

        void onShortcutCreateFailed();

        void onShortcutCreateSuccess();

        /**
         * In DeviceShortcutPlugin the view object is built before the presenter that takes it as a
         * constructor argument.
         */
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void start();

        /**
         * Only the checks take a Context. The create and request calls take just the params, which
         * carry their own owner context.
         */
        boolean canPinShortcut(@NonNull Context context, IShortcutPlugin.Params params);

        void createPinShortcut(IShortcutPlugin.Params params);

        boolean hasPinnedShortcut(@NonNull Context context, IShortcutPlugin.Params params);

        boolean isRequestPinShortcutSupported(@NonNull Context context);

        boolean requestPinShortcut(IShortcutPlugin.Params params);
    }

    interface BizModel {
        boolean createPinShortcut(IShortcutPlugin.Params params, Intent callbackIntent);
    }
}
