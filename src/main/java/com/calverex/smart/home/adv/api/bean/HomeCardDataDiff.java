package com.calverex.smart.home.adv.api.bean;

/**
 * A home card's data as the card list diffs it: whether two values stand for the same card,
 * whether that card shows the same content, and what changed between them (null: redraw whole).
 */
public interface HomeCardDataDiff {

    boolean isSameObject(Object other);

    boolean hasSameContent(Object other);

    Object diff(Object other);
}
