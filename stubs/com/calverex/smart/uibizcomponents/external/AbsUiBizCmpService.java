// Stand-in for the maker's UI component service: lets a host rewrite the UI template config.
package com.calverex.smart.uibizcomponents.external;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsUiBizCmpService extends MicroService {
    public abstract java.util.Map<String, String> getAllTemplateCustomConfig(java.util.Map<String, String> config);
}
