package com.zenlanex.smart.gzlminiapp.core.more;

import java.util.List;

/**
 * The more-settings screen as its presenter sees it: the pending authorisations and the
 * permission list to show.
 */
public interface IGZLMoreSettingView extends com.zenlanex.smart.gzlminiapp.core.base.IBaseView {
    void updateAuthInfoItemState(List<?> list);

    void updatePermissionList(List<?> list);
}
