// Stand-in for the maker's home advanced-card service (found through the service registry): which
// card types the home page can draw, and the cards modules add to it. Nothing on this machine
// implements it, so callers find no service.
package com.calverex.smart.home.adv.api.service;

import androidx.lifecycle.LifecycleObserver;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.adv.api.base.BaseUiCard;

public abstract class AbsHomeAdvCardService extends MicroService {
    public abstract boolean isValidCardType(int type);

    /** Shows the card in the home page's card list. */
    public abstract void addUiCard(BaseUiCard card);

    public abstract void removeUiCard(BaseUiCard card);

    /** Follows the home page's lifecycle (its owner is the home page's fragment). */
    public abstract void registerLifecycleListener(LifecycleObserver listener);
}
