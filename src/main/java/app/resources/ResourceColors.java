/*
 * Loads a ColorStateList for a resource id through a static cache keyed first by Resources and
 * theme, then by id. A cached entry is reused only while its configuration and theme hash still
 * match. Otherwise the value is resolved, inflated from XML when it is not an inline color, and
 * stored. A fallback loader covers inline colors and failed inflation. Drawables are fetched
 * through f1_2 from androidx.appcompat.widget.
 */
package app.resources;

import app.content.ContextSupport;
import app.res.ColorStateListInflater;
import app.res.ResourcesCompatHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.f1_2;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ResourceColors {
    public static ColorStateList loadColorStateList(Context context, int resId) {
        ColorStateList cl;
        // Read only for its side effect of initializing the class.
        Object sharedState = ContextSupport.sharedState;
        Resources r = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesCompatHelper.ThemeKey key = new ResourcesCompatHelper.ThemeKey(r, theme);
        Object obj = ResourcesCompatHelper.cacheLock;
        cached:
        {
            // Both reading and writing the cache happen under cacheLock, since the map and its
            // sparse arrays are static and reached from any calling thread.
            synchronized (obj) {
                SparseArray<ResourcesCompatHelper.CachedColorEntry> themeEntries = ResourcesCompatHelper.colorCache.get(key);
                if (themeEntries != null && themeEntries.size() > 0) {
                    ResourcesCompatHelper.CachedColorEntry entry = themeEntries.get(resId);
                    if (entry != null) {
                        // A null theme matches only an entry stored with theme hash 0; a non-null
                        // theme must match the stored hash exactly.
                        if (entry.configuration.equals(r.getConfiguration()) && ((theme == null && entry.themeHash == 0) || (theme != null && entry.themeHash == theme.hashCode()))) {
                            cl = entry.colorStateList;
                            break cached;
                        }
                        // A stale entry is dropped so that the reload below replaces it.
                        themeEntries.remove(resId);
                    }
                }
                cl = null;
            }
        }
        if (cl == null) {
            ThreadLocal<TypedValue> threadLocal = ResourcesCompatHelper.typedValueCache;
            // One TypedValue per thread is reused for every lookup and is created on first use.
            TypedValue typedValue = threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            r.getValue(resId, typedValue, true);
            // Types 28 to 31 are inline color values, not color state list resources.
            boolean isColorInt = false;
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                isColorInt = true;
            }
            ColorStateList from = null;
            if (!isColorInt) {
                XmlResourceParser parser = r.getXml(resId);
                try {
                    from = ColorStateListInflater.createFromXml(r, parser, theme);
                } catch (Exception e10) {
                    // Inflation errors are logged and swallowed; from stays null, so the fallback
                    // loader handles the id.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e10);
                }
            }
            if (from != null) {
                // Only successfully inflated lists are cached. Each is recorded with the current
                // configuration and theme so that the match check above can validate it later.
                synchronized (ResourcesCompatHelper.cacheLock) {
                    WeakHashMap<ResourcesCompatHelper.ThemeKey, SparseArray<ResourcesCompatHelper.CachedColorEntry>> weakHashMap = ResourcesCompatHelper.colorCache;
                    SparseArray<ResourcesCompatHelper.CachedColorEntry> entries = weakHashMap.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        weakHashMap.put(key, entries);
                    }
                    entries.append(resId, new ResourcesCompatHelper.CachedColorEntry(from, key.resources.getConfiguration(), theme));
                    cl = from;
                }
            } else {
                // Inline color values never reach the cache; every request for one goes through
                // the fallback loader again.
                cl = ResourcesCompatHelper.ColorFallbackLoader.loadFallback(r, resId, theme);
            }
        }
        return cl;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return f1_2.d().f(context, resId);
    }
}
