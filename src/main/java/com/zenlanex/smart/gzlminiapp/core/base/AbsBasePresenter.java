/*
 * Abstract presenter base whose only state is a public reference to the settings activity it
 * serves.
 */
package com.zenlanex.smart.gzlminiapp.core.base;

import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingActivity;

public abstract class AbsBasePresenter<V extends IBaseView> {
    public GZLMoreSettingActivity activity;
}
