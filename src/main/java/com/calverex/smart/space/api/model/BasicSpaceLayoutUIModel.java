package com.calverex.smart.space.api.model;

import com.calverex.smart.space.api.bean.CardData;

/**
 * Base of the space rows: by default a row is the same item and has the same content only when
 * the two models are equal.
 */
public abstract class BasicSpaceLayoutUIModel<T> implements ISpaceLayoutUIModel<T> {

    /** The card (area) this row belongs to; null until the card is assembled. */
    private CardData cardData;

    /** The row's place on its card. */
    private int index;

    public CardData getCardData() {
        return cardData;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public boolean areItemsTheSame(ISpaceLayoutUIModel<?> item) {
        return equals(item);
    }

    @Override
    public boolean areContentsTheSame(ISpaceLayoutUIModel<?> item) {
        return equals(item);
    }
}
