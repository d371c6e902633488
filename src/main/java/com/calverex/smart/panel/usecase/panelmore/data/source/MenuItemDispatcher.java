/*
 * Adapts one IMenuItemCallback to one of four static PanelMoreCloudSource handlers, chosen by an
 * action code fixed at construction. It passes along the menu list and the source captured with
 * that code.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.calverex.smart.panel.usecase.panelmore.service.IMenuItemCallback;

import java.util.ArrayList;

public final class MenuItemDispatcher implements IMenuItemCallback {
    public final int action;
    public final ArrayList menuItems;
    public final PanelMoreCloudSource cloudSource;

    public MenuItemDispatcher(ArrayList arrayList, PanelMoreCloudSource panelMoreCloudSource, int i) {
        this.action = i;
        this.menuItems = arrayList;
        this.cloudSource = panelMoreCloudSource;
    }

    @Override // com.calverex.smart.panel.usecase.panelmore.service.IMenuItemCallback
    public final void setMenuItem(IMenuBean operateMenuItem) {
        // Codes 0, 1 and 2 pick the group-bean, group and device handlers. Any other value, such
        // as 3 or -1, falls through to onDevMenuBeanItem.
        switch (this.action) {
            case 0:
                PanelMoreCloudSource.onGroupMenuBeanItem(this.menuItems, this.cloudSource, operateMenuItem);
                return;
            case 1:
                PanelMoreCloudSource.onGroupMenuItem(this.menuItems, this.cloudSource, operateMenuItem);
                return;
            case 2:
                PanelMoreCloudSource.onDevMenuItem(this.menuItems, this.cloudSource, operateMenuItem);
                return;
            default:
                PanelMoreCloudSource.onDevMenuBeanItem(this.menuItems, this.cloudSource, operateMenuItem);
                return;
        }
    }
}
