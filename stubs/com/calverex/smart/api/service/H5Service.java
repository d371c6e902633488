// Stand-in for the maker's framework web-page service contract.
package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

public abstract class H5Service extends MicroService {
    public abstract void execute(Context context, String url, Bundle bundle);
}
