/*
 * IThingDataCallback for creating or saving a group, built by operateGroup with the presenter, the
 * progress dialog and its title TextView. Neither method touches the view itself. Each posts to
 * the UI thread with runOnUiThread, passing the result to BeaconGroupListPresenter$5$1 or the
 * error pair to BeaconGroupListPresenter$5$2.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Dialog;
import android.widget.TextView;

import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;

class BeaconGroupListPresenter$5 implements IThingDataCallback<IGroupResult> {
    final Dialog dialog;
    final TextView tvMsg;
    final BeaconGroupListPresenter presenter;

    public BeaconGroupListPresenter$5(BeaconGroupListPresenter presenters, TextView tvMsg, Dialog dialog) {
        this.presenter = presenters;
        this.tvMsg = tvMsg;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(IGroupResult result) {
        this.presenter.mActivity.runOnUiThread(new BeaconGroupListPresenter$5$1(this, result));
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.presenter.mActivity.runOnUiThread(new BeaconGroupListPresenter$5$2(this, errorCode, errorMessage));
    }
}
