/*
 * Hosts a React Native screen inside a fragment and forwards the fragment's lifecycle to a
 * delegate chosen by the subclass. onCreateView inflates the container layout and gives its root
 * view a load listener from the subclass. onViewCreated then builds the delegate, and from then on
 * resume, pause, destroy, activity results and permission results reach it after the framework's
 * own handling. Until onViewCreated has run, or when the subclass returns null, every forwarding
 * call is skipped.
 */
package com.calverex.smart.reactnative.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.calverex.react_native_container.R;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.stencil.base.fragment.BaseFragment;

/*ReactNative Fragment基类*/
public abstract class BaseThingReactNativeFragment extends BaseFragment
                                    implements DefaultHardwareBackBtnHandler {
    /**
     * Set in onCreateView from the inflated layout; null before that.
     */
    protected ThingReactRootView mThingReactRootView;
    private BaseThingReactDelegate mDelegate;

    public BaseThingReactDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Subclasses may return another layout, but it must contain a view with id
     * thing_fragment_reactroot, because onCreateView looks that view up and calls a method on it
     * without a null check.
     */
    public View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_rn_container, container, false);
    }

    /**
     * Back presses that JS does not consume end here and go to the activity's back dispatcher;
     * they are dropped when the host activity is not an AppCompatActivity.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if(mDelegate != null){
            mDelegate.onActivityResult(requestCode,resultCode,result);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getReactRootView(inflater, container);
        mThingReactRootView = view.findViewById(R.id.thing_fragment_reactroot);
        mThingReactRootView.setReactRootViewLoadedListener(getReactRootViewLoadedListener());
        return view;
    }

    public abstract ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDelegate!=null){
            mDelegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mDelegate!=null){
            mDelegate.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mDelegate!=null){
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mDelegate!=null){
            mDelegate.onResume(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view can be created again for the same fragment instance, so the previous delegate is
        // destroyed before it is replaced, which leaves only one live delegate.
        if (mDelegate != null) {
            mDelegate.onDestroy();
        }
        mDelegate = createReactDelegate();
        if (mDelegate != null) {
            mDelegate.onCreate(savedInstanceState);
        }
    }

    /**
     * May return null, in which case the fragment still shows the root view but forwards no
     * lifecycle events.
     */
    public abstract BaseThingReactDelegate createReactDelegate();

}
