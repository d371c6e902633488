/*
 * Function1 handed to DialogUtils.operateGroupFail; whatever Boolean it is invoked with goes
 * straight to the presenter's operateGroupSuccess, reached through the outer Runnable's callback
 * field.
 */
package com.calverex.smart.group.mvp.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class BeaconGroupListPresenter$5$1$1 implements Function1<Boolean, Unit> {
    final BeaconGroupListPresenter$5$1 outer;

    public BeaconGroupListPresenter$5$1$1(BeaconGroupListPresenter$5$1 anon) {
        this.outer = anon;
    }

    @Override
    public Unit invoke(Boolean result) {
        this.outer.callback.presenter.operateGroupSuccess(result);
        return Unit.INSTANCE;
    }
}
