package com.zenlanex.smart.gzlminiapp.core.base;

/** A screen that an {@link AbsBasePresenter} drives. */
public interface IBaseView {
}
