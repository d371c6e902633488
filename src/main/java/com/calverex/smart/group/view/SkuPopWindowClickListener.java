/*
 * One click listener serves several buttons of a SkuPopWindow and picks its action from the type
 * given at construction. Types 0 and 1 dismiss the window and forward the click to its
 * onOutsideView listener. Type 2 resets the variation choice from the window's unitPrice and
 * variations. Any other type dismisses the window and hands the product and confirmed quantity to
 * initListener.confirmGoods.
 */
package com.calverex.smart.group.view;

import android.view.View;

public final class SkuPopWindowClickListener implements View.OnClickListener {
    public final int type;
    public final SkuPopWindow window;

    public SkuPopWindowClickListener(SkuPopWindow skuPopWindow, int i) {
        this.type = i;
        this.window = skuPopWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SkuPopWindow skuPopWindow = this.window;
                skuPopWindow.dismiss();
                skuPopWindow.onOutsideView.onClick(view);
                return;
            case 1:
                SkuPopWindow skuPopWindow2 = this.window;
                skuPopWindow2.dismiss();
                skuPopWindow2.onOutsideView.onClick(view);
                return;
            case 2:
                SkuPopWindow skuPopWindow3 = this.window;
                skuPopWindow3.resetVariation(skuPopWindow3.unitPrice, skuPopWindow3.variations);
                return;
            // Every type other than 0, 1 and 2 lands here, so a new button type must get its own
            // case above or it will confirm the goods.
            default:
                SkuPopWindow skuPopWindow4 = this.window;
                skuPopWindow4.dismiss();
                skuPopWindow4.initListener.confirmGoods(skuPopWindow4.mProductBean, skuPopWindow4.mConfirmNum);
                return;
        }
    }
}
