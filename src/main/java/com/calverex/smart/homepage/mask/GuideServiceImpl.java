package com.calverex.smart.homepage.mask;

import androidx.fragment.app.Fragment;

import com.calverex.smart.homepage.mask.api.AbsGuideService;
import com.calverex.smart.homepage.mask.api.MaskContract;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

/**
 * The guide mask service: a page that offers anchors ({@link MaskContract.View}) gets a mask with
 * one guide page per anchor, shown one after another in the order of their priority.
 */
@ThingService("com.calverex.smart.homepage.mask.api.AbsGuideService")
public class GuideServiceImpl extends AbsGuideService {

    /** Null for a page that offers no anchors. */
    @Override
    @SuppressWarnings("unchecked")
    public GuideMask obtain(Fragment fragment) {
        if (!(fragment instanceof MaskContract.View)) {
            return null;
        }
        PageMask mask = new PageMask((MaskContract.View<MaskContract.Presenter>) fragment);
        mask.view.setPresenter(mask);
        return mask;
    }

    private static final class PageMask implements GuideMask, MaskContract.Presenter {
        final MaskContract.View<MaskContract.Presenter> view;

        PageMask(MaskContract.View<MaskContract.Presenter> view) {
            this.view = view;
        }

        /** Nothing shows once the page has left its activity, or while it offers no anchor. */
        @Override
        public void requestShowGuideMaskLayer() {
            if (view.activity() == null) {
                return;
            }
            Map<GuideView.Builder, Priority> anchors = view.anchorViewMap();
            if (anchors.isEmpty()) {
                return;
            }
            GuideMaskLayer.Builder builder = new GuideMaskLayer.Builder();
            for (Map.Entry<GuideView.Builder, Priority> anchor : anchors.entrySet()) {
                GuideView guide = anchor.getKey().build();
                guide.addOnPositiveClickCallback(view::onGuideClicked);
                builder.addGuideView(anchor.getValue(), guide);
            }
            GuideMaskLayer layer = builder.build();
            view.onShowGuideMaskLayer(layer);
            layer.start();
        }
    }
}
