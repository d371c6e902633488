// Stand-in for the maker's mall-detail UI component. Called members only.
package com.calverex.smart.uibizcomponents.shoppingmalldetail;

public class ThingShoppingMallDetailNative {
    /** Runs the component's posted refresh; the stand-in shows no mall. */
    public static void c(ThingShoppingMallDetailNative target) {
    }
}
