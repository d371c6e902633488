/*
 * One click listener that captures two images, a drawee view and a floating scope control, and on
 * click passes them along with the clicked view to one of two static LoftView handlers chosen by
 * type.
 */
package com.calverex.smart.uibizcomponents.pull.ui;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.floatingx.listener.control.IFxScopeControl;

public final class LoftViewClickListener implements View.OnClickListener {
    public final int type;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final SimpleDraweeView draweeView;
    public final IFxScopeControl scopeControl;

    public LoftViewClickListener(ImageView imageView, ImageView imageView2, SimpleDraweeView simpleDraweeView, IFxScopeControl iFxScopeControl, int type) {
        this.type = type;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.draweeView = simpleDraweeView;
        this.scopeControl = iFxScopeControl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Dispatch to the LoftView click handler selected by type
        switch (this.type) {
            // Type 0 goes to the first-icon handler.
            case 0:
                LoftView.handleFirstIconClick(this.firstImage, this.secondImage, this.draweeView, this.scopeControl, view);
                return;
            // Any other type value, including negatives, falls through to the second-icon handler.
            default:
                LoftView.handleSecondIconClick(this.firstImage, this.secondImage, this.draweeView, this.scopeControl, view);
                return;
        }
    }
}
