/*
 * Activity base that creates its presenter in onCreate, after the superclass has run, and on
 * destroy clears the presenter's back-reference to the activity.
 */
package com.zenlanex.smart.gzlminiapp.core.base;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.more.presenter.GZLMoreSettingPresenter;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

public abstract class GZLBaseMVPActivity<P extends AbsBasePresenter> extends GZLBaseActivityZero {

    public AbsBasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null && presenter.activity != null) {
            presenter.activity = null;
        }
    }

    public abstract GZLMoreSettingPresenter createPresenter();
}
