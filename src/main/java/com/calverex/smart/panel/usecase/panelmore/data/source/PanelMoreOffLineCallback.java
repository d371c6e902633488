/*
 * Carries a threshold, a BasePanelMoreSource and an item list into both of the offline
 * interactor's callbacks. Each result is forwarded, together with that captured state, to the
 * matching static handler on BasePanelMoreSource.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;

import java.util.List;

public final class PanelMoreOffLineCallback implements OffLineInteractor.OffLineStatusCallback, OffLineInteractor.IsSupportOffLineCallback {
    public final float threshold;
    public final BasePanelMoreSource source;
    public final List items;

    public PanelMoreOffLineCallback(float f, BasePanelMoreSource basePanelMoreSource, List list) {
        this.threshold = f;
        this.source = basePanelMoreSource;
        this.items = list;
    }

    /**
     * Sets the same three final fields as the other constructor, only with the parameters in
     * another order, so the two behave the same.
     */
    public PanelMoreOffLineCallback(BasePanelMoreSource basePanelMoreSource, List list, float f) {
        this.source = basePanelMoreSource;
        this.items = list;
        this.threshold = f;
    }

    @Override // com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor.IsSupportOffLineCallback
    public void isSupportOffLine(boolean isSupport) {
        BasePanelMoreSource.onIsSupportOffLine(this.threshold, this.source, this.items, isSupport);
    }

    @Override // com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor.OffLineStatusCallback
    public void offLineStatus(boolean offlineStatus) {
        BasePanelMoreSource.onOffLineStatus(this.threshold, this.source, this.items, offlineStatus);
    }
}
