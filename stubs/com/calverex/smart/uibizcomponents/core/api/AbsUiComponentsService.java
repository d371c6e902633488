// Stand-in for the maker's UI components service: a UI config being previewed, if any.
package com.calverex.smart.uibizcomponents.core.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsUiComponentsService extends MicroService {
    public abstract String getPreviewUIConfig();
}
