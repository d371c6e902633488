package com.calverex.smart.space.api.model;

/**
 * Base of the space rows: by default a row is the same item and has the same content only when
 * the two models are equal.
 */
public abstract class BasicSpaceLayoutUIModel<T> implements ISpaceLayoutUIModel<T> {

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
