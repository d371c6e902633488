/*
 * Holds process-wide static state that gives contexts dynamic string resources and view
 * transformation. init(context, config) stores the app context, copies the config's hooks (custom
 * resource, string loader, interceptor, debug mode manager), applies the app locale, builds the
 * shared components once, loads stored strings, and registers an activity lifecycle callback. The
 * shared components are a disk-backed string repository and a view transformer manager with four
 * view handlers. wrapContext and wrapper also build those components, so whichever call runs first
 * decides which context they are created from. Each wrapped context gets a ThingResources built
 * over the shared repository and loader.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.api.IThingResource;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class DynamicResource {

    /**
     * The first context passed to initComponents; ResourceUtil reads it through
     * getBaseOriginContext to work out the current language and zone.
     */
    private static Context mOriginAppContext;

    private static IThingResource resourceExtend;

    /**
     * The string manage pool
     */
    private static StringRepository stringRepository;

    static DebugModeManager mDebugModeManager;

    private static ResourceLoader resourceLoader;

    private static IDynamicInterceptor mInterceptor;

    /**
     * Makes initComponents run once per process, so every wrapped context shares one repository
     * and one transformer manager.
     */
    private static boolean isInitialized;

    private static ViewTransformerManager viewTransformerManager;

    private static Context appContext;

    private static int needResetLang;

    /**
     * Calls the hidden android.os.SystemProperties.get(name, "") by reflection; if the class or
     * method is not found or the call fails, it returns an empty string.
     */
    private static String getSystemProperty(String propName) {
        String line;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            line = (String) method.invoke(spClz, propName, "");
        } catch (Exception e) {
            e.printStackTrace();
            line = "";
        }
        return line;
    }

    public static IThingResource getResExtend() {
        return resourceExtend;
    }

    public static Context getBaseOriginContext() {
        return mOriginAppContext;
    }

    /**
     * Builds the manager lazily, so callers get the registered handlers even before init or a wrap
     * has run.
     */
    public static ViewTransformerManager getViewTransformerManager() {
        if (viewTransformerManager == null) {
            initViewTransformer();
        }
        return viewTransformerManager;
    }

    public static void init(Context context) {
        init(context, DynamicResourceConfig.getDefault());
    }

    private static void initComponents(Context context) {
        if (isInitialized) return;
        isInitialized = true;
        // The first context wins, and later calls never replace it.
        if (mOriginAppContext == null) {
            mOriginAppContext = context;
        }
        initViewTransformer();
        initStringRepository(context);
    }

    private static void initConfig(DynamicResourceConfig config) {
        resourceExtend = config.getCustomResource();
        resourceLoader = config.getStringsLoader();
        mInterceptor = config.getInterceptor();
        mDebugModeManager = config.getDebugModeManager();
    }

    private static void initStringRepository(Context context) {
        stringRepository = new DiskRepository(context);
    }


    /**
     * init the View transformer
     */
    private static void initViewTransformer() {
        // Guards against building a second manager when getViewTransformerManager has already
        // built one before initComponents runs.
        if (viewTransformerManager != null) return;
        viewTransformerManager = new ViewTransformerManager();
        viewTransformerManager.registerTransformer(new TextViewHandler());
        viewTransformerManager.registerTransformer(new ToolbarHandler());
        viewTransformerManager.registerTransformer(new BottomNavigationViewHandler());
        viewTransformerManager.registerTransformer(new ImageViewHandler());
    }

    /**
     * refresh data
     */
    public static void refreshData() {
        // Does nothing until a config has supplied a loader and initComponents has created the
        // repository; the loader then fills that repository.
        if (resourceLoader == null || stringRepository == null) {
            return;
        }
        resourceLoader.loadStringResource(stringRepository);
    }

    /**
     * set the single string resource
     *
     * @param lang    : the language e.g. en | zh
     * @param keyname : the key
     * @param content : the content
     */
    public static void setString(String lang, String keyname, String content) {
        // Requires a prior init or wrap, since stringRepository stays null until initComponents
        // runs.
        stringRepository.setString(lang, keyname, content);
    }

    /**
     * set the multiple string resource.
     *
     * @param lang   : the language e.g. en|zh
     * @param string : contains the key-value the map
     */
    public static void setStrings(String lang, Map<String, String> string) {
        stringRepository.setStrings(lang, string);
    }

    public static Context wrapContext(Context context) {
        // The locale change runs before the components are built, so the repository and the
        // ThingResources both get the context that changeAppLocale returns.
        Context mergedContext = AppConfigurationSwitchUtil.changeAppLocale(context);
        DynamicResource.initComponents(mergedContext);
        return DynamicResourceContextWrapper.wrap(mergedContext, new ThingResources(mergedContext, stringRepository, resourceLoader), viewTransformerManager);
    }

    public static ContextWrapper wrapper(Context context) {
        Context mergedContext = AppConfigurationSwitchUtil.changeAppLocale(context);
        DynamicResource.initComponents(mergedContext);
        // Returns the context as it is when it is already a theme wrapper, so it is never wrapped
        // twice.
        if (mergedContext instanceof DynamicResourceContextThemeWrapper) {
            return (ContextWrapper) mergedContext;
        }
        return
                DynamicResourceContextThemeWrapper.wrap(mergedContext, new ThingResources(mergedContext, stringRepository, resourceLoader), viewTransformerManager);
    }

    public static void init(Context context, DynamicResourceConfig config) {
        appContext = context;
        // The config is applied before initComponents, so resourceLoader is set by the time any
        // wrapper builds a ThingResources.
        initConfig(config);
        AppConfigurationSwitchUtil.changeAppLocale(context);
        initComponents(context);
        // Safe to dereference here because initComponents, in this call or an earlier wrap, has
        // created the repository.
        stringRepository.loadString();
        // Needs MicroContext to already hold the Application.
        MicroContext.getApplication().registerActivityLifecycleCallbacks(new WebviewActivityLifecycleCallback());
    }

    public static Context getAppCtx() {
        return appContext;
    }

    /**
     * The extended interface
     */
    public interface ResourceLoader {

        /**
         * when finished loading the strings, please call the {@link DynamicResource#setString(String, String, String)}
         * or {@link DynamicResource#setStrings(String, Map)} to set the content to memory.
         */
        void loadStringResource(StringRepository stringRepository);

        String getLanguage();
    }

    public interface IDynamicInterceptor {
        boolean intercept();
    }

    public static StringRepository getStringRepository() {
        return stringRepository;
    }
}
