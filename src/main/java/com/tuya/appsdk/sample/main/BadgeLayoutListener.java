/*
 * Runs ProfileBadgeCoordinator.syncBadgeToWindow again for one fixed row badge each time the
 * observed view is laid out.
 */
package com.tuya.appsdk.sample.main;

import android.view.View;

public final class BadgeLayoutListener implements View.OnLayoutChangeListener {
    public final ProfileBadgeCoordinator coordinator;
    public final ProfileBadgeCoordinator.RowBadge badge;

    public BadgeLayoutListener(ProfileBadgeCoordinator coordinator, ProfileBadgeCoordinator.RowBadge badge) {
        this.coordinator = coordinator;
        this.badge = badge;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The old and new bounds passed in are not read, because the sync works from the stored
        // badge alone.
        coordinator.syncBadgeToWindow(badge);
    }
}
