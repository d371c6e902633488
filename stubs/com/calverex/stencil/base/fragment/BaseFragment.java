// Stand-in for the maker's framework base fragment: a fragment that names its page.
package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Closes the activity that shows the fragment, when there is one. */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
