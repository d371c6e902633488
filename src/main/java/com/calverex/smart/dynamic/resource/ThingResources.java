/*
 * Serves app resources through two override layers on top of a base Resources built from a
 * context. String and text lookups first ask the StringRepository for the id's entry name in the
 * current language. They fall through to the base lookup only when that yields null, and in both
 * paths a debug mode can rewrite the text through DynamicResource.mDebugModeManager. Booleans,
 * colors, color lists, dimensions and drawables are first asked of the IThingResource extension
 * from DynamicResource, where a null extension or a null answer means the base value is used.
 * getIdentifier adds a reflective second try for drawable names the base lookup misses.
 */
package com.calverex.smart.dynamic.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.BoolRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.api.IThingResource;
import com.calverex.smart.dynamic.resource.configuration.LanguageListHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ThingResources extends Resources {
    private static final String RES_TYPE_DRAWABLE = "drawable";
    private final String TAG;

    @Nullable
    private final DynamicResource.ResourceLoader resourceLoader;

    @Nullable
    private final StringRepository stringRepository;

    /**
     * The base Resources uses the context's AssetManager, display metrics and configuration, so
     * ids resolve against the same packages as the context; a null repository disables the
     * repository path, and a null loader makes the language come from ResourceUtil.
     */
    public ThingResources(@NonNull Context context, @Nullable StringRepository stringRepository, @Nullable DynamicResource.ResourceLoader resourceLoader) {
        super(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        this.TAG = "ThingResources";
        this.stringRepository = stringRepository;
        this.resourceLoader = resourceLoader;
    }

    @Override // android.content.res.Resources
    @NonNull
    public String getString(int id) throws Resources.NotFoundException {
        // A repository hit returns at once and skips the debug step below, because
        // getStringFromRepository has already applied it.
        String stringFromRepository = getStringFromRepository(id);
        if (stringFromRepository != null) {
            return stringFromRepository;
        }
        String string = super.getString(id);
        // super.getString goes through this class's getText override, which may already have
        // rewritten the text; a string that already contains the marker "||_" is returned as is.
        if (ResourceUtil.isDebugToolOpen(getResourceEntryName(id)) && string != null && !string.contains("||_")) {
            return DynamicResource.mDebugModeManager.stringValueWithCode(string, getResourceEntryName(id));
        }
        return string;
    }

    @Override // android.content.res.Resources
    @NonNull
    public CharSequence getText(int id) throws Resources.NotFoundException {
        String stringFromRepository = getStringFromRepository(id);
        if (stringFromRepository != null) {
            return stringFromRepository;
        }
        CharSequence text = super.getText(id);
        // The base text is handed to the debug rewrite as a plain String whenever the debug tool
        // is open for this entry, so any styling spans are lost in that case.
        return (text == null || !ResourceUtil.isDebugToolOpen(getResourceEntryName(id))) ? text : DynamicResource.mDebugModeManager.stringValueWithCode(text.toString(), getResourceEntryName(id));
    }

    @Override // android.content.res.Resources
    @NonNull
    public String getString(int id, Object... formatArgs) throws Resources.NotFoundException {
        String stringFromRepository = getStringFromRepository(id);
        if (stringFromRepository != null) {
            // The repository text is the format pattern for String.format in the default locale; a
            // pattern that does not fit formatArgs throws IllegalFormatException to the caller.
            return String.format(stringFromRepository, formatArgs);
        }
        String string = super.getString(id, formatArgs);
        // In this path the debug rewrite runs on the already formatted string, so the arguments
        // appear in the rewritten text.
        return (!ResourceUtil.isDebugToolOpen(getResourceEntryName(id)) || string == null || string.contains("||_")) ? string : DynamicResource.mDebugModeManager.stringValueWithCode(string, getResourceEntryName(id));
    }

    @Override // android.content.res.Resources
    public CharSequence getText(int id, CharSequence def) {
        String stringFromRepository = getStringFromRepository(id);
        if (stringFromRepository != null) {
            return stringFromRepository;
        }
        // The base call returns def when no text is found for id, and that value still goes
        // through the debug check.
        CharSequence text = super.getText(id, def);
        return (text == null || !ResourceUtil.isDebugToolOpen(getResourceEntryName(id))) ? text : DynamicResource.mDebugModeManager.stringValueWithCode(text.toString(), getResourceEntryName(id));
    }

    @Override // android.content.res.Resources
    public boolean getBoolean(@BoolRes int id) throws Resources.NotFoundException {
        if (getResExtend() != null) {
            Boolean value = getResExtend().getBoolean(id);
            if (value != null) {
                return value.booleanValue();
            }
        }
        // Unlike the other getters, a missing boolean does not throw: the error is logged and
        // false is returned.
        try {
            return super.getBoolean(id);
        } catch (Resources.NotFoundException e) {
            L.e("ThingResources", "getBoolean: " + e.getMessage());
            return false;
        }
    }

    @Override // android.content.res.Resources
    public int getColor(int id) {
        if (getResExtend() != null) {
            Integer color = getResExtend().getColor(id);
            if (color != null) {
                return color.intValue();
            }
        }
        // This getter and the later non-string getters share one pattern: the extension's value if
        // non-null, else the base value, which may throw NotFoundException.
        return super.getColor(id);
    }

    @Override // android.content.res.Resources
    public ColorStateList getColorStateList(int id) {
        if (getResExtend() != null) {
            ColorStateList colorStateList = getResExtend().getColorStateList(id);
            if (colorStateList != null) {
                return colorStateList;
            }
        }
        return super.getColorStateList(id);
    }

    @Override // android.content.res.Resources
    public float getDimension(int id) {
        if (getResExtend() != null) {
            Float dimension = getResExtend().getDimension(id);
            if (dimension != null) {
                return dimension.floatValue();
            }
        }
        return super.getDimension(id);
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelOffset(int id) throws Resources.NotFoundException {
        if (getResExtend() != null) {
            Integer dimPixelOff = getResExtend().getDimensionPixelOffset(id);
            if (dimPixelOff != null) {
                return dimPixelOff.intValue();
            }
        }
        return super.getDimensionPixelOffset(id);
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelSize(int id) throws Resources.NotFoundException {
        if (getResExtend() != null) {
            Integer dimPixelSize = getResExtend().getDimensionPixelSize(id);
            if (dimPixelSize != null) {
                return dimPixelSize.intValue();
            }
        }
        return super.getDimensionPixelSize(id);
    }

    @Override // android.content.res.Resources
    public Drawable getDrawable(int id) {
        if (getResExtend() != null) {
            Drawable drawable = getResExtend().getDrawable(id);
            if (drawable != null) {
                return drawable;
            }
        }
        return super.getDrawable(id);
    }

    @Override // android.content.res.Resources
    public int getIdentifier(String name, String defType, String defPackage) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        int identifier = super.getIdentifier(name, defType, defPackage);
        // 0 means not found; only type "drawable" gets the reflective retry, e.g.
        // getIdentifier("icon", "drawable", pkg) returning 0 from the base leads to
        // getDrawableId("icon"), while a missing "string" stays 0.
        return (identifier == 0 && "drawable".equals(defType)) ? getDrawableId(name) : identifier;
    }

    /**
     * Asks the static getDrawableId(String) of class com.smart.app.ConfuseResGetter, resolved by
     * name on each call; if the class or method is absent or the call throws, the stack trace is
     * printed and 0 is returned, the same value as not found.
     */
    private int getDrawableId(String name) {
        try {
            Class<?> cls = Class.forName("com.smart.app.ConfuseResGetter");
            Method declaredMethod = cls.getDeclaredMethod("getDrawableId", String.class);
            declaredMethod.setAccessible(true);
            return ((Integer) declaredMethod.invoke(null, name)).intValue();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return 0;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null, sending the caller to the base resources, when there is no repository, when id
     * has no entry name, or when the repository has nothing; an empty string stored in the
     * repository comes back as empty and is used as is.
     */
    private String getStringFromRepository(int id) {
        String language;
        StringRepository stringRepository = this.stringRepository;
        if (stringRepository == null) {
            return null;
        }
        try {
            String resourceEntryName = getResourceEntryName(id);
            // The loader's language wins when there is a loader; an empty or null value from it is
            // replaced by ResourceUtil.getLanguageZone().
            if (this.resourceLoader == null) {
                language = ResourceUtil.getLanguageZone();
            } else {
                language = this.resourceLoader.getLanguage();
            }
            if (TextUtils.isEmpty(language)) {
                language = ResourceUtil.getLanguageZone();
            }
            // A non-null value from getLangCode for this language and entry replaces the
            // repository lookup and skips the debug rewrite.
            String langCode = ResourceUtil.getLangCode(language, resourceEntryName);
            if (langCode != null) {
                return langCode;
            }
            String string = this.stringRepository.getString(language, resourceEntryName);
            // An empty result for a language with a region is retried with the part before the
            // first underscore, e.g. "zh_TW" splits into ["zh", "TW"] and a second lookup for "zh"
            // follows.
            if (TextUtils.isEmpty(string) && language.contains("_")) {
                String[] parts = language.split("_");
                // The length check matters for input such as "_", which split turns into an empty
                // array because trailing empty strings are dropped.
                if (parts.length > 0) {
                    string = this.stringRepository.getString(parts[0], resourceEntryName);
                }
            }
            return (string == null || !ResourceUtil.isDebugToolOpen(resourceEntryName)) ? string : DynamicResource.mDebugModeManager.stringValueWithCode(string, resourceEntryName);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Read from DynamicResource on every call rather than stored, so each lookup uses whatever
     * DynamicResource.getResExtend returns at that moment.
     */
    private IThingResource getResExtend() {
        return DynamicResource.getResExtend();
    }

    @NonNull
    private String getEnglishStringFromRepository(int id) {
        StringRepository stringRepository = this.stringRepository;
        if (stringRepository == null) {
            return "";
        }
        try {
            String resourceEntryName = getResourceEntryName(id);
            String langCode = ResourceUtil.getLangCode("en", resourceEntryName);
            if (langCode != null) {
                return langCode;
            }
            return stringRepository.getString("en", resourceEntryName);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private boolean isCurrentShowEnglish(int id) throws Resources.NotFoundException {
        if (LanguageListHelper.ignoreCheck()) {
            return false;
        }
        CharSequence text = super.getText(id);
        return !TextUtils.isEmpty(text) && text.toString().matches("[a-zA-Z0-9]+");
    }

    private CharSequence fromHtml(String string) {
        return Html.fromHtml(string, 63);
    }

    @Override // android.content.res.Resources
    public ColorStateList getColorStateList(int id, Resources.Theme theme) {
        // The themed variants pass the theme to the extension as well and keep the same null
        // fallthrough to the base value.
        if (getResExtend() != null) {
            ColorStateList colorStateList = getResExtend().getColorStateList(id, theme);
            if (colorStateList != null) {
                return colorStateList;
            }
        }
        return super.getColorStateList(id, theme);
    }

    @Override // android.content.res.Resources
    public Drawable getDrawable(int id, Resources.Theme theme) {
        if (getResExtend() != null) {
            Drawable drawable = getResExtend().getDrawable(id, theme);
            if (drawable != null) {
                return drawable;
            }
        }
        return super.getDrawable(id, theme);
    }

    @Override // android.content.res.Resources
    @TargetApi(23)
    public int getColor(int id, Resources.Theme theme) {
        if (getResExtend() != null) {
            Integer color = getResExtend().getColor(id, theme);
            if (color != null) {
                return color.intValue();
            }
        }
        return super.getColor(id, theme);
    }
}
