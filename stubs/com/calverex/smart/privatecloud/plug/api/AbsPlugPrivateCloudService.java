// Stand-in for the maker's private-cloud plug-in service; no private cloud is in this build.
package com.calverex.smart.privatecloud.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPlugPrivateCloudService extends MicroService implements IPlugPrivateCloud {
}
