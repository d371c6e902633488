package com.calverex.smart.space.api.model;

/**
 * One row of a space page or card. The view type picks the controller that draws it; the two
 * comparisons feed the list's diff.
 */
public interface ISpaceLayoutUIModel<T> {

    int getItemViewType();

    /** Whether both models stand for the same row. */
    boolean areItemsTheSame(ISpaceLayoutUIModel<?> item);

    /** Whether the same row shows the same content, so it needs no redraw. */
    boolean areContentsTheSame(ISpaceLayoutUIModel<?> item);
}
