// Stand-in for the maker's hybrid web container: the actions its page components take. The one
// component here is the navigator, whose one action shows its close icon (the value says whether).
package com.calverex.smart.jsbridge.runtime;

public class ComponentManager {
    private final HybridContext hybridContext;

    ComponentManager(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    public void doAction(int componentId, int actionId, Object value) {
        ContainerInstance container = hybridContext.getContainerInstance();
        if (container != null && value instanceof Boolean) {
            container.showCloseIcon((Boolean) value);
        }
    }
}
