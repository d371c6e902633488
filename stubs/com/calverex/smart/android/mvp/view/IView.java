// Stand-in for the maker's MVP framework: the view a presenter reports to (a marker; each screen's
// own view interface names what it shows).
package com.calverex.smart.android.mvp.view;

public interface IView {
}
