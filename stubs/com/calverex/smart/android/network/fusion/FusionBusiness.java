// Stand-in for the maker's cloud SDK: sends REST ("highway") requests. No cloud is reachable from
// this build, so each request is answered as Business answers one: a failure naming its API.
package com.calverex.smart.android.network.fusion;

import com.calverex.smart.android.network.Business;

public class FusionBusiness extends Business {
}
