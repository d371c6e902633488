// Stand-in for the maker's framework router request: a target page, its url, extras and request code.
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class UrlBuilder {
    public Context context;
    public String target;
    public String originUrl;
    public Bundle params = new Bundle();
    public int requestCode = -1;
    private Reference<Fragment> currentFragment;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public UrlBuilder(Context context, String target, String originUrl) {
        this(context, target);
        this.originUrl = originUrl;
    }

    public UrlBuilder(Context context, String target, String originUrl, int requestCode, Bundle params) {
        this(context, target, originUrl);
        this.requestCode = requestCode;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public UrlBuilder putExtras(Bundle extras) {
        if (extras != null) {
            params.putAll(extras);
        }
        return this;
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public UrlBuilder setCurrentFragment(Fragment fragment) {
        currentFragment = new WeakReference<>(fragment);
        return this;
    }

    public Reference<Fragment> getCurrentFragment() {
        return currentFragment;
    }
}
