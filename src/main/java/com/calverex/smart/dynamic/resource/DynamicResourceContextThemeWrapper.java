/*
 * Wraps a context in a ContextThemeWrapper with an empty AppCompat theme, whose base is a
 * ThingResourceContextWrapper around the given context and custom Resources. On the first
 * getResources call it takes the ResourcesImpl from the Resources that ContextThemeWrapper returns
 * and installs it into the base context's Resources through the hidden getImpl and setImpl
 * methods. After that it returns the base Resources directly. The layout inflater service is
 * swapped for one cached ThingLayoutInflater, which applies the shared view transformers.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DynamicResourceContextThemeWrapper extends ContextThemeWrapper {
    private Resources mThingResource;

    private boolean hooked = false;

    private ViewTransformerManager viewTransformerManager;
    private ThingLayoutInflater layoutInflater;
    private Context origin;

    private DynamicResourceContextThemeWrapper(Context base, Resources customResource, ViewTransformerManager manager) {
        super(new ThingResourceContextWrapper(base, customResource), R.style.Base_Theme_AppCompat_Empty);
        mThingResource = customResource;
        viewTransformerManager = manager;
        origin = base;
    }

    /**
     * Reads the hidden Resources.getImpl by reflection; it throws if the platform has no such
     * method.
     */
    private Object getResourceImplInstance(Resources resources) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method getImplementation = Resources.class.getDeclaredMethod("getImpl");
        getImplementation.setAccessible(true);
        return getImplementation.invoke(resources);
    }

    /**
     * Calls the hidden Resources.setImpl(ResourcesImpl) so the target Resources uses the given
     * implementation from then on.
     */
    private void setResourceImplInstance(Resources resources, Object resourceImpl) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, ClassNotFoundException {
        Method setImplementation = Resources.class.getDeclaredMethod("setImpl", Class.forName("android.content.res.ResourcesImpl"));
        setImplementation.setAccessible(true);
        setImplementation.invoke(resources, resourceImpl);
    }

    public static DynamicResourceContextThemeWrapper wrap(Context base, Resources customResource, ViewTransformerManager manager) {
        return new DynamicResourceContextThemeWrapper(base, customResource, manager);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public Resources getResources() {
        //反射Application的resource，去替换impl
        Resources originResource = getBaseContext().getResources();

        Resources realResource = super.getResources();
        // Skips the swap after the first attempt, or when super already returned a ThingResources.
        if (hooked || (realResource instanceof ThingResources)) {
            return originResource;
        }
        try {
            Object realResImpl = getResourceImplInstance(realResource);
            setResourceImplInstance(originResource, realResImpl);
        } catch (Exception e) {
            // A failure is rethrown as a RuntimeException, but the finally block still marks the
            // wrapper as hooked, so later calls return the base Resources without trying again.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            hooked = true;
        }
        return originResource;
    }


    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                // Built once from the base context's inflater, with this wrapper as its context,
                // so inflated views pass through the view transformers.
                layoutInflater = new ThingLayoutInflater(LayoutInflater.from(getBaseContext()), this, viewTransformerManager, true);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }

}
