// Stand-in for the maker's guide mask service: the guide layer shown over a page.
package com.calverex.smart.homepage.mask.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsGuideService extends MicroService {
    public abstract GuideMask obtain(Fragment fragment);

    public interface GuideMask {
        void requestShowGuideMaskLayer();
    }
}
