/*
 * One listener class serves five fragment click handlers. Each instance pairs the fragment with a
 * kind, and onClick forwards that fragment and the clicked view to the matching static handler.
 */
package com.calverex.smart.scene.home.tab;

import android.view.View;

/** Click listener shared by several views of the fragment; {@code kind} selects the handler. */
public final class SceneViewPagerClickListener implements View.OnClickListener {
    public final int kind;
    public final SceneViewPagerFragment fragment;

    public SceneViewPagerClickListener(SceneViewPagerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 are matched explicitly. Any other value runs onFamilyIconClicked, so a
        // mistyped kind calls that handler instead of failing.
        switch (this.kind) {
            case 0:
                SceneViewPagerFragment.onPersonInfoClicked(fragment, view);
                return;
            case 1:
                SceneViewPagerFragment.onTopButtonClicked(fragment, view);
                return;
            case 2:
                SceneViewPagerFragment.onSceneLogClicked(fragment, view);
                return;
            case 3:
                SceneViewPagerFragment.onFamilyTitleClicked(fragment, view);
                return;
            default:
                SceneViewPagerFragment.onFamilyIconClicked(fragment, view);
                return;
        }
    }
}
