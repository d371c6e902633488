/*
 * Routes three kinds of callback (a dialog button click, a finished blur and a floating holder
 * request) to static handlers, passing along five values captured at construction. The five Object
 * fields take different types depending on which callback fires: onClick reads them as a home data
 * manager, an activity, a home bean and two channel callbacks, while onBlurComplete reads them as
 * a door-lock holder, a context, a function, a layout model and a sub list. Only apply consults
 * kind. Each callback casts the fields, so a non-null field of the wrong runtime type throws
 * ClassCastException before any handler runs.
 */
package com.calverex.smart.panel.common.ai;

import android.app.Activity;
import android.content.Context;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.floatingx.listener.control.IFxScopeControl;
import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;
import com.calverex.smart.floatingx.view.FxViewHolder;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager;
import com.calverex.smart.space.api.bean.SubList;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockViewHolder;
import com.calverex.smart.space.container.utils.BlurBehind;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView$initFloating$lifecycleListener$1;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView$initFloating$listener$1;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback holder; the captured values are passed on to the target's handler,
 * and kind selects the holder provider in apply.
 */
public final class AiPanelCallbackDispatcher implements IFxHolderProvider, IThingCommonDialog.OnClickListener,
        BlurBehind.OnBlurCompleteListener {
    /**
     * Read only by apply: 0 picks the floating agent container handler and any other value picks
     * the LoftView handler.
     */
    public final int kind;
    /**
     * The meaning of target through listener depends on which callback fires, as the casts in each
     * method show; the fields are final, so one instance serves one fixed set of values.
     */
    public final Object target;
    public final Object host;
    public final Object control;
    public final Object lifecycleListener;
    public final Object listener;

    /**
     * No checks are made here; nulls are accepted and reach the handlers, since casting null
     * succeeds.
     */
    public AiPanelCallbackDispatcher(Object target, Object host, Object control, Object lifecycleListener, Object listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
        this.control = control;
        this.lifecycleListener = lifecycleListener;
        this.listener = listener;
    }

    @Override
    public void onClick(IThingCommonDialog dialog, int which) {
        // Ignores kind and appends the dialog and the pressed button index after the five captured
        // values.
        TUNIHomeDataManager.restartDialogConfirm(
            (TUNIHomeDataManager) target,
            (Activity) host,
            (HomeBean) control,
            (ITUNIChannelCallback) lifecycleListener,
            (ITUNIChannelCallback) listener,
            dialog,
            which
        );
    }

    @Override
    public void onBlurComplete() {
        // Takes no arguments of its own and ignores kind, so the captured values alone decide what
        // the handler receives.
        SpacePageDoorLockViewHolder.openSlideLockActivity(
            (SpacePageDoorLockViewHolder) target,
            (Context) host,
            (Function1) control,
            (SpacePageDoorLockSpaceLayoutUIModel) lifecycleListener,
            (SubList) listener
        );
    }

    @Override
    public void apply(FxViewHolder fxViewHolder) {
        // Example: a dispatcher built with kind 0 sends the holder to FloatingAgentContainerView,
        // while kind 1, or any other nonzero value such as -1, sends it to LoftView.
        if (kind == 0) {
            FloatingAgentContainerView.applyAgentHolder(
                (FloatingAgentContainerView) target,
                (FloatingAgentConfig) host,
                (IFxScopeControl) control,
                (FloatingAgentContainerView$createAgentUi$lifecycleListener$1) lifecycleListener,
                (FloatingAgentContainerView$createAgentUi$listener$1) listener,
                fxViewHolder
            );
        } else {
            // Here target is the product AI info bean and host is the LoftView, the reverse of the
            // kind 0 branch, where target is the view itself.
            LoftView.applyFloatingHolder(
                (com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean) target,
                (LoftView) host,
                (IFxScopeControl) control,
                (LoftView$initFloating$lifecycleListener$1) lifecycleListener,
                (LoftView$initFloating$listener$1) listener,
                fxViewHolder
            );
        }
    }
}
