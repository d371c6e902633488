// Stand-in for the maker's floating-window kit (a view floated over a host layout): the settings of a floating view kept inside one host layout. The stand-in floats the layout at
// its x and y within the host; it drags nothing.
package com.calverex.smart.floatingx.assist.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.floatingx.assist.FxDisplayMode;
import com.calverex.smart.floatingx.listener.IFxTouchListener;
import com.calverex.smart.floatingx.listener.IFxViewLifecycle;
import com.calverex.smart.floatingx.listener.control.IFxConfigControl;
import com.calverex.smart.floatingx.listener.control.IFxScopeControl;
import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;
import com.calverex.smart.floatingx.view.FxViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FxScopeHelper {
    private float x;
    private float y;
    private int layoutId;

    public static class Builder {
        private final FxScopeHelper helper = new FxScopeHelper();

        public Builder setXY(float x, float y) {
            helper.x = x;
            helper.y = y;
            return this;
        }

        public Builder setLayout(int layoutId) {
            helper.layoutId = layoutId;
            return this;
        }

        public Builder setBorderMargin(Number top, Number bottom, Number left, Number right) {
            return this;
        }

        public Builder setEnableLog(boolean enable, String tag) {
            return this;
        }

        public FxScopeHelper build() {
            return helper;
        }
    }

    /** A control that floats this layout inside host. */
    public IFxScopeControl toControl(ViewGroup host) {
        return new Control(host);
    }

    private final class Control implements IFxScopeControl, IFxConfigControl {
        private final ViewGroup host;
        private final List<IFxViewLifecycle> lifecycles = new ArrayList<>();
        private View view;

        Control(ViewGroup host) {
            this.host = host;
        }

        @Override
        public void show() {
            if (view == null) {
                view = LayoutInflater.from(host.getContext()).inflate(layoutId, host, false);
                host.addView(view);
                for (IFxViewLifecycle l : lifecycles) l.attach(view);
            }
            move(x, y, false);
            view.setVisibility(View.VISIBLE);
            for (IFxViewLifecycle l : lifecycles) l.windowsVisibility(View.VISIBLE);
        }

        @Override
        public void cancel() {
            if (view != null) {
                host.removeView(view);
                for (IFxViewLifecycle l : lifecycles) l.detached(view);
                view = null;
            }
        }

        @Override
        public void move(Number x, Number y, boolean useAnimation) {
            FxScopeHelper.this.x = x.floatValue();
            FxScopeHelper.this.y = y.floatValue();
            if (view != null) {
                view.setX(x.floatValue());
                view.setY(y.floatValue());
            }
        }

        @Override
        public void updateViewContent(IFxHolderProvider provider) {
            if (view != null) provider.apply(new FxViewHolder(view));
        }

        @Override
        public IFxConfigControl getConfigControl() {
            return this;
        }

        @Override
        public void moveLocation(int x, int y, boolean useAnimation) {
            move(x, y, useAnimation);
        }

        @Override
        public void setEnableEdgeRebound(boolean enable) {
        }

        @Override
        public void setEnableEdgeAdsorption(boolean enable) {
        }

        @Override
        public void setDisplayMode(FxDisplayMode mode) {
        }

        @Override
        public void addViewLifecycleListener(IFxViewLifecycle listener) {
            lifecycles.add(listener);
        }

        @Override
        public void setTouchListener(IFxTouchListener listener) {
        }
    }
}
