// Stand-in for the maker's map plug-in service of Amap (mainland China); registered when that plug-in is present.
package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsAmapService extends MicroService {
}
