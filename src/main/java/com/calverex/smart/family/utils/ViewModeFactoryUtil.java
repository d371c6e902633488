/*
 * Creates view models whose constructors take an Application, using a single process-wide factory.
 * ViewModelFactory is a lazily built, double-checked singleton that creates any requested class by
 * reflection through its one-argument Application constructor. obtainViewModel asks a
 * ViewModelProvider bound to the activity's or fragment's ViewModelStore. Repeated calls for the
 * same class in the same owner therefore return the stored instance rather than a new one.
 */
package com.calverex.smart.family.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.main.model.BaseViewModel;

import java.lang.reflect.InvocationTargetException;

/**
 * ViewModel Factory Util
 */
public class ViewModeFactoryUtil {
    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {


        /**
         * The singleton holds an Application, which lives as long as the process, hence the
         * suppressed static-field lint warning. volatile lets the double-checked locking in
         * getInstance publish a fully built instance to other threads.
         */
        @SuppressLint("StaticFieldLeak")
        private static volatile ViewModelFactory INSTANCE;

        private final Application mApplication;

        private ViewModelFactory(Application application) {
            mApplication = application;
        }

        /**
         * The application argument is used only on the first call; later calls return the existing
         * instance whatever they pass.
         */
        public static ViewModelFactory getInstance(Application application) {

            if (INSTANCE == null) {
                synchronized (ViewModelFactory.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ViewModelFactory(application);
                    }
                }
            }
            return INSTANCE;
        }

        /**
         * Every requested class must declare a public constructor taking exactly one Application.
         * Any reflection failure, including an exception thrown inside that constructor, becomes
         * an IllegalArgumentException naming the class.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.getConstructor(Application.class).newInstance(mApplication);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            }

        }
    }

    /**
     * The factory always uses MicroContext's application. The view model is scoped to the
     * activity, so it survives configuration changes and is shared with fragments that request it
     * from the same activity.
     */
    public static <T extends BaseViewModel> T obtainViewModel(FragmentActivity activity, Class<T> modeClass) {
        ViewModelProvider.Factory instance = ViewModelFactory.getInstance(MicroContext.getApplication());
        if (instance == null) {
            instance = activity.getDefaultViewModelProviderFactory();
        }

        return new ViewModelProvider(activity.getViewModelStore(), instance).get(modeClass);
    }

    /**
     * Scoped to the fragment's own store, so it is a different instance from an activity-scoped
     * view model of the same class.
     */
    public static <T extends BaseViewModel> T obtainViewModel(Fragment fragment, Class<T> modeClass) {
        ViewModelProvider.Factory instance = ViewModelFactory.getInstance(MicroContext.getApplication());
        if (instance == null) {
            instance = fragment.getDefaultViewModelProviderFactory();
        }

        return new ViewModelProvider(fragment.getViewModelStore(), instance).get(modeClass);
    }
}
