// Stand-in for the maker's dynamic resource API: the service that takes view transformers, to
// apply to the views it inflates. A registered service implements it.
package com.calverex.android.dynamic_resource_api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTransformerManagerService extends MicroService {
    public abstract void register(ViewAttributesTransformer transformer);
}
