// Stand-in for the maker's social-login module: the sign-in platforms the build's plugins offer
// (none in this build).
package com.calverex.smart.social.utils;

import com.calverex.smart.social.utils.beans.SocialBean;

import java.util.ArrayList;
import java.util.List;

public final class SocialDataUtils {
    private SocialDataUtils() {
    }

    public static List<SocialBean> initSocialLogin(boolean isChina) {
        return new ArrayList<>();
    }
}
