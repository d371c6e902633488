/*
 * Binds the activity_litterbox_main layout to twenty-six typed child views under a RelativeLayout
 * root. Either inflate overload builds the tree and calls bind. bind resolves each id in a fixed
 * order, throws on the first one that is absent, and only then calls the private constructor, so
 * an instance exists only when all twenty-six views were found and every field is non-null. The
 * views are one FrameLayout, seven ImageViews, five LinearLayouts, five RelativeLayouts besides
 * the root, and eight TextViews. Each cast in bind must match the type of the element in the
 * layout.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ActivityLitterboxMainBinding implements ViewBinding {
    /**
     * The root is kept private and exposed only through getRoot, whose return type is narrowed
     * from View to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * All view fields are public, final and marked NonNull. Callers read them directly and cannot
     * reassign them, although each view itself can still be changed.
     */
    @NonNull
    public final FrameLayout flLog;

    @NonNull
    public final ImageView ivAlert;

    @NonNull
    public final ImageView ivAlertChuchou;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final ImageView ivDeviceInvisible;

    @NonNull
    public final ImageView ivDownUp;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivPress;

    @NonNull
    public final LinearLayout llCenter;

    @NonNull
    public final LinearLayout llChange;

    @NonNull
    public final LinearLayout llChuChou;

    @NonNull
    public final LinearLayout llData;

    @NonNull
    public final LinearLayout llLock;

    /**
     * llTop is typed RelativeLayout, not LinearLayout, and bind casts to that type. The element
     * with this id must therefore be a RelativeLayout or a subclass, or binding throws
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout llTop;

    @NonNull
    public final RelativeLayout rlAvg;

    @NonNull
    public final RelativeLayout rlChuChouRemain;

    @NonNull
    public final RelativeLayout rlLog;

    @NonNull
    public final RelativeLayout rlWcCount;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvAvg;

    @NonNull
    public final TextView tvChangeMaoSha;

    @NonNull
    public final TextView tvChuChou;

    @NonNull
    public final TextView tvLock;

    @NonNull
    public final TextView tvRemain;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvWc;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument. The fields are assigned once and never change.
     */
    private ActivityLitterboxMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLog, @NonNull ImageView ivAlert, @NonNull ImageView ivAlertChuchou, @NonNull ImageView ivDevice, @NonNull ImageView ivDeviceInvisible, @NonNull ImageView ivDownUp, @NonNull ImageView ivLock, @NonNull ImageView ivPress, @NonNull LinearLayout llCenter, @NonNull LinearLayout llChange, @NonNull LinearLayout llChuChou, @NonNull LinearLayout llData, @NonNull LinearLayout llLock, @NonNull RelativeLayout llTop, @NonNull RelativeLayout rlAvg, @NonNull RelativeLayout rlChuChouRemain, @NonNull RelativeLayout rlLog, @NonNull RelativeLayout rlWcCount, @NonNull TextView tvAlert, @NonNull TextView tvAvg, @NonNull TextView tvChangeMaoSha, @NonNull TextView tvChuChou, @NonNull TextView tvLock, @NonNull TextView tvRemain, @NonNull TextView tvStatus, @NonNull TextView tvWc) {
        this.rootView = rootView;
        this.flLog = flLog;
        this.ivAlert = ivAlert;
        this.ivAlertChuchou = ivAlertChuchou;
        this.ivDevice = ivDevice;
        this.ivDeviceInvisible = ivDeviceInvisible;
        this.ivDownUp = ivDownUp;
        this.ivLock = ivLock;
        this.ivPress = ivPress;
        this.llCenter = llCenter;
        this.llChange = llChange;
        this.llChuChou = llChuChou;
        this.llData = llData;
        this.llLock = llLock;
        this.llTop = llTop;
        this.rlAvg = rlAvg;
        this.rlChuChouRemain = rlChuChouRemain;
        this.rlLog = rlLog;
        this.rlWcCount = rlWcCount;
        this.tvAlert = tvAlert;
        this.tvAvg = tvAvg;
        this.tvChangeMaoSha = tvChangeMaoSha;
        this.tvChuChou = tvChuChou;
        this.tvLock = tvLock;
        this.tvRemain = tvRemain;
        this.tvStatus = tvStatus;
        this.tvWc = tvWc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root instance on every call. This is the view to hand to the window or
        // to a container when inflate was called without attaching.
        return rootView;
    }

    @NonNull
    public static ActivityLitterboxMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated unattached and gets no layout params from a
        // container. The caller must add getRoot to a window or view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLitterboxMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. parent, if given, only supplies layout params, and
        // the optional attach is done separately by addView.
        final View root = inflater.inflate(R.layout.activity_litterbox_main, parent, false);
        // If this is true and parent is null, addView throws NullPointerException after the tree
        // has already been inflated.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLitterboxMainBinding bind(@NonNull View rootView) {
        // One viewId variable is reused for all twenty-six lookups, so when a lookup fails the
        // message carries the id that was just tried.
        int viewId;
        viewId = R.id.flLog;
        // A null result means no view with this id was found under rootView. The error message
        // gives the id's resource name, in package:id/flLog form, instead of its int value.
        FrameLayout flLog = (FrameLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (flLog == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // ivAlert and ivAlertChuchou are separate ids, each checked on its own, so removing either
        // one from the layout makes binding fail even if the other remains.
        viewId = R.id.ivAlert;
        ImageView ivAlert = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivAlert == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.ivAlertChuchou;
        ImageView ivAlertChuchou = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivAlertChuchou == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.ivDevice;
        ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivDevice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // A failure at any check leaves nothing half-bound. No binding object has been built yet,
        // so the caller receives only the exception.
        viewId = R.id.ivDeviceInvisible;
        ImageView ivDeviceInvisible = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivDeviceInvisible == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.ivDownUp;
        ImageView ivDownUp = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivDownUp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.ivLock;
        ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivLock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.ivPress;
        ImageView ivPress = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivPress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The LinearLayout casts accept only LinearLayout and its subclasses. If a FrameLayout
        // carried this id, the lookup would succeed but the cast would throw ClassCastException.
        viewId = R.id.llCenter;
        LinearLayout llCenter = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llCenter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llChange;
        LinearLayout llChange = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llChange == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llChuChou;
        LinearLayout llChuChou = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llChuChou == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llData;
        LinearLayout llData = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llData == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llLock;
        LinearLayout llLock = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llLock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The lookups run in alphabetical order of id name. If both llTop and tvWc were absent,
        // the message would name only llTop.
        viewId = R.id.llTop;
        RelativeLayout llTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlAvg;
        RelativeLayout rlAvg = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlAvg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlChuChouRemain;
        RelativeLayout rlChuChouRemain = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlChuChouRemain == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlLog;
        RelativeLayout rlLog = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlLog == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlWcCount;
        RelativeLayout rlWcCount = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlWcCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The eight TextViews are resolved from here on. The cast to TextView also accepts
        // subclasses such as Button or EditText, so swapping the element for one of those still
        // binds.
        viewId = R.id.tvAlert;
        TextView tvAlert = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvAlert == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvAvg;
        TextView tvAvg = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvAvg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvChangeMaoSha;
        TextView tvChangeMaoSha = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvChangeMaoSha == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvChuChou;
        TextView tvChuChou = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvChuChou == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvLock;
        TextView tvLock = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvLock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvRemain;
        TextView tvRemain = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvRemain == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // Like every other view here, tvStatus is required. The layout cannot leave it out, even
        // in a variant, without making bind throw.
        viewId = R.id.tvStatus;
        TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // tvWc is the last lookup. Reaching the constructor below means all twenty-six children
        // were found.
        viewId = R.id.tvWc;
        TextView tvWc = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvWc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The arguments must follow the constructor's parameter order exactly. Several share a
        // type, so swapping two ImageViews or two TextViews would still compile but would wire
        // fields to the wrong views.
        return new ActivityLitterboxMainBinding((RelativeLayout) rootView, flLog, ivAlert, ivAlertChuchou, ivDevice, ivDeviceInvisible, ivDownUp, ivLock, ivPress, llCenter, llChange, llChuChou, llData, llLock, llTop, rlAvg, rlChuChouRemain, rlLog, rlWcCount, tvAlert, tvAvg, tvChangeMaoSha, tvChuChou, tvLock, tvRemain, tvStatus, tvWc);
    }
}
