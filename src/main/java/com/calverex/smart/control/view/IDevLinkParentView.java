package com.calverex.smart.control.view;

import java.util.List;

/**
 * The switch-link list: the main device heading it and the ids of the devices linked to it.
 */
public interface IDevLinkParentView {
    void updateHead(String mainId);

    void updateData(List<String> relatedDevs);
}
